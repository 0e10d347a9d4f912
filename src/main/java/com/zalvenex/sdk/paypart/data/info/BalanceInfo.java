/*
 * Holds a read-only balance; nothing here assigns it, so it defaults to 0.
 */
package com.zalvenex.sdk.paypart.data.info;

/**
 * 用户余额
 */
public class BalanceInfo {

    /** 余额，单位：分 */
    private int balance;

    public int getBalance() {
        return balance;
    }
}
