/*
 * Holds the current payment's info and the caller's result callback. payComplete passes a result
 * code and JSON data to that callback, and only logs an error if no callback was set. The getters
 * instead throw IllegalStateException when their value is absent. setPayCallback must come before
 * payComplete, or the result never reaches the caller.
 */
package com.zalvenex.sdk.paypart;

import android.util.Log;

import com.zalvenex.sdk.RobustModel;
import com.zalvenex.sdk.api.PayCallback;
import com.zalvenex.sdk.paypart.data.PayInfo;

import org.json.JSONObject;

public class PayModel implements RobustModel.PayPartModel {
    private PayCallback mPayCallback;
    private PayInfo mCurrentPayInfo;

    public void setCurrentPayInfo(PayInfo payInfo) {
        mCurrentPayInfo = payInfo;
    }

    public PayInfo getCurrentPayInfo() {
        if(mCurrentPayInfo==null){
            throw new IllegalStateException("未发现支付交易信息！");
        }
        return mCurrentPayInfo;
    }

    public void setPayCallback(PayCallback payCallback) {
        mPayCallback = payCallback;
    }

    /**
     * An unset callback is logged rather than thrown, so a late result cannot crash the caller.
     */
    public void payComplete(int code, JSONObject data) {
        if (mPayCallback == null) {
            Log.e("erro", "mPayCallback is null, 请检查是否有发起支付，并设置监听");
        } else {
            if (mPayCallback == null) {
                throw new IllegalStateException("mPayCallback is null, 请检查是否有发起支付，并设置监听");
            }
            mPayCallback.onCompelete(code,data);
        }
    }
    public PayCallback getPayCallback(){
        if (mPayCallback == null) {
            throw new IllegalStateException("mLoginCallback is null, 请检查是否有发起支付，并设置监听");
        }
        return mPayCallback;
    }
}
