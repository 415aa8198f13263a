package com.obnovel.linestarlinebsl.Model;

/**
 * Reply to a login: response is "success" with the matching user, or another status (with no
 * user) when the id or password is wrong.
 */
public class LoginResponse {
    private String response;
    private User user;

    public String getResponse() {
        return response;
    }

    public User getUser() {
        return user;
    }
}
