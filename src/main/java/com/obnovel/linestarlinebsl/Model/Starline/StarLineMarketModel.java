/*
 * Holds a Starline market's id and name, filled only by deserializing the server's reply.
 */
package com.obnovel.linestarlinebsl.Model.Starline;

/**
 * One Starline market.
 */
public class StarLineMarketModel {
    private String st_mrk_id;
    private String market_name;

    public String getSt_mrk_id() {
        return st_mrk_id;
    }

    public String getMarket_name() {
        return market_name;
    }
}
