/*
 * Binds un-assigned order rows to cards and offers call, share and detail actions for each row.
 * onBindViewHolder fills the texts, hides optional fields that are blank and wires three click
 * listeners: one dials the customer, one shares the order image, and one opens
 * UnAsgnOrderDetailActivity with the row's fields as extras. The share button calls shareImage
 * with nine arguments, which downloads the image with Picasso, writes it to external storage,
 * registers it with MediaStore and opens a share chooser with the order text attached. shareImage1
 * draws the order details above a resized copy of the image, stores its Uri in img_files and then
 * calls the no-argument shareImage, which sends that Uri to one fixed package. fileUri, img_files
 * and shareTarget are shared by these calls and overwritten on every share.
 */
package com.bravelia.rvermasons.AdminPanel.UnAssignOrderActivity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class AdapterUnAssignOrder extends RecyclerView.Adapter<AdapterUnAssignOrder.MyViewHolder> {

    /**
     * Holds the Uris to share; shareImage1 resets it on each call so that index 0 is always the
     * image it just produced, and the no-argument shareImage reads only that index.
     */
    ArrayList<Uri> img_files = new ArrayList<>();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * fileUri is the path of the last JPEG written by either share method; shareImage reads it
     * back right after writing it.
     */
    String fileUri, mobile;
    /**
     * Picasso keeps targets only weakly, so the current Target is held here to stop it from being
     * garbage collected before the image arrives.
     */
    private Target shareTarget;

    Context context;
    ArrayList<ObjectUnAssignOrder.Ledger_Value> myList;

    public AdapterUnAssignOrder(ArrayList<ObjectUnAssignOrder.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_duedateorder, parent, false);
        // Preferences are read again on every inflation, and mobile keeps the latest value of the
        // "mobile" key.
        pref = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", "");
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final ObjectUnAssignOrder.Ledger_Value model=  myList.get(position);

        holder.txt_itemname.setText(model.getItem_idesc());
        holder.txt_orderno.setText("Order No : "+model.getOrderno());
        holder.txt_orderid.setText("Order ID : "+model.getCart_id());

        holder.txt_remarks1.setText("Remark : "+model.getRemarks1());
        holder.txt_remarksize.setText("Remark Size : "+model.getRemarksize());

        holder.txt_tagno.setText("Tag No. : "+model.getItem_tgno());
        // Each optional field sets its visibility in both branches because holders are recycled; a
        // view hidden for one order would otherwise stay hidden for the next.
        if (model.getStamp().isEmpty()){
            holder.txt_stamp.setText("");
            holder.txt_stamp.setVisibility(View.GONE);
        } else {
            holder.txt_stamp.setText("Stamp : "+model.getStamp());
            holder.txt_stamp.setVisibility(View.VISIBLE);
        }
        // The weight counts as missing when it is null, empty or the literal text "null"; only
        // then is the line hidden.
        if (model.getItemwt()==null || model.getItemwt().isEmpty() || model.getItemwt().equals("null")){
            holder.txt_itemwt.setText("");
            holder.txt_itemwt.setVisibility(View.GONE);
        } else {
            holder.txt_itemwt.setText("Item Wt. - "+model.getItemwt());
            holder.txt_itemwt.setVisibility(View.VISIBLE);
        }
        if (model.getUsername().equals("")) {
            holder.txt_mobile.setText(model.getMobile());
        } else {
            holder.txt_mobile.setText(model.getUsername()+" "+model.getMobile());
        }
        // The due date view is hidden without clearing its text, because the visible branch always
        // sets new text before showing it.
        if (model.getDuedate().equals("")) {
            holder.txt_duedate.setVisibility(View.GONE);
        } else {
            holder.txt_duedate.setText("Due Date - "+model.getDuedate());
            holder.txt_duedate.setVisibility(View.VISIBLE);
        }
        holder.txt_status.setText(model.getStatus());

        // An empty image URL is turned into a null path, which makes Picasso skip the request and
        // show the appicon placeholder instead.
        Picasso.with(context).load(model.getImgurl().isEmpty() ? null : model.getImgurl()).placeholder(R.drawable.appicon).into(holder.thumbnail);

        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL with a tel: URI only opens the dialer with the number filled in; the
                // user still has to place the call.
                String mobile= model.getMobile();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mobile));
                context.startActivity(intent);
            }
        });

        holder.btn_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows with an image URL can be shared; for other rows a dialog with a single
                // OK button says the image was not found.
                if (!model.getImgurl().isEmpty()) {
                    shareImage(model.getImgurl(), model.getOrderno(), model.getItem_idesc(), model.getItem_tgno(), model.getItem_gwt(), model.getItem_qty(),
                            model.getItemwt(), model.getItem_remarks(), model.getRemarks1());
                } else {

                    new AlertDialog.Builder(context)
                            .setTitle(null)
                            .setMessage("Image not found")
                            .setNegativeButton(android.R.string.ok, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

                }
            }
        });

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the image URL under the key "designno" and an empty
                // "activity" value, alongside the row's other fields under their own keys.
                Intent intent=new Intent(context, UnAsgnOrderDetailActivity.class);
                intent.putExtra("idesc", model.getItem_idesc());
                intent.putExtra("designno", model.getImgurl());
                intent.putExtra("qty", model.getItem_qty());
                intent.putExtra("date", model.getOrderdate());
                intent.putExtra("duedate", model.getDuedate());
                intent.putExtra("status", model.getStatus());
                intent.putExtra("customermobile", model.getMobile());
                intent.putExtra("cart_id", model.getCart_id());
                intent.putExtra("orderno", model.getOrderno());
                intent.putExtra("gwt", model.getItem_gwt());
                intent.putExtra("color", model.getColor());
                intent.putExtra("mina", model.getMina());
                intent.putExtra("size", model.getSize());
                intent.putExtra("stones", model.getStones());
                intent.putExtra("remarks", model.getItem_remarks());
                intent.putExtra("customername", model.getUsername());
                intent.putExtra("karigarname", model.getKarigarname());
                intent.putExtra("activity", "");
                intent.putExtra("tagno", model.getItem_tgno());

                context.startActivity(intent);

            }
        });

    }

    /**
     * Runs asynchronously, so nothing happens until Picasso delivers the bitmap; when the load
     * fails, the empty onBitmapFailed runs and no share starts. In the share text, remark1 appears
     * without a label and remark2 follows "Remark 2".
     */
    public void shareImage(final String imgURL, final String str_orderno, final String str_idesc, final String str_tagno, final String str_gwt, final String str_qty,
                           final String wt, final String remark1, final String remark2) {

        Picasso.with(context.getApplicationContext()).load(imgURL).into(shareTarget = new Target()  {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                try {
                    // The file goes in the root of external storage and is named by
                    // System.currentTimeMillis(), so shares made in different milliseconds write
                    // to different files.
                    File file = new File(Environment.getExternalStorageDirectory() + "/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    fileUri = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                    FileOutputStream out = new FileOutputStream(fileUri);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to share image.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The saved file is decoded again and inserted into MediaStore, and the content
                // URI string it returns is what the share intent carries instead of the raw file
                // path.
                Bitmap myImg = BitmapFactory.decodeFile(fileUri);
                String storedfile1 = MediaStore.Images.Media.insertImage(context.getContentResolver(), myImg,
                        "Title" + Calendar.getInstance()
                                .getTime(), null);
                Uri imgstr = Uri.parse(storedfile1);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "ArPiX");
                share.putExtra(Intent.EXTRA_TEXT,
                        "Order No : " + str_orderno + "\n" +
                                "Item : " + str_idesc + "\n" +
                                "Tag No : " + str_tagno + "\nGross Wt : " + str_gwt + "\nQuantity : " + str_qty + "\nWt : " + wt + "\n" + remark1 + "\nRemark 2  : " + remark2 );
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, imgstr);
                context.startActivity(Intent.createChooser(share, "Share Image"));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });
    }

    public void shareImage1(final String imgURL, final String str_orderno, final String str_idesc, final String str_tagno, final String str_gwt, final String str_qty, final String wt, final String remark1, final String remark2) {

        // A fresh list on each call keeps index 0 for this call's image.
        img_files = new ArrayList<>();

        try{

            Picasso.with(context.getApplicationContext()).load(imgURL).into(shareTarget = new com.squareup.picasso.Target()  {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                    try {

                        File file = new File(Environment.getExternalStorageDirectory() + "/");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        fileUri = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                        FileOutputStream out = new FileOutputStream(fileUri);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();

                    } catch (IOException e) {
                        // Unlike in shareImage, a failed write is only logged; the steps that
                        // follow use the in-memory bitmap, so the share still goes ahead.
                        e.printStackTrace();
                    }

                    // The image is scaled so that its longer side is 500 px before the header is
                    // drawn.
                    Bitmap resizedBitmap = getResizedBitmap(bitmap, 500);

                    if(resizedBitmap != null) {
                        img_files.add(getImageUri(context, ProcessingBitmap(resizedBitmap, str_orderno, str_idesc, str_tagno, str_gwt, str_qty, wt, remark1, remark2)));
                        // Sends the Uri that was just added at index 0.
                        shareImage();
                    }
                }
                @Override
                public void onBitmapFailed(Drawable errorDrawable) { }
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) { }
            });

        } catch(Exception e){
            Toast.makeText(context, "Unable to share image.", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Sends img_files.get(0) to the package set below; callers must fill img_files first, as
     * shareImage1 does, because get(0) throws on an empty list.
     */
    public void shareImage(){

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setPackage("com.whatsapp");
        shareIntent.putExtra(Intent.EXTRA_STREAM, img_files.get(0));
        shareIntent.setType("image/jpeg");
        // The read grant lets the receiving app open the content Uri, and NEW_TASK lets the start
        // work from a context that is not an Activity.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts the bitmap into MediaStore under the title "Title" plus the current date and returns
     * the content Uri that MediaStore reports.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage,
                "Title" + Calendar.getInstance().getTime(), null);
        return Uri.parse(path);
    }

    /**
     * Builds a new bitmap 185 px taller than the input, paints the top 185 px white and draws the
     * input below that band; a 500 x 250 image becomes 500 x 435, with the photo starting at y
     * 185. Eight lines of order details in 15 px black text sit at baselines 25 to 165, 20 px
     * apart, so the last line stays above the photo.
     */
    private Bitmap ProcessingBitmap(Bitmap myImg, String str_orderno, String str_idesc, String str_tagno, String str_gwt, String str_qty, String wt, String remark1, String remark2) {

        Bitmap bitmap;

        Bitmap.Config myImgConfig = myImg.getConfig();

        // getConfig can return null, and ARGB_8888 is used as the config in that case.
        bitmap = Bitmap.createBitmap(myImg.getWidth(), (myImg.getHeight() + 185), myImgConfig == null ? Bitmap.Config.ARGB_8888 : myImgConfig);

        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(myImg, 0, 185, null);

        Paint paint = new Paint();
        Path path = new Path();
        path.addRect(new RectF(0, 0, myImg.getWidth(), 185), Path.Direction.CCW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setUnderlineText(false);

        Paint paint1 = new Paint();
        paint1.setColor(Color.BLACK); // Text Color

        canvas.drawPath(path, paint);

        paint1.setTextSize(15); // Text Size
        canvas.drawText("Order No : "+str_orderno, 10, 25, paint1);
        canvas.drawText("Item Name : "+str_idesc, 10, 45, paint1);
        canvas.drawText("Tag No : "+str_tagno, 10, 65, paint1);
        canvas.drawText("Gross Wt : "+str_gwt, 10, 85, paint1);
        canvas.drawText("Quantity : "+str_qty, 10, 105, paint1);
        canvas.drawText("Wt. : "+wt, 10, 125, paint1);
        canvas.drawText("Remark : "+remark1, 10, 145, paint1);
        canvas.drawText("Remark : "+remark2, 10, 165, paint1);

        return bitmap;
    }

    /**
     * Fits the image inside a maxSize square while keeping its aspect ratio. A 1000 x 500 image
     * has ratio 2 and becomes 500 x 250, and a 600 x 1200 image has ratio 0.5 and becomes 250 x
     * 500. A square image takes the else branch and stays maxSize on both sides, and the int casts
     * drop any fractions.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {

        float bitmapRatio = (float) image.getWidth() / (float) image.getHeight();
        int width = maxSize;
        int height = maxSize;

        if (bitmapRatio > 1) {
            height = (int) (width / bitmapRatio);
        } else {
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies the given rows into a new list, so later filtering never edits the caller's list,
     * then redraws every row.
     */
    public void setFilter(ArrayList<ObjectUnAssignOrder.Ledger_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_itemname, txt_orderno, txt_orderid, txt_tagno, txt_status, txt_mobile, txt_duedate, txt_remarks1,
                txt_remarksize, txt_stamp, txt_itemwt;
        ImageView thumbnail;
        CardView card_view1;
        ImageButton call;
        ImageButton btn_whatsapp;
        RelativeLayout ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_itemname=(TextView) itemView.findViewById(R.id.txt_itemname);
            txt_mobile=(TextView) itemView.findViewById(R.id.txt_mobile);
            txt_tagno=(TextView) itemView.findViewById(R.id.txt_tagno);
            txt_stamp=(TextView) itemView.findViewById(R.id.txt_stamp);
            txt_duedate = (TextView) itemView.findViewById(R.id.txt_duedate);
            txt_status = (TextView) itemView.findViewById(R.id.txt_status);
            txt_orderid = (TextView) itemView.findViewById(R.id.txt_orderid);
            txt_itemwt = (TextView) itemView.findViewById(R.id.txt_itemwt);
            txt_orderno = (TextView) itemView.findViewById(R.id.txt_orderno);

            txt_remarks1 = (TextView) itemView.findViewById(R.id.txt_remarks1);
            txt_remarksize = (TextView) itemView.findViewById(R.id.txt_remarksize);

            // These views are made visible here whatever their layout default, so this adapter
            // always shows the remarks, the tag number and the share button.
            txt_remarks1.setVisibility(View.VISIBLE);
            txt_remarksize.setVisibility(View.VISIBLE);

            txt_tagno.setVisibility(View.VISIBLE);

            card_view1 = (CardView) itemView.findViewById(R.id.card_view1);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            call =(ImageButton) itemView.findViewById(R.id.call);
            btn_whatsapp = (ImageButton) itemView.findViewById(R.id.btn_whatsapp);
            btn_whatsapp.setVisibility(View.VISIBLE);

            ll = (RelativeLayout)itemView.findViewById(R.id.ll);

        }
    }
}
