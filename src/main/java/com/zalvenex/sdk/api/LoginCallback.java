package com.zalvenex.sdk.api;

import org.json.JSONObject;

public interface LoginCallback {

    /**
     * Values passed as resultCode to onCompelete for login results.
     */
    int SUCCESS = 20000;
    int FAIL = 20001;

    /**
     * 登录结果回调
     * @param resultCode  结果状态码
     * @param params  其他参数
     */
    void onCompelete(int resultCode, JSONObject params);
}
