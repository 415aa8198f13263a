package com.obnovel.linestarlinebsl.Model;

/**
 * A date a market can be played on (dd-MM-yyyy) with its weekday name.
 */
public class PlayDateModel {
    private String date;
    private String day;

    public PlayDateModel(String date, String day) {
        this.date = date;
        this.day = day;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }
}
