/*
 * The constructor reads the registered login network and LoginModel from RobustAppState, so it
 * throws IllegalStateException if either is missing or collected. From those two it builds a
 * CustomInfoFactory and calls updateCustomInfo at once. getCustomInfo reads from that factory.
 */
package com.zalvenex.sdk;

import com.zalvenex.sdk.loginpart.LoginModel;
import com.zalvenex.sdk.loginpart.data.CustomInfoFactory;
import com.zalvenex.sdk.loginpart.data.info.CustomInfo;

public class RobustConfig {
   private CustomInfoFactory mCustomInfoFactory;

    private NetDataManager.LoginPartNet mLoginNet;
    private LoginModel mLoginModel;

    public RobustConfig() {
        mLoginNet = RobustAppState.getInstance().getNetDataManager().getLoginNet();
        mLoginModel = RobustAppState.getInstance().getRobustModel().getLoginModel();
        init();
    }

    private void init(){
        initCustomInfo();
    }

    private void initCustomInfo(){
        mCustomInfoFactory = new CustomInfoFactory(mLoginNet,mLoginModel);
        mCustomInfoFactory.updateCustomInfo();
    }

    public CustomInfo getCustomInfo(){
        return mCustomInfoFactory.getCustomInfo();
    }
}
