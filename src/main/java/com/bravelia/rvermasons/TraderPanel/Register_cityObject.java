package com.bravelia.rvermasons.TraderPanel;

/** One area of the area picker: its id and name. */
public class Register_cityObject {

    private String cityid;
    private String cityname;

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }
}
