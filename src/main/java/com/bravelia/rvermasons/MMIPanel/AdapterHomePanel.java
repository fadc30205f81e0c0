/*
 * Shows home-screen tiles in a RecyclerView, one per ModelHomePanel.Ledger_Value, each with a
 * caption and a Picasso-loaded image, and turns a tap into a screen launch chosen by the tile's
 * type. Each known type is gated by one character of the rights string the caller passes in. A "0"
 * at that type's index starts the matching activity, and any other character shows a permission
 * dialog. The SharedPreferences handle is fetched when view holders are created and is read at
 * click time to choose between the two gallery screens. setFilter swaps in a new copy of the list
 * and redraws.
 */
package com.bravelia.rvermasons.MMIPanel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AddDemandActivity.AddDemandActivity;
import com.bravelia.rvermasons.CartItemActivity.CartitemActivity;
import com.bravelia.rvermasons.CustomerForm.CustomerForm;
import com.bravelia.rvermasons.FeedbackApp.FeedbackLoginActivity;
import com.bravelia.rvermasons.MMIPanel.CustomerVisit.CustomerVisit;
import com.bravelia.rvermasons.MMIPanel.PhysicalStock.PhysicalStock;
import com.bravelia.rvermasons.MMIPanel.TodayBHav.TodayBhav;
import com.bravelia.rvermasons.MMIPanel.Undelivered.Undelivered;
import com.bravelia.rvermasons.MyOrderActivity.CartShowActivity;
import com.bravelia.rvermasons.Outstading.OutStanding;
import com.bravelia.rvermasons.ProductGalleryActivity.ProductGalleryActivity;
import com.bravelia.rvermasons.ProductGalleryActivity.ProductGroup;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TagCalculator.TagCalculator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterHomePanel extends RecyclerView.Adapter<AdapterHomePanel.MyViewHolder> {
    /**
     * The rows shown, in order. The constructor keeps the caller's list itself, while setFilter
     * replaces it with a new list built here.
     */
    ArrayList<ModelHomePanel.Ledger_Value> myList;

    /**
     * Serves as the context for Picasso, the dialogs and startActivity, so an Activity is needed
     * rather than the application context.
     */
    private Activity activity;
    /**
     * Holds one permission character per panel, at indices 0 to 11 in switch order. A tap on a
     * panel whose index lies past the end of the string makes substring throw
     * StringIndexOutOfBoundsException.
     */
    String rights;
    /**
     * Assigned in onCreateViewHolder. Clicks come only from holders that have already been
     * created, so it is set by the time a tap reads it.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String mobile;

    /**
     * The list and rights are kept as given, not copied. Edits the caller makes to the list show
     * up after a notify call.
     */
    public AdapterHomePanel(ArrayList<ModelHomePanel.Ledger_Value> myList, String rights, Activity activity) {
        this.myList = myList;
        this.activity = activity;
        this.rights = rights;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_latestdesign, parent, false);
        // Fetched again for each new holder; each call returns the same "MyPref" file.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE); // 0 - for private mode
        editor = pref.edit();
        mobile = pref.getString("mobile", "");

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Captured as final so the click listener below targets this position's model. Because the
        // listener is replaced on every bind, a recycled holder does not keep the previous tile's
        // action.
        final ModelHomePanel.Ledger_Value model = myList.get(position);

        holder.mrptext.setText(model.getCaption());
        // The appicon drawable is shown while the tile image loads.
        Picasso.with(activity).load(model.getImgurl())
                .placeholder(R.drawable.appicon)
                .into(holder.thumbnail);

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type, not the caption, selects the action. It must match a case label
                // exactly, including capitals and spaces. An unmatched type does nothing, and a
                // null type makes the string switch throw NullPointerException.
                String panelname = model.getType();
                model.getClickurl();
                model.getSubid();
                model.getMenutype();
                // each panel is gated by one character of the rights string; "0" means allowed
                switch (panelname) {

                    case "Product Gallery":
                        // Index 0 is the first character. For example, rights "0111..." allows
                        // Product Gallery and denies Tag Calculator.
                        if (rights.substring(0, 1).equals("0")) {

                            // A "displayby" value of "1" opens the grouped product view; any other
                            // value, or a missing key, which defaults to "", opens the gallery
                            // directly.
                            if (pref.getString("displayby", "").equals("1")) {
                                Intent intent = new Intent(activity, ProductGroup.class);
                                // Both gallery branches pass the same two extras: an empty
                                // tsnolist and "MMI HOME" as the source.
                                intent.putExtra("tsnolist", "");
                                intent.putExtra("activity", "MMI HOME");
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, ProductGalleryActivity.class);
                                intent.putExtra("tsnolist", "");
                                intent.putExtra("activity", "MMI HOME");
                                activity.startActivity(intent);
                            }

                        } else {
                            // Permission-denied dialog. Its only button cancels it and nothing is
                            // launched; the same block repeats for each panel below.
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                            builder1.setTitle("");
                            builder1.setMessage("Sorry! you are not permission to use");
                            builder1.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            builder1.show();
                        }
                        break;
                    case "Tag Calculator":
                        // Index 1, the second character, gates Tag Calculator.
                        if (rights.substring(1, 2).equals("0")) {
                            Intent intent = new Intent(activity, TagCalculator.class);
                            intent.putExtra("activity", "Home");
                            // The same "MMI" idesc extra is also given to the Quotation and My
                            // Order screens.
                            intent.putExtra("idesc", "MMI");
                            activity.startActivity(intent);
                        } else {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                            builder1.setTitle("");
                            builder1.setMessage("Sorry! you are not permission to use");
                            builder1.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            builder1.show();
                        }
                        break;
                    case "Quotation":
                        // Index 2 gates Quotation, which opens the cart item screen.
                        if (rights.substring(2, 3).equals("0")) {
                            Intent in = new Intent(activity, CartitemActivity.class);
                            in.putExtra("activity", "MMI HOME");
                            // A fixed rlid of "0" is sent with this launch.
                            in.putExtra("rlid", "0");
                            in.putExtra("idesc", "MMI");
                            activity.startActivity(in);
                        } else {
                            // Shown when index 2 holds anything other than "0".
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                            builder1.setTitle("");
                            builder1.setMessage("Sorry! you are not permission to use");
                            builder1.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            builder1.show();
                        }
                        break;
                    case "My Order":
                        // Index 3 gates My Order, which opens the cart list screen.
                        if (rights.substring(3, 4).equals("0")) {
                            Intent intent = new Intent(activity, CartShowActivity.class);
                            intent.putExtra("idesc", "MMI");
                            intent.putExtra("activity", "MMI");
                            // A fixed karigarid of "0" is sent with this launch.
                            intent.putExtra("karigarid", "0");
                            activity.startActivity(intent);
                        } else {
                            // Shown when index 3 holds anything other than "0".
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                            builder1.setTitle("");
                            builder1.setMessage("Sorry! you are not permission to use");
                            builder1.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            builder1.show();
                        }
                        break;
                    case "Physical Stock":
                        // Index 4 gates Physical Stock; only idesc is passed.
                        if (rights.substring(4, 5).equals("0")) {
                            Intent intent = new Intent(activity, PhysicalStock.class);
                            intent.putExtra("idesc", "MMI");
                            activity.startActivity(intent);
                        } else {
                            // Shown when index 4 holds anything other than "0".
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                            builder1.setTitle("");
                            builder1.setMessage("Sorry! you are not permission to use");
                            builder1.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            builder1.show();
                        }
                        break;
                    case "Customer Visit":
                        // Index 5 gates Customer Visit, launched with no extras.
                        if (rights.substring(5, 6).equals("0")) {
                            Intent intent = new Intent(activity, CustomerVisit.class);
                            activity.startActivity(intent);


                        } else {
                            // Shown when index 5 holds anything other than "0".
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                            builder1.setTitle("");
                            builder1.setMessage("Sorry! you are not permission to use");
                            builder1.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            builder1.show();
                        }
                        break;
                    case "Outstanding":
                        // Index 6 gates Outstanding, launched with no extras.
                        if (rights.substring(6, 7).equals("0")) {
                            Intent intent = new Intent(activity, OutStanding.class);
                            activity.startActivity(intent);
                        } else {
                            // Shown when index 6 holds anything other than "0".
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                            builder1.setTitle("");
                            builder1.setMessage("Sorry! you are not permission to use");
                            builder1.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            builder1.show();
                        }
                        break;
                    case "Customer Feedback":
                        // Index 7 gates Customer Feedback, which opens its login screen first.
                        if (rights.substring(7, 8).equals("0")) {
                            Intent intent = new Intent(activity, FeedbackLoginActivity.class);
                            activity.startActivity(intent);
                        } else {
                            // Shown when index 7 holds anything other than "0".
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                            builder1.setTitle("");
                            builder1.setMessage("Sorry! you are not permission to use");
                            builder1.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            builder1.show();
                        }
                        break;
                    case "Add Your Demand":
                        // Index 8 gates Add Your Demand.
                        if (rights.substring(8, 9).equals("0")) {
                            Intent intent = new Intent(activity, AddDemandActivity.class);
                            activity.startActivity(intent);
                        } else {
                            // Shown when index 8 holds anything other than "0".
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                            builder1.setTitle("");
                            builder1.setMessage("Sorry! you are not permission to use");
                            builder1.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            builder1.show();
                        }
                        break;
                    case "Customer Entry":
                        // Index 9 gates Customer Entry, which opens the customer form.
                        if (rights.substring(9, 10).equals("0")) {
                            Intent intent = new Intent(activity, CustomerForm.class);
                            activity.startActivity(intent);
                        } else {
                            // Shown when index 9 holds anything other than "0".
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                            builder1.setTitle("");
                            builder1.setMessage("Sorry! you are not permission to use");
                            builder1.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            builder1.show();
                        }
                        break;
                    case "Undelivered":
                        // Index 10 gates Undelivered.
                        if (rights.substring(10, 11).equals("0")) {
                            Intent intent = new Intent(activity, Undelivered.class);
                            activity.startActivity(intent);
                        } else {
                            // Shown when index 10 holds anything other than "0".
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                            builder1.setTitle("");
                            builder1.setMessage("Sorry! you are not permission to use");
                            builder1.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            builder1.show();
                        }
                        break;
                    case "Today Bhav":
                        // Index 11 is the highest index checked, so rights needs at least 12
                        // characters for every tile to be usable without an exception.
                        if (rights.substring(11, 12).equals("0")) {
                            Intent intent = new Intent(activity, TodayBhav.class);
                            activity.startActivity(intent);
                        } else {
                            // Shown when index 11 holds anything other than "0".
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                            builder1.setTitle("");
                            builder1.setMessage("Sorry! you are not permission to use");
                            builder1.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            builder1.show();
                        }
                        break;

                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the current list, which after setFilter is the filtered copy.
        return myList.size();
    }

    /**
     * Copies the given items into a new list, so later changes to countryModels do not reach the
     * adapter. A null argument makes addAll throw NullPointerException. notifyDataSetChanged then
     * rebinds the visible rows.
     */
    public void setFilter(ArrayList<ModelHomePanel.Ledger_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }

    /**
     * Inner class that keeps the three views of one inflated row, looked up once, so binding does
     * not repeat the findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mrptext;
        ImageView thumbnail;
        RelativeLayout ll;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            mrptext = (TextView) view.findViewById(R.id.mrptext);
            // The row container that receives the tile's click listener in onBindViewHolder.
            ll = (RelativeLayout) view.findViewById(R.id.ll);
        }
    }

}
