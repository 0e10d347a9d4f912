/*
 * Lets other parts of the SDK fetch a user's transaction list. The request goes through the shared
 * pay network object, and the reply is wrapped in a response object and passed to the caller's
 * callback without further checks. The caller decides whether to use it by calling isEffective.
 */
package com.zalvenex.sdk.paypart.internalinvoke;

import com.zalvenex.sdk.NetDataManager;
import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.paypart.PayNetCallBack;
import com.zalvenex.sdk.paypart.data.info.DealListInfo;

/**
 * 描述:为内部机制做的暴露接口
 */

public class InternalPayInvokeApi {

    /**
     * Resolved once from the application-wide state, when an instance is constructed.
     */
    private NetDataManager.PayPartNet mPayNet = RobustAppState.getInstance().getNetDataManager().getPayNet();

    public void requestTransationList(String user_id, String page_no, String row, final InternalPayCallBack callBack){
        mPayNet.dealList(user_id, page_no, row, new PayNetCallBack() {
            @Override
            public void onComplete(String url, String response) {

                ResponseBase<DealListInfo> rspDeal = new ResponseBase<DealListInfo>(response, DealListInfo.class) {

                    @Override
                    public boolean isEffective() {
                        // The reply counts as usable only when the data parsed, the transport
                        // succeeded and the code is the default one.
                        if (isParseSuccessFull()) {
                            if (isSuccessFull()) {
                                return verifyDefaultCode();

                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                };
                callBack.onCallback(rspDeal);
            }
        });

    }


    public interface InternalPayCallBack{
        public <T> void onCallback(T data);
    }
}
