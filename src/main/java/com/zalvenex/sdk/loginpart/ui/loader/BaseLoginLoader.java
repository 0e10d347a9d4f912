/*
 * Gives loaders the login network interface and the login model, both taken from the app-wide
 * RobustAppState singleton once, at construction, and kept for the loader's lifetime.
 */
package com.zalvenex.sdk.loginpart.ui.loader;

import com.zalvenex.sdk.NetDataManager;
import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.loginpart.LoginModel;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;

public class BaseLoginLoader {
    private NetDataManager.LoginPartNet mLoginNet;
    private LoginModel mLoginModel;

    public BaseLoginLoader(){
        mLoginNet= RobustAppState.getInstance().getNetDataManager().getLoginNet();
        mLoginModel= RobustAppState.getInstance().getRobustModel().getLoginModel();
    }

    public LoginModel getLoginModel() {
        return mLoginModel;
    }

    public NetDataManager.LoginPartNet getLoginNet() {
        return mLoginNet;
    }

    /**
     * The type parameter is chosen at each call, so one listener can receive responses of any data
     * type.
     */
    public interface LoaderBack{
        public <T> void onCompelete(ResponseBase<T> responseBase);
    }
}
