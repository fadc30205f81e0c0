/*
 * Gson binds a JSON response's "rows" array into a list of Rate_Value entries, each holding
 * symbol, LTP, ask status, ask, bid, high and low exactly as the server sent them, as strings.
 */
package com.bravelia.rvermasons.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Get_Rate {

    /**
     * Every quote field is a String, so callers must parse any numbers themselves and handle
     * values the server leaves out, which stay null.
     */
    @SerializedName("rows")
    public ArrayList<Rate_Value> item = new ArrayList<>();




    public ArrayList<Rate_Value> getItem() {
        return item;
    }

    public void setItem(ArrayList<Rate_Value> item) {
        this.item = item;
    }



    /**
     * Non-static inner class, so each instance belongs to an enclosing Get_Rate.
     */
    public class Rate_Value {

        @SerializedName("Symbol")
        public String Symbol;

        @SerializedName("LTP")
        public String LTP;

        @SerializedName("AskStatus")
        public String AskStatus;

        @SerializedName("Ask")
        public String Ask;

        @SerializedName("Bid")
        public String Bid;

        @SerializedName("High")
        public String High;

        @SerializedName("Low")
        public String Low;



        public String getSymbol() {
            return Symbol;
        }



        public String getLTP() {
            return LTP;
        }

        public String getAskStatus() {
            return AskStatus;
        }

        public String getAsk() {
            return Ask;
        }

        public String getBid() {
            return Bid;
        }

        public String getHigh() {
            return High;
        }

        public String getLow() {
            return Low;
        }


    }
}
