package com.bravelia.rvermasons.Item_Activity;

/**
 * One banner of the slider: its image URL.
 */
public class SliderUtils {

    private String sliderImageUrl;

    public String getSliderImageUrl() {
        return sliderImageUrl;
    }

    public void setSliderImageUrl(String sliderImageUrl) {
        this.sliderImageUrl = sliderImageUrl;
    }
}
