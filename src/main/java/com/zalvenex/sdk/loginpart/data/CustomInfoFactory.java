/*
 * Fetches custom info over the login network and caches the raw reply in the default preference
 * store when it passes the checks. It later rebuilds the info object from that cached text. Both
 * paths parse through the inner response wrapper, so the cache holds the whole reply envelope
 * rather than just its data field. getCustomInfo yields null until updateCustomInfo has stored a
 * reply.
 */
package com.zalvenex.sdk.loginpart.data;

import com.zalvenex.sdk.NetDataManager;
import com.zalvenex.sdk.loginpart.LoginModel;
import com.zalvenex.sdk.loginpart.data.info.CustomInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.paypart.PayNetCallBack;

/**
 * 自定义信息 保存地 网络获取部分
 */
public class CustomInfoFactory {

    /**
     * Preference key under which the full reply text is cached.
     */
    private static final String CUSTOM_INFO_KEY = "custom_info_key";

    private NetDataManager.LoginPartNet mLoginNet;
    private LoginModel mLoginModel;

    public CustomInfoFactory(NetDataManager.LoginPartNet loginNet, LoginModel loginModel) {
        mLoginNet = loginNet;
        mLoginModel = loginModel;
    }

    public void updateCustomInfo() {
        mLoginNet.customerInfo(new PayNetCallBack() {
            @Override
            public void onComplete(String requestUrl, String content) {
                CustomInfoRsp<CustomInfo> rsp = new CustomInfoRsp<>(content, CustomInfo.class);
                if (rsp.isEffective()) {
                    // The whole envelope is stored so that getCustomInfo can parse it again with
                    // the same code, data and msg logic.
                    mLoginModel.getSP().getDefault().set(CUSTOM_INFO_KEY, rsp.getFullData());
                }
            }
        });
    }

    public CustomInfo getCustomInfo() {
        String localdata = mLoginModel.getSP().getDefault().get(CUSTOM_INFO_KEY);
        // With nothing stored, the wrapper sees empty text and skips parsing, so getDataBean
        // returns null.
        CustomInfoRsp<CustomInfo> rsp = new CustomInfoRsp<>(localdata, CustomInfo.class);
        return rsp.getDataBean();
    }

    private class CustomInfoRsp<T> extends ResponseBase<T> {

        private String fullData;

        public CustomInfoRsp(String responseData, Class cls) {
            super(responseData, cls);
            // Keeps the unparsed text so the callback can store it exactly as received.
            fullData = responseData;
        }

        public String getFullData() {
            return fullData;
        }

        @Override
        public boolean isEffective() {
            // True only when the text was non-empty, the envelope and the data both parsed, and
            // the code equals 200.
            return isSuccessFull() && isParseSuccessFull() && verifyDefaultCode();
        }
    }
}
