package com.obnovel.linestarlinebsl.Model.Markets;

/**
 * A market's id and name, as listed on the bid history screen.
 */
public class MatketNameModel {
    private String mrk_id;
    private String market_name;

    public String getMrk_id() {
        return mrk_id;
    }

    public String getMarket_name() {
        return market_name;
    }
}
