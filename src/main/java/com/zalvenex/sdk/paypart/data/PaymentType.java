/*
 * Each constant carries its payment_type string, read through getName; WAP is the only one.
 */
package com.zalvenex.sdk.paypart.data;

/**
 * 支付方式的类型，名称与服务器返回的payment_type一致
 */
public enum PaymentType {

    WAP("wap");

    private String mName;

    PaymentType(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
