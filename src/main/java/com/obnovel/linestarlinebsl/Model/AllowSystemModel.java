/*
 * Holds seven settings strings from the server. All are set in the constructor and read only
 * through getters, and there are no setters, so an instance does not change once built. Values
 * stay the raw strings received, and nothing here checks them against "yes".
 */
package com.obnovel.linestarlinebsl.Model;

/**
 * App settings from the server. Each section flag is "yes" to show that section on the home
 * screen; SharedPrefrenseSystem keeps a copy.
 */
public class AllowSystemModel {
    private String hss_id;
    private String menu_section;
    private String starline_and_jackpot_section;
    private String number_session;
    private String game_play_section;
    private String wallet_system;
    private String app_id;

    /**
     * When Gson builds this from the getAllowSystem response, the constructor is skipped and
     * fields are filled from JSON keys of the same names. Renaming a field therefore breaks that
     * mapping.
     */
    public AllowSystemModel(String hss_id, String menu_section, String starline_and_jackpot_section,
            String number_session, String game_play_section, String wallet_system, String app_id) {
        this.hss_id = hss_id;
        this.menu_section = menu_section;
        this.starline_and_jackpot_section = starline_and_jackpot_section;
        this.number_session = number_session;
        this.game_play_section = game_play_section;
        this.wallet_system = wallet_system;
        this.app_id = app_id;
    }

    public String getHss_id() {
        return hss_id;
    }

    public String getMenu_section() {
        return menu_section;
    }

    public String getStarline_and_jackpot_section() {
        return starline_and_jackpot_section;
    }

    public String getNumber_session() {
        return number_session;
    }

    public String getGame_play_section() {
        return game_play_section;
    }

    public String getWallet_system() {
        return wallet_system;
    }

    public String getApp_id() {
        return app_id;
    }
}
