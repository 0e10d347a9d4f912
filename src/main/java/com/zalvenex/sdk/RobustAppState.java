/*
 * A lazily created singleton holding the process-wide NetDataManager, RobustModel, application
 * Context and RobustConfig. initAppState must run first: every setter and getter for the manager
 * or model throws IllegalStateException until it has. The context should be set before
 * initAppState, because the background service is started only when a context is present.
 */
package com.zalvenex.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalvenex.sdk.loginpart.LoginModel;
import com.zalvenex.sdk.paypart.PayModel;

//用户登录和用户支付状态等业务操作的管理。
public class RobustAppState {
    private RobustModel mRobustModel;
    private Context mContext;
    private NetDataManager mNetDataManager;
    private RobustConfig mConfig;
    private static RobustAppState INSTANCE;

    private RobustAppState() {

    }

    public static RobustAppState getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RobustAppState();
        }
        return INSTANCE;
    }

    //初始化AppState
    public void initAppState() {
        /**
         * 1、创建Manager类
         * 2、创建Model类
         * 3、启动服务
         */
        if (mNetDataManager == null) {
            mNetDataManager = new NetDataManager();
        }

        if (mRobustModel == null) {
            mRobustModel = new RobustModel();
        }

        if (mContext != null) {
            Intent intent = new Intent(mContext, RobustService.class);
            mContext.startService(intent);
        }
    }

    /**
     * RobustModel accepts init params once, so a second call throws from there.
     */
    public void setInitParams(Bundle initParams) {
        if(mRobustModel == null){
            throw new IllegalStateException("setInitParams() called before initAppState()");
        }
        mRobustModel.setInitParams(initParams);
    }

    /**
     * getConfig returns null until a config is stored here, which RobustMain does as the last step
     * of its initialization.
     */
    public void setConfig(RobustConfig config) {
        this.mConfig = config;
    }

    public RobustConfig getConfig(){
        return mConfig;
    }

    public void setApplicationContext(Context context) {
        this.mContext = context;
    }
    public Context getApplicationContext(){
        return this.mContext;
    }

    /**
     * NetCoreCenter
     */
    public NetCoreCenter getNetCoreCenter() {
        if(mNetDataManager == null){
            throw new IllegalStateException("getNetCoreCenter() called before initAppState()");
        }
        return mNetDataManager.getNetCoreCenter();
    }

    private void setLoginNet(NetDataManager.LoginPartNet loginNet) {
        if(mNetDataManager == null){
            throw new IllegalStateException("setLoginNet() called before initAppState()");
        }
        mNetDataManager.setLoginNet(loginNet);
    }

    private void setPayNet(NetDataManager.PayPartNet payNet) {
        if(mNetDataManager == null){
            throw new IllegalStateException("setPayNet() called before initAppState()");
        }
        mNetDataManager.setPayNet(payNet);
    }

    /**
     * Both setters need initAppState to have run. They keep only the first implementations passed,
     * held weakly.
     */
    public void initNetManger(NetDataManager.LoginPartNet loginNet, NetDataManager.PayPartNet payNet) {
        setLoginNet(loginNet);
        setPayNet(payNet);
    }

    /**
     * NetDataManager
     */
    public NetDataManager getNetDataManager() {
        if(mNetDataManager == null){
            throw new IllegalStateException("getNetDataManager() called before initAppState()");
        }
        return mNetDataManager;
    }
    /**
     * Like initNetManger, this needs initAppState first and keeps only the first models passed,
     * held weakly.
     */
    public void initModel(LoginModel loginModel, PayModel payModel){
        setLoginModel(loginModel);
        setPayModel(payModel);
    }

    private void setLoginModel(LoginModel loginModel) {
        if(mRobustModel == null){
            throw new IllegalStateException("getNetDataManager() called before initAppState()");
        }
        mRobustModel.setLoginModel(loginModel);
    }

    private void setPayModel(PayModel payModel) {
        if(mRobustModel == null){
            throw new IllegalStateException("setPayModel() called before initAppState()");
        }
        mRobustModel.setPayModel(payModel);
    }

    /**
     * RobustModel
     */
    public RobustModel getRobustModel() {
        if(mRobustModel == null){
            throw new IllegalStateException("getRobustModel() called before initAppState()");
        }
        return mRobustModel;
    }

}
