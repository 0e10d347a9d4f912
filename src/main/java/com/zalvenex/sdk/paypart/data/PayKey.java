/*
 * Holds the string keys under which the fields of a payment request are named, such as user,
 * amount, subject and trade number. The class has only constants and no behavior, and each value
 * is the lowercase snake-case form of its constant's name.
 */
package com.zalvenex.sdk.paypart.data;

public class PayKey {
    /** 用户编号。 */
    public static final String USER_ID      = "user_id";
    /** 用户类型 */
    public static final String USER_TYPE    = "user_type";
    /** 拓展字段 */
    public static final String EXTRA        = "extra";
    /** 交易金额，单位：分。 */
    public static final String AMOUNT       = "amount";
    /** 商品名称，用于支付页面展示。 */
    public static final String SUBJECT      = "subject";
    /** 计费识别码 */
    public static final String BILLING_CODE = "billing_code";
    /** 调用方系统内部的交易流水号。 */
    public static final String OUT_TRADE_NO = "out_trade_no";
    /** 用户的access token */
    public static final String ACCESS_TOKEN = "access_token";

}
