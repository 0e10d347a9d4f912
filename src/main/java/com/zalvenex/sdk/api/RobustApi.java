/*
 * Static entry point for the host app. init creates the single RobustMain once, and the
 * singleton's login and pay calls forward to it after checking that init has run. Calls to init
 * after the first are ignored, so a later context or bundle has no effect.
 */
package com.zalvenex.sdk.api;

import android.content.Context;
import android.os.Bundle;

import com.zalvenex.sdk.RobustMain;

/**
 * @function:Sdk入口API
 */

public class RobustApi {


    public interface InitParamsKey{
        String CKEY = "ckey";//必传参数
    }


    public static void init(Context context,Bundle sdkInitParams) {
        if (robustMain == null) {

            robustMain = new RobustMain();

            robustMain.initRobustMain(context,sdkInitParams);
        }
    }


    private static RobustApi INSTANCE = null;
    private static RobustMain robustMain = null;

    private RobustApi() {
    }

    /**
     * Created lazily on first call. The instance holds no state of its own; all work goes through
     * the static robustMain.
     */
    public static RobustApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RobustApi();
        }
        return INSTANCE;
    }

    public void startLogin(LoginCallback loginCallback) {
        if(checkInit()){
            robustMain.startLogin(loginCallback);
        }
    }


    public void startPay(Bundle payParams, PayCallback payCallback) {
        if(checkInit()){
            robustMain.startPay(payParams, payCallback);
        }
    }


    public void startRecharge() {
        robustMain.startRecharge();
    }


    /**
     * Never returns false: an uninitialised SDK throws instead, so the callers' if-guards pass
     * only when init has run.
     */
    private boolean checkInit(){
        if(robustMain==null){
            throw new IllegalStateException("请先调用 RobustApi.init(Context context, Bundle params) 进行sdk初始化");
        }
        return true;
    }
}
