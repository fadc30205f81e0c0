package com.bravelia.rvermasons.TraderPanel;

import android.widget.TextView;

import com.bravelia.rvermasons.ProfileActivity.ProfileActivity;
import com.bravelia.rvermasons.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile of a trader (category "2"): the member profile plus the firm's name, phone and area.
 */
public class UpdateTraderProfileActivity extends ProfileActivity {

    @Override
    protected void showDetails(JSONObject jsonObject) throws JSONException {
        TextView txt_firm = findViewById(R.id.txt_firm);
        txt_firm.setText(jsonObject.getString("firmname") + "\n" + jsonObject.getString("landno")
                + "\n" + jsonObject.getString("area"));
    }
}
