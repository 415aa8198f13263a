package com.obnovel.linestarlinebsl.Model;

/**
 * One home screen banner, held as a drawable resource id.
 */
public class SliderModel {
    private int banner;

    public SliderModel(int banner) {
        this.banner = banner;
    }

    public int getBanner() {
        return banner;
    }
}
