package com.obnovel.linestarlinebsl.Model.Starline;

/**
 * One bid or win of a Starline slot: game tag, session, digit, points, play date and time, and
 * the ledger entry.
 */
public class StarLineHistoryModel {
    private String gameName;
    private String game_type;
    private String digit;
    private String point;
    private String p_date;
    private String p_time;
    private String crdr;
    private String balance;
    private String perticuler;

    public String getGameName() {
        return gameName;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getDigit() {
        return digit;
    }

    public String getPoint() {
        return point;
    }

    public String getP_date() {
        return p_date;
    }

    public String getP_time() {
        return p_time;
    }

    public String getCrdr() {
        return crdr;
    }

    public String getBalance() {
        return balance;
    }

    public String getPerticuler() {
        return perticuler;
    }
}
