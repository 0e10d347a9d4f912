/*
 * Holds one payment's fields, each read once from the caller's Bundle in the constructor. The
 * getters only return those stored values, so later changes to the Bundle are not seen. A missing
 * string key leaves its field null. amount is 0 when its key is missing, and also when it was put
 * with something other than putInt, because Bundle.getInt then returns its default.
 */
package com.zalvenex.sdk.paypart.data;

import android.os.Bundle;

/**
 * 一次支付的交易信息，取自调用方传入的支付参数，键见PayKey
 */
public class PayInfo {

    private String user_id;
    private String user_type;
    /** 交易金额，单位：分 */
    private int amount;
    private String subject;
    private String out_trade_no;
    private String billing_code;
    private String extra;

    /**
     * @param payParams 支付参数，金额须以putInt放入
     */
    public PayInfo(Bundle payParams) {
        user_id = payParams.getString(PayKey.USER_ID);
        user_type = payParams.getString(PayKey.USER_TYPE);
        amount = payParams.getInt(PayKey.AMOUNT);
        subject = payParams.getString(PayKey.SUBJECT);
        out_trade_no = payParams.getString(PayKey.OUT_TRADE_NO);
        billing_code = payParams.getString(PayKey.BILLING_CODE);
        extra = payParams.getString(PayKey.EXTRA);
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public int getAmount() {
        return amount;
    }

    public String getSubject() {
        return subject;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getBilling_code() {
        return billing_code;
    }

    public String getExtra() {
        return extra;
    }
}
