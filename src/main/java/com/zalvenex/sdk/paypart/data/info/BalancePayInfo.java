/*
 * Bean for a balance-pay result, holding one platform order number through a plain getter and
 * setter.
 */
package com.zalvenex.sdk.paypart.data.info;

public class BalancePayInfo {
    private String plat_order_no;

    public String getPlat_order_no() {
        return plat_order_no;
    }
    public void setPlat_order_no(String plat_order_no) {
        this.plat_order_no = plat_order_no;
    }
}
