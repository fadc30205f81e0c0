/*
 * Feeds a ViewPager one page per SliderUtils entry. instantiateItem inflates single_banner, loads
 * the banner's URL into its ImageView with Picasso and adds the page to the container. destroyItem
 * removes that same view when the pager drops the page.
 */
package com.bravelia.rvermasons.Item_Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bravelia.rvermasons.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Pages of the banner slider, one image per banner URL.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<SliderUtils> sliderImg;
    private Context context;

    public ViewPagerAdapter(List<SliderUtils> sliderImg, Context context) {
        // Keeps the caller's list itself, so later changes to it show only after
        // notifyDataSetChanged; the list must not be null, since getCount reads its size.
        this.sliderImg = sliderImg;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sliderImg.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the inflated view itself as the page key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false so that the page is added exactly once, by the explicit addView
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.single_banner, container, false);
        ImageView imageView = view.findViewById(R.id.imageView);
        String url = sliderImg.get(position).getSliderImageUrl();
        // A banner without a URL keeps the layout's placeholder.
        if (url != null && !url.isEmpty()) {
            Picasso.with(context).load(url).placeholder(R.drawable.appicon).into(imageView);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
