/*
 * Routes a payment by channel name. The constructor fetches the pay network interface from the app
 * state, and brige compares the given name with the WAP payment type's name.
 */
package com.zalvenex.sdk.paypart;

import android.content.Context;

import com.zalvenex.sdk.NetDataManager;
import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.paypart.data.PaymentType;

/**
 * 支付渠道桥梁
 */
public class PaymentBridge {

    private NetDataManager.PayPartNet mPaynet;


    public PaymentBridge(){
        mPaynet = RobustAppState.getInstance().getNetDataManager().getPayNet();
    }

    public void brige(Context context, String paymentName, String transaction){

        if(PaymentType.WAP.getName().equals(paymentName)){
        }
    }


}
