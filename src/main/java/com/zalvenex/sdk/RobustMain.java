/*
 * Connects the SDK components and opens its screens. initRobustMain must run first. It initializes
 * the utilities and RobustAppState, registers the login and pay network implementations, the
 * analytics helper and the login and pay models, and then builds RobustConfig, which reads those
 * registrations. startLogin opens the user-auth screen for the most recent valid stored user, or
 * the main login screen if there is none. startPay and startRecharge open the payment screens.
 */
package com.zalvenex.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalvenex.sdk.api.LoginCallback;
import com.zalvenex.sdk.api.PayCallback;
import com.zalvenex.sdk.common.analytics.AnalyticsHelper;
import com.zalvenex.sdk.loginpart.LoginModel;
import com.zalvenex.sdk.loginpart.LoginNet;
import com.zalvenex.sdk.loginpart.data.LocalUserInfo;
import com.zalvenex.sdk.loginpart.ui.activity.MainLoginActivity;
import com.zalvenex.sdk.loginpart.ui.activity.UserAuthActivity;
import com.zalvenex.sdk.paypart.PayModel;
import com.zalvenex.sdk.paypart.PayNet;
import com.zalvenex.sdk.paypart.data.PayInfo;
import com.zalvenex.sdk.paypart.ui.activity.MainPayActivity;
import com.zalvenex.sdk.paypart.ui.activity.RechargeListActivity;

/**
 * RobustMain 组建的中介者
 */
public class RobustMain {
   private RobustAppState mAppState;
   private Context mContext;

   /**
    * These fields hold strong references to the nets and models, which NetDataManager and
    * RobustModel keep only weakly. Without them the objects could be collected and the shared
    * getters would throw.
    */
   private NetDataManager.LoginPartNet loginNet;
   private NetDataManager.PayPartNet payNet;

   private LoginModel loginModel;
   private PayModel payModel;

   private PayInfo mPayInfo;

    //其他非核心类
    private RobustConfig mConfig;
    private AnalyticsHelper mAnalyticsHelper;
    /*****************************  通信相关 start ****************************/
    //初始化
    public void initRobustMain(Context c, Bundle bundle) {
        // The context passed in is kept as given for starting activities, while RobustAppState
        // gets the application context.
        mContext = c;
        mAppState = RobustAppState.getInstance();
        RobustUtils.initUtils(mContext.getApplicationContext());

        mAppState.setApplicationContext(mContext.getApplicationContext());
        // The order matters: initAppState must come before setInitParams and getNetCoreCenter,
        // which throw otherwise, and RobustConfig must come last because its constructor reads the
        // registered login net and model. A second initRobustMain call throws from setInitParams,
        // since RobustModel accepts init params once.
        mAppState.initAppState();
        mAppState.setInitParams(bundle);

        loginNet = new LoginNet(mAppState.getNetCoreCenter());
        payNet = new PayNet(mAppState.getNetCoreCenter());
        mAnalyticsHelper = AnalyticsHelper.getInstance();
        mAnalyticsHelper.init(mAppState.getNetCoreCenter());
        mAppState.initNetManger(loginNet,payNet);

        loginModel = new LoginModel();
        payModel = new PayModel();
        mAppState.initModel(loginModel,payModel);

        mConfig = new RobustConfig();
        mAppState.setConfig(mConfig);
    }
/*****************************  通信相关 end ****************************/

    /*****************************  登录相关 start ******************************/
    //开始登录，初始化界面处理管理
   public void startLogin(LoginCallback loginCallback) {
       // loginModel is set only by initRobustMain, so it must have run before this call.
       loginModel.setLoginCallback(loginCallback);
       showLoginPage();
   }


    private void showLoginPage(){
        LocalUserInfo info = checkLastLoginUser();
        if (info != null && info.isValid()) {
            Intent userAuthIntent = new Intent(mContext, UserAuthActivity.class);
            userAuthIntent.putExtra("loginUser", info);
            userAuthIntent.putExtra("page_source", "from_start");
            mContext.startActivity(userAuthIntent);
        } else {
           //首次注册登录
            Intent mainIntent = new Intent(mContext, MainLoginActivity.class);
            mContext.startActivity(mainIntent);
        }
    }

    //查找最近一次登录的本地用户
    private LocalUserInfo checkLastLoginUser() {
        // Returns the stored user with the newest login time, or null when none is stored.
        LocalUserInfo[] infos = LocalUserInfo.findFromLocal(mContext);
        LocalUserInfo info=null;
        if (infos == null || infos.length == 0) {
            info = null;
        }else {
            sort(infos);
            for (int i = 0; i < infos.length; i++) {
                LocalUserInfo user = infos[i];
                RobustLog.e("showUserInfo",user.getNick_name() + "  >>>  " + user.getLoginTime());
            }
            //返回排序后的第一个元素
            info = infos[0];
        }
        return info;
    }

    //使用简单排序算法，按登录时间从新到旧排序
    private void sort(LocalUserInfo[] infos){
        LocalUserInfo localUserInfo;
        for (int i = 0; i < infos.length; i++) {
            for (int j = 0; j < infos.length - 1; j++) {
                long time = Long.parseLong(infos[j].getLoginTime());
                long nextTime = Long.parseLong(infos[j+1].getLoginTime());
                if (time < nextTime) {
                    localUserInfo = infos[j];
                    infos[j] = infos[j+1];
                    infos[j+1] = localUserInfo;
                }
            }
        }
    }

    /*****************************  登录相关 end ******************************/

    /*****************************  支付相关 start ******************************/
    //开始支付
    public void startPay(Bundle payInfo,PayCallback callback) {
        // Each call replaces the previous PayInfo and callback on payModel before the payment
        // screen starts.
        mPayInfo = new PayInfo(payInfo);
        payModel.setCurrentPayInfo(mPayInfo);
        payModel.setPayCallback(callback);

        Intent intent = new Intent(mContext, MainPayActivity.class);
        mContext.startActivity(intent);
    }

    //开始充值
    public void startRecharge() {
        Intent intent=new Intent(mContext, RechargeListActivity.class);
        mContext.startActivity(intent);
    }
    /*****************************  支付相关 end ******************************/
}
