/*
 * Holds the init parameters, the shared SuffixParams and weak references to the login and pay
 * models. Init parameters can be set only once, and their ckey is copied into the SuffixParams
 * that NetCoreCenter merges into the requests it builds from a URL and a parameter map. The model
 * setters keep only the first reference, and the getters throw IllegalStateException when it is
 * missing or collected. The nested interfaces describe what a login or pay model exposes.
 */
package com.zalvenex.sdk;

import android.os.Bundle;

import com.zalvenex.sdk.api.LoginCallback;
import com.zalvenex.sdk.api.RobustApi;
import com.zalvenex.sdk.loginpart.LoginModel;
import com.zalvenex.sdk.paypart.PayModel;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

//软件的业务设计的核心
public class RobustModel {
    private RobustInitParams mInitParams;
    private WeakReference<LoginModel> mLoginModel;
    private WeakReference<PayModel> mPayModel;
    /**
     * Created and initialized with the model, so the suffix parameters exist before the init
     * params arrive; the ckey is added later by setInitParams.
     */
    private SuffixParams suffixParams = new SuffixParams();

    public RobustModel() {
        suffixParams.initSuffixParams();
    }

    /**
     * A second call throws even with a different bundle. A null bundle throws inside
     * RobustInitParams before mInitParams is assigned, so a later call can still succeed. If the
     * bundle has no "ckey", the suffix ckey is set to null.
     */
    public void setInitParams(Bundle bundle) {
        if (mInitParams != null) {
            throw new IllegalStateException("请不要重复初始化！");
        }
        mInitParams = new RobustInitParams(bundle);
        suffixParams.setCKey(mInitParams.getCKey());
    }

    public SuffixParams getSuffixParams() {
        return suffixParams;
    }

    public void setLoginModel(LoginModel loginModel) {
        if (mLoginModel == null) {
            mLoginModel = new WeakReference<>(loginModel);
        }
    }

    public void setPayModel(PayModel payModel) {
        if (mPayModel == null) {
            mPayModel = new WeakReference<>(payModel);
        }
    }

    public LoginModel getLoginModel() {
        if (mLoginModel == null || mLoginModel.get() == null) {
            throw new IllegalStateException("LoginModel 为 null,请检查是否进行初始化或者LoginModel已经被回收");
        }
        return mLoginModel.get();
    }

    public PayModel getPayModel() {
        if (mPayModel == null || mPayModel.get() == null) {
            throw new IllegalStateException("PayModel 为 null,请检查是否进行初始化或者PayModel已经被回收");
        }
        return mPayModel.get();
    }

    /**
     * Reads only the "ckey" entry from the bundle.
     */
    private class RobustInitParams  implements RobustApi.InitParamsKey{
        private String cKey;

        public RobustInitParams(Bundle initParams) {
            if (initParams == null) {
                throw new IllegalStateException("initParams为空，请检查是否正确传入initParams,初始化方法为：RobustApi.init(Context context, Bundle initParams)");
            }
            setCKey(initParams.getString("ckey"));
        }

        public void setCKey(String ckey) {
            this.cKey = ckey;
        }

        public String getCKey() {
            return this.cKey;
        }
    }

    public interface LoginPartModel {
        LoginCallback getLoginCallback();

        void setLoginCallback(LoginCallback loginCallback);

        void loginCompelete(int resultCode, JSONObject dataObj);
    }

    public interface PayPartModel {
        
    }

}
