package com.obnovel.linestarlinebsl.Model;

import java.util.List;

/**
 * Server reply holding the list of game rates.
 */
public class GameRateResponse {
    private List<GameRateModel> gameRateList;

    public List<GameRateModel> getGameRateList() {
        return gameRateList;
    }
}
