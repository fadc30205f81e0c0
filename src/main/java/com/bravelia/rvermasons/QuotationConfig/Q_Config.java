/*
 * Holds one quotation column's label and its check flag, both as strings; ConfigQuotation starts
 * every flag at "0".
 */
package com.bravelia.rvermasons.QuotationConfig;

public class Q_Config {

    String check;
    String name_column;

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getName_column() {
        return name_column;
    }

    public void setName_column(String name_column) {
        this.name_column = name_column;
    }
}
