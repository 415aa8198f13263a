package com.obnovel.linestarlinebsl.Model;

import java.util.List;

/**
 * Server reply holding the notice board entries.
 */
public class NoticeBoardResponse {
    private List<NoticeBoardModel> noticeBoardList;

    public List<NoticeBoardModel> getNoticeBoardList() {
        return noticeBoardList;
    }
}
