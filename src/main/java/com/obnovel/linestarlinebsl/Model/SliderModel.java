package com.obnovel.linestarlinebsl.Model;

/**
 * One home screen banner, held as a drawable resource id.
 */
public class SliderModel {
    private int banner;

    public int getBanner() {
        return banner;
    }
}
