package com.bravelia.rvermasons.Item_Activity.FilterModel;

/**
 * Holds one status string; getStatus returns null until setStatus is called.
 */
public class ModelStatus {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
