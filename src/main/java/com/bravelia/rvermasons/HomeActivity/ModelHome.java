package com.bravelia.rvermasons.HomeActivity;

import com.bravelia.rvermasons.MainActivity.ObjectMain;

/**
 * One landing tile from MAIN: a dashboard tile's fields and the password the "Login" tile asks for
 * ("" or "0" for none).
 */
public class ModelHome extends ObjectMain {

    private String apppswrd;

    public String getApppswrd() {
        return apppswrd;
    }

    public void setApppswrd(String apppswrd) {
        this.apppswrd = apppswrd;
    }
}
