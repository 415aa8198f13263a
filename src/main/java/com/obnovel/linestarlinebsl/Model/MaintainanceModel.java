package com.obnovel.linestarlinebsl.Model;

/**
 * Maintenance state from the server: status is "on" while the app is under maintenance, with the
 * reason in resan and the expected date in date.
 */
public class MaintainanceModel {
    private String status;
    private String resan;
    private String date;

    public String getStatus() {
        return status;
    }

    public String getResan() {
        return resan;
    }

    public String getDate() {
        return date;
    }
}
