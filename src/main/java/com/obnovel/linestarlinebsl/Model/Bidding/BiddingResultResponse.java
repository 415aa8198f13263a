package com.obnovel.linestarlinebsl.Model.Bidding;

import java.util.List;

/**
 * Server reply holding a list of bids.
 */
public class BiddingResultResponse {
    private List<BiddingModel> biddingList;

    public List<BiddingModel> getBiddingList() {
        return biddingList;
    }
}
