package com.bravelia.rvermasons.HomeActivity;

import android.app.Activity;

import com.bravelia.rvermasons.MainActivity.AdapterMain;

import java.util.List;

/** The landing tiles: image and caption, drawn as the dashboard's tiles are. */
public class AdapterHome extends AdapterMain {

    public AdapterHome(Activity activity, List<ModelHome> dataList) {
        super(activity, dataList);
    }
}
