package com.obnovel.linestarlinebsl.Activitys.Starline;

import android.content.Intent;

/**
 * Turns the extras StarLineGamesActivity sends (st_id, closeDateTime, market_name, gameName) into
 * the ones the GamePlay game screens read, so each Starline game screen runs its GamePlay twin for
 * one slot.
 */
public class StarLineExtras {
    private static final String[] DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /**
     * Must run before the twin's onCreate. The slot id becomes mrk_id, so bids are booked on the
     * slot. The slot's close time is given as both open and close time with game_types "both":
     * the twin then closes the screen once the close time has passed. Every day is "Open", so
     * the play date picker always finds its four dates. market_name and gameName pass unchanged.
     */
    public static void fill(Intent intent) {
        String closeDateTime = intent.getStringExtra("closeDateTime");
        intent.putExtra("mrk_id", intent.getStringExtra("st_id"));
        intent.putExtra("openDateTime", closeDateTime);
        intent.putExtra("closeDateTime", closeDateTime);
        intent.putExtra("game_types", "both");
        for (String day : DAYS) {
            intent.putExtra(day, "Open");
        }
    }
}
