/*
 * Holds string constants: the JSON keys "ino", "idesc" and "feeditem", plus a data URL copied from
 * WebServices.FEED_ITEM.
 */
package com.bravelia.rvermasons.AddDemandActivity;

import com.bravelia.rvermasons.WebServices;

public class Config_demand_form {
    public static final String TAG_INO = "ino";
    public static final String DATA_URL = WebServices.FEED_ITEM;
    public static final String TAG_USERNAME = "idesc";


    public static final String JSON_ARRAY_Spinner = "feeditem";
}
