package com.zalvenex.sdk.api;

import org.json.JSONObject;

public interface PayCallback {

    /**
     * Values passed as resultCode to onCompelete for payment results.
     */
    int SUCCESS = 10000;
    int FAIL = 10001;
    int WAIT = 10002;

    /**
     * 支付结果回调
     * @param resultCode  结果状态码
     * @param params  其他参数
     */
    void onCompelete(int resultCode, JSONObject params);
}
