package com.obnovel.linestarlinebsl.Model;

/**
 * One game's payout rate, shown as game_name(1:rate).
 */
public class GameRateModel {
    private String game_name;
    private String rate;

    public String getGame_name() {
        return game_name;
    }

    public String getRate() {
        return rate;
    }
}
