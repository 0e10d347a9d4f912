/*
 * Three user-info kinds, each holding an uppercase name equal to its constant's name.
 */
package com.zalvenex.sdk.loginpart.data;

/**
 * 用户信息的类型
 */
public enum UserType {

    REG("REG"),
    SMS("SMS"),
    OPEN("OPEN");

    private String mName;

    UserType(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

}
