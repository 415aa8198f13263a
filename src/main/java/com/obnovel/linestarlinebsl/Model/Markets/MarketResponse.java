package com.obnovel.linestarlinebsl.Model.Markets;

import java.util.List;

/**
 * Server reply holding a list of markets.
 */
public class MarketResponse {
    private List<MarketsModel> marketsModelList;

    public List<MarketsModel> getMarketsModelList() {
        return marketsModelList;
    }
}
