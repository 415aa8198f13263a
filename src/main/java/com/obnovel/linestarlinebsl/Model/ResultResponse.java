package com.obnovel.linestarlinebsl.Model;

/**
 * Plain server reply carrying one string: a status such as "success" or "exist", or a value such
 * as the wallet balance, the admin number or a link.
 */
public class ResultResponse {
    private String response;

    public String getResponse() {
        return response;
    }
}
