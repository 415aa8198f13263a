/*
 * Wraps the Starline market list; the field name must match the reply's key to be filled.
 */
package com.obnovel.linestarlinebsl.Model.Starline;

import java.util.List;

/**
 * Server reply holding the Starline markets.
 */
public class StarLineMarketModelResponse {
    private List<StarLineMarketModel> starLineMarketList;

    public List<StarLineMarketModel> getStarLineMarketList() {
        return starLineMarketList;
    }
}
