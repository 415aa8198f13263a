package com.obnovel.linestarlinebsl.Model.Bidding;

/**
 * One bid or win from the history: gameName is the game tag the bid was played with (for example
 * "SingleDigit" or "halfSangam"), game_type its session, and the digits, points and ledger
 * balance after it.
 */
public class BiddingModel {
    private String game_name;
    private String gameName;
    private String game_type;
    private String digit;
    private String opendigit;
    private String closedigit;
    private String openpanna;
    private String closepanna;
    private String point;
    private String p_date;
    private String p_time;
    private String crdr;
    private String balance;
    private String perticuler;

    public String getGame_name() {
        return game_name;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getDigit() {
        return digit;
    }

    public String getOpendigit() {
        return opendigit;
    }

    public String getClosedigit() {
        return closedigit;
    }

    public String getOpenpanna() {
        return openpanna;
    }

    public String getClosepanna() {
        return closepanna;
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
