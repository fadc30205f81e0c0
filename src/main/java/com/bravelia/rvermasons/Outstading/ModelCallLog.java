package com.bravelia.rvermasons.Outstading;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelCallLog
{
    @SerializedName("todolist")
    public ArrayList<Outstanding_Value> item = new ArrayList<>();
    /**
     * AdapterCalllog shows cname, tdate, dtime, rtime, narr and status. trnid is parsed but not
     * shown there.
     */
    public class Outstanding_Value {
        @SerializedName("cname")
        public  String cname;
        @SerializedName("tdate")
        public  String tdate;
        @SerializedName("trnid")
        public  String trnid;
        @SerializedName("dtime")
        public  String dtime;
        @SerializedName("rtime")
        public  String rtime;
        @SerializedName("narr")
        public  String narr;
        @SerializedName("status")
        public  String status;



        public String getNarr() {
            return narr;
        }

        public String getCname() {
            return cname;
        }

        public String getTdate() {
            return tdate;
        }

        public String getDtime() {
            return dtime;
        }

        public String getTrnid() {
            return trnid;
        }

        public String getRtime() {
            return rtime;
        }

        public String getStatus() {
            return status;
        }
    }

    public void setItem(ArrayList<Outstanding_Value> item)
    {
        this.item = item;
    }
}
