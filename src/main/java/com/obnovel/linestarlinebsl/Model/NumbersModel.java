package com.obnovel.linestarlinebsl.Model;

/**
 * A number picked on a game screen: spn_id is the game id it is played under, num the digits and
 * mx the game name (for example "singlePanna").
 */
public class NumbersModel {
    private String spn_id;
    private String num;
    private String mx;

    public NumbersModel(String spn_id, String num, String mx) {
        this.spn_id = spn_id;
        this.num = num;
        this.mx = mx;
    }

    public String getSpn_id() {
        return spn_id;
    }

    public String getNum() {
        return num;
    }

    public String getMx() {
        return mx;
    }
}
