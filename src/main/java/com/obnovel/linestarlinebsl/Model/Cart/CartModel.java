package com.obnovel.linestarlinebsl.Model.Cart;

/**
 * One bid in the cart, sent as is in the playFinalGamePlay body: user, market (or Starline slot)
 * id, game id, the digits or sangam parts, session (game_type), game tag (gameName), points,
 * play date and the time it was added.
 */
public class CartModel {
    private String ur_id;
    private String mrk_id;
    private String game_id;
    private String digit;
    private String opendigit;
    private String closedigit;
    private String openpanna;
    private String closepanna;
    private String game_type;
    private String gameName;
    private String point;
    private String p_date;
    private String p_time;

    public CartModel(String ur_id, String mrk_id, String game_id, String digit, String opendigit,
            String closedigit, String openpanna, String closepanna, String game_type,
            String gameName, String point, String p_date, String p_time) {
        this.ur_id = ur_id;
        this.mrk_id = mrk_id;
        this.game_id = game_id;
        this.digit = digit;
        this.opendigit = opendigit;
        this.closedigit = closedigit;
        this.openpanna = openpanna;
        this.closepanna = closepanna;
        this.game_type = game_type;
        this.gameName = gameName;
        this.point = point;
        this.p_date = p_date;
        this.p_time = p_time;
    }

    public String getUr_id() {
        return ur_id;
    }

    public String getMrk_id() {
        return mrk_id;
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

    public String getGame_type() {
        return game_type;
    }

    public String getGameName() {
        return gameName;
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
}
