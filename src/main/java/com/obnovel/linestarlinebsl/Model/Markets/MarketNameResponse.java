package com.obnovel.linestarlinebsl.Model.Markets;

import java.util.List;

/**
 * Server reply holding the market names.
 */
public class MarketNameResponse {
    private List<MatketNameModel> marketListResponse;

    public List<MatketNameModel> getMarketListResponse() {
        return marketListResponse;
    }
}
