/*
 * Has the same shape as Model_City: an id and a name, both stored as strings in the cityid and
 * cityname fields.
 */
package com.bravelia.rvermasons.Model;

public class Model_Location {
    String cityid;
    String cityname;

    /**
     * Leaves both fields null until the setters run.
     */
    public Model_Location() {
    }

    public Model_Location(String cityid, String cityname) {
        this.cityid = cityid;
        this.cityname = cityname;
    }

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
