package com.obnovel.linestarlinebsl.Model.Starline;

import java.util.List;

/**
 * Server reply holding a Starline slot's history.
 */
public class StarLineHistoryModelResponse {
    private List<StarLineHistoryModel> historyModelList;

    public List<StarLineHistoryModel> getHistoryModelList() {
        return historyModelList;
    }
}
