/*
 * Holds the SDK's login state. It builds a JSON login result from a user-info bean and hands it to
 * the registered LoginCallback. It keeps the current UserInfo after storing the account locally,
 * and clears both on logout. The constructor binds a preference store to the application context
 * from RobustAppState and creates a TipViewPresident. setLoginCallback must run before any login
 * completion, or completion throws IllegalStateException.
 */
package com.zalvenex.sdk.loginpart;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.RobustModel;
import com.zalvenex.sdk.api.LoginCallback;
import com.zalvenex.sdk.common.ui.center.TipViewPresident;
import com.zalvenex.sdk.loginpart.data.InfoClass;
import com.zalvenex.sdk.loginpart.data.LocalUserInfo;
import com.zalvenex.sdk.loginpart.data.UserInfo;
import com.zalvenex.sdk.tools.kiss.data.KVPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel implements RobustModel.LoginPartModel {
    private final static String TAG = LoginModel.class.getSimpleName();
    private PreferenceData mSPData;
    private TipViewPresident mTipViewPresident;
    public LoginModel() {
        // Fields are still null when a constructor starts, so both checks pass and every
        // LoginModel gets its own PreferenceData and TipViewPresident.
        if (mSPData == null) {
            mSPData = new PreferenceData(RobustAppState.getInstance().getApplicationContext());
        }
        if (mTipViewPresident == null) {
            mTipViewPresident = new TipViewPresident();
        }
    }

    public PreferenceData getSP() {
        return mSPData;
    }

    public TipViewPresident getTipViewPresident() {
        return mTipViewPresident;
    }


    /**
     * Null until setLoginCallback runs; getLoginCallback and loginCompelete(int, JSONObject) throw
     * IllegalStateException while it stays null.
     */
    private LoginCallback mLoginCallback;

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        mLoginCallback = loginCallback;
    }

    @Override
    public LoginCallback getLoginCallback() {
        if(mLoginCallback==null)
            throw new IllegalStateException("mLoginCallback is null, 请检查是否有发起登录，并设置监听");
        return mLoginCallback;
    }


    public void loginCompeleteByBean(int code, Object infoBean) {
        // A raw JSONObject is rejected up front; the value must be a user-info bean that InfoClass
        // can read.
        if(infoBean instanceof JSONObject)
            throw new IllegalStateException("请检查方法调用，是否出错，infoBean必须为用户信息类型Bean");
        InfoClass infoClass=new InfoClass(infoBean);
        // The uid is stringified by concatenation, so a numeric uid 1024 becomes "1024". If the
        // callback is missing, this throws before the user center tip below is shown.
        loginCompelete(code, infoClass.getUid()+"",
                infoClass.getUsername(), infoClass.getLogin_time(),infoClass.getAccess_token(),infoClass.getAuth_token());
        //显示浮窗
        getTipViewPresident().showUserCenterTip();
    }
    /**
     * 组装用户数据并回调登录结果
     */
    private void loginCompelete(int code, String uid, String userName,
                                String loginTime,String accessToken,String authToken) {
        //发给游戏侧
        JSONObject data = new JSONObject();
        // A JSONException is only logged, so a partly filled object is still delivered to the
        // callback.
        try {
            data.put("uid", uid);
            data.put("username", userName);
            data.put("login_time", loginTime);
            // Tokens are added only when non-empty, so a null or "" token yields no key at all
            // rather than an empty value.
            if(!TextUtils.isEmpty(accessToken))
                data.put("access_token",accessToken);
            if(!TextUtils.isEmpty(authToken))
                data.put("auth_token",authToken);
        }catch (JSONException e){
            Log.e(TAG, e.toString());
        }
        loginCompelete(code, data);
    }

    @Override
    public void loginCompelete(int code, JSONObject rep) {
        if(mLoginCallback==null)
            throw new IllegalStateException("mLoginCallback is null, 请检查是否有发起登录，并设置监听");
        mLoginCallback.onCompelete(code,rep);
    }






    /**
     * 设置当前用户
     */
    public UserInfo setCurrentUser(Object infoBean) {
        InfoClass infoClass=new InfoClass(infoBean);
        return setCurrentUser(infoClass.getAuth_token(),infoClass.getUsername(),
                infoClass.getUid()+"",infoClass.getLogin_time(),infoClass.getAccess_token(),infoClass.getNick_name());
    }
    /**
     * Login 隶属某些数据，一般是用户信息，就需要存入本地
     */
    private UserInfo setCurrentUser(String auth_token, String userName,
                                    String uid, String login_time,String access_token,String nick_name) {
        // The access token is not given to local storage; it only goes into the in-memory
        // UserInfo.
        LocalUserInfo localUserInfo= LocalUserInfo.saveToLocalUserInfo(auth_token, userName, uid, login_time,nick_name);
        UserInfo userInfo;
        // If saving returns null or an invalid record, an unsaved record is built from the same
        // values instead, so a UserInfo is returned either way.
        if(localUserInfo!=null&&localUserInfo.isValid())
            userInfo= setCurrentUser(localUserInfo, access_token);
        else
            userInfo=setCurrentUser(LocalUserInfo.create(auth_token,userName,uid,login_time,nick_name), access_token);
        return userInfo;
    }
    /**
     * 设置当前的登录用户数据
     */
    private UserInfo setCurrentUser(LocalUserInfo localUserInfo,String access_token) {
        // Replaces any previous current user.
        mCurrentUser =new UserInfo(localUserInfo,access_token);
        return mCurrentUser;
    }
    /**
     * Null before the first setCurrentUser and again after logout.
     */
    private UserInfo mCurrentUser;
    /**
     * 获取当前的用户信息
     */
    public UserInfo getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * 注销帐号
     */
    public void logout() {
        mCurrentUser =null;
        // Clears the in-memory user first, then the stored account record.
        LocalUserInfo.clearAccountInfo();
    }

    //----------------------------------------------------the class of mSPData

    public class PreferenceData {
        /**
         * Name of the preference file that backs the store.
         */
        private final String LOGIN_MAIN_PREFERENCE = "login_main_preference";
        private KVPreference mDefaultPreference;
        public PreferenceData(Context context) {
            if (mDefaultPreference == null) {
                mDefaultPreference = new KVPreference(context,LOGIN_MAIN_PREFERENCE);
            }
        }

        public KVPreference getDefault() {
            return mDefaultPreference;
        }


    }

}
