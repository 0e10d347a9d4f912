/*
 * Holds one page of deal records plus the total page count. No class here assigns its fields, so
 * they keep Java defaults unless set from outside: a null list, zero counts and null strings.
 * deal_list may therefore be null rather than empty.
 */
package com.zalvenex.sdk.paypart.data.info;

import java.util.List;

/**
 * 交易记录，按页返回
 */
public class DealListInfo {

    private List<DealListBean> deal_list;
    /** 总页数 */
    private int page_count;

    public List<DealListBean> getDeal_list() {
        return deal_list;
    }

    public int getPage_count() {
        return page_count;
    }

    public static class DealListBean {

        /** 交易类型的文字，如"充值" */
        private String orderType;
        private String date;
        /** 金额，单位：分 */
        private int amount;

        public String getOrderType() {
            return orderType;
        }

        public String getDate() {
            return date;
        }

        public int getAmount() {
            return amount;
        }
    }
}
