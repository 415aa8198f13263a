/*
 * Read-only record of one market from the market list. It has no constructor and no setters, so
 * its fields are only ever filled by deserializing the server's reply, and each field name must
 * match the reply's key exactly, case included.
 */
package com.obnovel.linestarlinebsl.Model.Markets;

/**
 * One market with its times and latest result. Sun..Sat are "Open" on the weekdays it plays;
 * openDateTime and closeDateTime are today's open and close in dd-MM-yyyy HH:mm:ss.
 */
public class MarketsModel {
    private String mrk_id;
    private String market_name;
    private String open_time;
    private String close_time;
    private String result;
    /**
     * The capitalized day names match the reply's keys. The game tests pass all seven to the
     * screens as extras of the same names, and set each to "Close" to model a market that plays no
     * weekday.
     */
    private String Sun;
    private String Mon;
    private String Tue;
    private String Wed;
    private String Thu;
    private String Fri;
    private String Sat;
    /**
     * The game tests hand these two to the screens as extras, rather than open_time and
     * close_time.
     */
    private String openDateTime;
    private String closeDateTime;

    public String getMrk_id() {
        return mrk_id;
    }

    public String getMarket_name() {
        return market_name;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getResult() {
        return result;
    }

    public String getSun() {
        return Sun;
    }

    public String getMon() {
        return Mon;
    }

    public String getTue() {
        return Tue;
    }

    public String getWed() {
        return Wed;
    }

    public String getThu() {
        return Thu;
    }

    public String getFri() {
        return Fri;
    }

    public String getSat() {
        return Sat;
    }

    public String getOpenDateTime() {
        return openDateTime;
    }

    public String getCloseDateTime() {
        return closeDateTime;
    }
}
