/*
 * Holds the list of payment methods, each a PaymentListBean. Only the bean is Serializable, so a
 * single method can be put in an Intent extra while the list holder cannot. No field is assigned
 * here, so every getter returns null until something fills the object.
 */
package com.zalvenex.sdk.paypart.data.info;

import java.io.Serializable;
import java.util.List;

/**
 * 可用的支付方式列表
 */
public class PaymentListInfo {

    private List<PaymentListBean> payment_list;

    public List<PaymentListBean> getPayment_list() {
        return payment_list;
    }

    /**
     * 一种支付方式，经Intent传给充值页面
     */
    public static class PaymentListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String payment_id;
        private String payment_name;
        /** 支付类型，见PaymentType */
        private String payment_type;
        /** 图标地址 */
        private String payment_icon;

        public String getPayment_id() {
            return payment_id;
        }

        public String getPayment_name() {
            return payment_name;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public String getPayment_icon() {
            return payment_icon;
        }
    }
}
