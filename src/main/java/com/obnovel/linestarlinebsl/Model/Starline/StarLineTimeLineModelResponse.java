package com.obnovel.linestarlinebsl.Model.Starline;

import java.util.List;

/**
 * Server reply holding the time slots of one Starline market.
 */
public class StarLineTimeLineModelResponse {
    private List<StarLineTimeLineModel> starLineResultModelList;

    public List<StarLineTimeLineModel> getStarLineResultModelList() {
        return starLineResultModelList;
    }
}
