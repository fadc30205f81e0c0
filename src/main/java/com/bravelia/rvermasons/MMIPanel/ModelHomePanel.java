package com.bravelia.rvermasons.MMIPanel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the get_homemmipanel.php response (APiInterface.GET_MMIHOME), whose rows
 * AdapterHomePanel shows. The rows sit under "item" with the same keys as the home feed
 * HomeActivity reads. It starts empty, so a response without that key leaves zero rows. Beside them the
 * answer brings the logged-in user's rights, softid and smacno, which MMIHomeActivity stores.
 */
public class ModelHomePanel {

    @SerializedName("item")
    public ArrayList<ModelHomePanel.Ledger_Value> item = new ArrayList<>();
    /** The logged-in user's 12-character panel rights ("0" = allowed), company id and counter number. */
    @SerializedName("rights")
    public String rights;
    @SerializedName("softid")
    public String softid;
    @SerializedName("smacno")
    public String smacno;

    /**
     * One row. Every value is kept as the string received, and a key missing from the JSON leaves
     * its field null.
     * The adapter switches on type, so it must be present for a row to be clicked.
     */
    public static class Ledger_Value {

        @SerializedName("caption")
        String caption;
        @SerializedName("imgurl")
        String imgurl;
        @SerializedName("type")
        String type;
        @SerializedName("clickurl")
        String clickurl;
        @SerializedName("subid")
        String subid;
        @SerializedName("menutype")
        String menutype;

        public String getCaption() {
            return caption;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getType() {
            return type;
        }

        public String getClickurl() {
            return clickurl;
        }

        public String getSubid() {
            return subid;
        }

        public String getMenutype() {
            return menutype;
        }
    }
}
