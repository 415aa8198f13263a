package com.obnovel.linestarlinebsl.Model;

/**
 * One notice board entry with its id, heading and content.
 */
public class NoticeBoardModel {
    private String nt_id;
    private String heading;
    private String content;

    public String getNt_id() {
        return nt_id;
    }

    public String getHeading() {
        return heading;
    }

    public String getContent() {
        return content;
    }
}
