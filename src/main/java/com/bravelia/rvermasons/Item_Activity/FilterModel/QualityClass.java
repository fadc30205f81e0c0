package com.bravelia.rvermasons.Item_Activity.FilterModel;

/**
 * Holds one quality string; getQuality returns null until setQuality is called.
 */
public class QualityClass {
    private String quality;

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
