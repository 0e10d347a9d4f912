/*
 * Builds payment-server requests from one base URL plus an endpoint path, with parameters in a map
 * keyed by server field name. The balance, payment-list, balance-pay and deal-list calls are
 * queued as GET requests through NetCoreCenter, and their results go to the given callback. wapPay
 * and rechargeSkip only build the GET URL and open it in WebkitPayActivity, so their callback is
 * not given to any request.
 */
package com.zalvenex.sdk.paypart;

import android.content.Context;
import android.content.Intent;

import com.zalvenex.sdk.NetCoreCenter;
import com.zalvenex.sdk.NetDataManager;
import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.RobustLog;
import com.zalvenex.sdk.paypart.ui.activity.WebkitPayActivity;

import java.util.HashMap;
import java.util.Map;

public class PayNet implements NetDataManager.PayPartNet {
    /**
     * Each endpoint path is appended directly, so the base must end with a slash.
     */
    public static final String SERVER_PAY_URL = "https://pay.example/";

    private NetCoreCenter mNetCoreCenter;

    public PayNet(NetCoreCenter netCoreCenter) {
        mNetCoreCenter = netCoreCenter;
    }

    @Override
    public void balanceInfo(String user_id, NetDataManager.NetCallBack netCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        mNetCoreCenter.requestEnqueueByGet(SERVER_PAY_URL + "balance/info/", params, netCallBack);

    }

    @Override
    public void paymentList(NetDataManager.NetCallBack netCallBack) {
        // No query parameters are sent for the payment list, so null is passed instead of a map.
        mNetCoreCenter.requestEnqueueByGet(SERVER_PAY_URL + "payment/list/", null, netCallBack);
    }

    @Override
    public void wapPay(String payment_id, String user_type, String user_id, String amount, String out_trade_no, String billing_code, String subject, String extra, NetDataManager.NetCallBack netCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("payment_id", payment_id);
        params.put("user_type", user_type);
        params.put("user_id", user_id);
        params.put("amount", amount);
        params.put("out_trade_no", out_trade_no);
        params.put("billing_code", billing_code);
        params.put("subject", subject);
        params.put("extra", extra);
        // buildGetUrl returns the URL with the parameters attached and sends nothing, so the page
        // can load it.
        String payUrl = mNetCoreCenter.buildGetUrl(SERVER_PAY_URL + "wap/pay/", params);
        RobustLog.e("erro","payUrl:"+payUrl);
        // The callback is cast to PayNetCallBack, so passing any other NetCallBack type throws
        // ClassCastException.
        openByWebkit(payUrl, (PayNetCallBack) netCallBack);
    }

    @Override
    public void rechargeSkip(String user_type, String user_id, String payment_id, NetDataManager.NetCallBack netCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("user_type", user_type);
        params.put("user_id", user_id);
        params.put("payment_id", payment_id);
        String payUrl = mNetCoreCenter.buildGetUrl(SERVER_PAY_URL + "recharge/skip/", params);
        // Same path as wapPay: the URL is opened in the web page, and the callback must be a
        // PayNetCallBack or the cast throws.
        openByWebkit(payUrl, (PayNetCallBack) netCallBack);

    }

    @Override
    public void balancePay(String user_id, String access_token, String out_trade_no, String subject, String amount, String extra, NetDataManager.NetCallBack netCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("access_token", access_token);
        params.put("out_trade_no", out_trade_no);
        params.put("subject", subject);
        params.put("amount", amount);
        params.put("extra", extra);
        mNetCoreCenter.requestEnqueueByGet(SERVER_PAY_URL + "balance/pay/", params, netCallBack);
    }

    @Override
    public void dealList(String user_id, String page_no, String row, NetDataManager.NetCallBack netCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("page_no", page_no);
        params.put("row", row);
        mNetCoreCenter.requestEnqueueByGet(SERVER_PAY_URL + "deal/list/", params, netCallBack);

    }


    /**
     * The application context is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK to
     * start an activity from it. The page URL travels in the "url" extra.
     */
    private void openByWebkit(String url, PayNetCallBack callBack) {
        Context context = RobustAppState.getInstance().getApplicationContext();
        Intent webKit = new Intent(context, WebkitPayActivity.class);
        webKit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webKit.putExtra("url", url);
        context.startActivity(webKit);
    }
}
