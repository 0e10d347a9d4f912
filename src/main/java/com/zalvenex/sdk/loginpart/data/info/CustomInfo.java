/*
 * Holds one customer_service value, readable through its getter only.
 */
package com.zalvenex.sdk.loginpart.data.info;

/**
 * 客服信息
 */
public class CustomInfo {

    private String customer_service;

    public String getCustomer_service() {
        return customer_service;
    }
}
