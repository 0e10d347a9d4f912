/*
 * Holds a ticket string and a list of account names; both stay null until filled.
 */
package com.zalvenex.sdk.loginpart.data.info;

import java.util.List;

/**
 * 找回密码凭证，及该手机号绑定的帐号
 */
public class ForgetTicketInfo {

    private String ticket;
    private List<String> username;

    public String getTicket() {
        return ticket;
    }

    public List<String> getUsername() {
        return username;
    }
}
