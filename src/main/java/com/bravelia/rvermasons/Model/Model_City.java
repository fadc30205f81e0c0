/*
 * Plain pair of city id and name strings. The empty constructor allows filling field by field, and
 * the two-argument one sets both at once.
 */
package com.bravelia.rvermasons.Model;

public class Model_City {
    String cityid;
    String cityname;

    /**
     * Leaves both fields null until the setters run.
     */
    public Model_City() {
    }

    public Model_City(String cityid, String cityname) {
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
