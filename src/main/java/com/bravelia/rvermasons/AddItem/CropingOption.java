/*
 * Has public fields for a title, an icon Drawable and an Intent; it holds data and does nothing
 * else.
 */
package com.bravelia.rvermasons.AddItem;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropingOption {
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;

}
