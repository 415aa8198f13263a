package com.obnovel.linestarlinebsl.Model.Starline;

/**
 * One time slot of a Starline market: its id, shown time, today's close time (dd-MM-yyyy
 * HH:mm:ss) and result.
 */
public class StarLineTimeLineModel {
    private String st_id;
    private String st_mrk_id;
    private String show_time;
    private String closeDateTime;
    private String result;

    public String getSt_id() {
        return st_id;
    }

    public String getSt_mrk_id() {
        return st_mrk_id;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getCloseDateTime() {
        return closeDateTime;
    }

    public String getResult() {
        return result;
    }
}
