/*
 * Getter-only holder for the user-center fields. Every field must stay a Serializable type so the
 * object can travel in an Intent.
 */
package com.zalvenex.sdk.loginpart.data.info;

import java.io.Serializable;

/**
 * 用户中心信息，经Intent在用户中心页面间传递
 */
public class UserCenterInfo implements Serializable {

    /**
     * Changing this id stops an older serialized copy from being read back.
     */
    private static final long serialVersionUID = 1L;

    private String nick_name;
    private String uid;
    /** 余额，单位：分 */
    private int balance;
    /** UserType的名称：REG、SMS、OPEN */
    private String usertype;
    /**
     * Both flags read as false when the data omits them.
     */
    private boolean bound_mobile;
    private boolean safe_question;

    public String getNick_name() {
        return nick_name;
    }

    public String getUid() {
        return uid;
    }

    public int getBalance() {
        return balance;
    }

    public String getUsertype() {
        return usertype;
    }

    public boolean isBound_mobile() {
        return bound_mobile;
    }

    public boolean isSafe_question() {
        return safe_question;
    }
}
