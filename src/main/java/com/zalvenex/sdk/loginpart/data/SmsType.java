/*
 * Three purposes for sending an SMS code, each carrying the lowercase string that getName returns.
 */
package com.zalvenex.sdk.loginpart.data;

/**
 * Description:  忘记密码时像指定手机号发送验证码时的枚举,也用于绑定手机号.
 */

public enum SmsType {
    FORGET("forget"),
    BOUND("bound"),
    REGISTER("register");


    private String mName;

    SmsType(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
