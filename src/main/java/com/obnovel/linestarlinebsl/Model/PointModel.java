package com.obnovel.linestarlinebsl.Model;

/**
 * Point limits from the server; withdraw_point is the minimum points a withdraw request must ask
 * for.
 */
public class PointModel {
    private String withdraw_point;

    public String getWithdraw_point() {
        return withdraw_point;
    }
}
