/*
 * Login-related network calls. Each method copies its arguments into a string parameter map and
 * appends an endpoint path to SERVER_LOGIN_URL. It then queues the request on the NetCoreCenter
 * given to the constructor. Nothing is sent synchronously; results arrive through the supplied
 * NetCallBack. Every method that takes a password uses POST, and the rest use GET.
 */
package com.zalvenex.sdk.loginpart;

import com.zalvenex.sdk.NetCoreCenter;
import com.zalvenex.sdk.NetDataManager;

import java.util.HashMap;
import java.util.Map;

public class LoginNet implements NetDataManager.LoginPartNet{

    /**
     * The base ends with a slash, so endpoint paths are appended without a leading one, as in
     * "user/login/".
     */
    public static final String
            SERVER_LOGIN_URL="https://passport.sdkhost.example/";
    /**
     * Not null-checked; every method dereferences it, so a null NetCoreCenter fails on the first
     * request.
     */
    private NetCoreCenter mNetCoreCenter;
    public LoginNet(NetCoreCenter netCoreCenter){
        mNetCoreCenter=netCoreCenter;
    }
    @Override
    public void customerInfo(NetDataManager.NetCallBack netCallBack){
        // Requests without arguments pass null instead of an empty parameter map.
        mNetCoreCenter.requestEnqueueByGet(SERVER_LOGIN_URL +"customer/info/",null,netCallBack);
    }
    @Override
    public void boundUser(String access_token, String username, String password, NetDataManager.NetCallBack netCallBack){
        // Map keys are the request field names. A HashMap does not keep insertion order, so
        // parameter order is unspecified.
        Map<String,String> params=new HashMap<>();
        params.put("access_token",access_token);
        params.put("username",username);
        params.put("password",password);
        mNetCoreCenter.requestEnqueueByPost(SERVER_LOGIN_URL +"bound/user/",params,netCallBack);
    }
    @Override
    public void questionList(NetDataManager.NetCallBack netCallBack){
        mNetCoreCenter.requestEnqueueByGet(SERVER_LOGIN_URL +"question/list/",null,netCallBack);
    }
    @Override
    public void smsLogin(String mobile,String verify_code, NetDataManager.NetCallBack netCallBack){
        Map<String,String> params=new HashMap<>();
        params.put("mobile",mobile);
        params.put("verify_code",verify_code);
        // The mobile number and verification code travel as GET parameters.
        mNetCoreCenter.requestEnqueueByGet(SERVER_LOGIN_URL +"sms/login/",params,netCallBack);
    }
    @Override
    public void userCenter(String access_token,NetDataManager.NetCallBack netCallBack){
        Map<String,String> params=new HashMap<>();
        params.put("access_token",access_token);
        // The access token is the only parameter, and the request goes out as GET.
        mNetCoreCenter.requestEnqueueByGet(SERVER_LOGIN_URL +"user/center/",params,netCallBack);
    }
    @Override
    public void safeQuestion(String access_token,String question,String answer,NetDataManager.NetCallBack netCallBack){
        Map<String,String> params=new HashMap<>();
        params.put("access_token",access_token);
        params.put("question",question);
        params.put("answer",answer);
        // The question and its answer are sent with GET, together with the access token.
        mNetCoreCenter.requestEnqueueByGet(SERVER_LOGIN_URL +"safe/question/",params,netCallBack);
    }
    @Override
    public void boundMobile(String access_token,String mobile,String verify_code,NetDataManager.NetCallBack netCallBack){
        Map<String,String> params=new HashMap<>();
        params.put("access_token",access_token);
        params.put("mobile",mobile);
        params.put("verify_code",verify_code);
        // Binding a mobile number needs the access token plus the SMS verification code.
        mNetCoreCenter.requestEnqueueByGet(SERVER_LOGIN_URL +"bound/mobile/",params,netCallBack);
    }
    @Override
    public void modifyPassword(String access_token,String oldpassword,String newpassword,
                               NetDataManager.NetCallBack netCallBack){
        Map<String,String> params=new HashMap<>();
        params.put("access_token",access_token);
        params.put("oldpassword",oldpassword);
        params.put("newpassword",newpassword);
        // The old and new passwords are sent with POST, together with the access token.
        mNetCoreCenter.requestEnqueueByPost(SERVER_LOGIN_URL +"modify/password/",params,netCallBack);
    }
    @Override
    public void forgetReset(String username,String password,String ticket,NetDataManager.NetCallBack netCallBack){
        Map<String,String> params=new HashMap<>();
        params.put("username",username);
        params.put("password",password);
        params.put("ticket",ticket);
        // Resets the password for a username, sending a ticket along with the new password.
        mNetCoreCenter.requestEnqueueByPost(SERVER_LOGIN_URL +"forget/reset/",params,netCallBack);
    }
    @Override
    public void forgetTicket(String mobile,String verify_code,NetDataManager.NetCallBack netCallBack){
        Map<String,String> params=new HashMap<>();
        params.put("mobile",mobile);
        params.put("verify_code",verify_code);
        // Exchanges a mobile number and verification code for a response through the callback; it
        // uses GET.
        mNetCoreCenter.requestEnqueueByGet(SERVER_LOGIN_URL +"forget/ticket/",params,netCallBack);
    }
    @Override
    public void smsVerify(String type,String mobile,NetDataManager.NetCallBack netCallBack){
        Map<String,String> params=new HashMap<>();
        params.put("type",type);
        params.put("mobile",mobile);
        // The type string is forwarded unchanged; this method does not restrict its values.
        mNetCoreCenter.requestEnqueueByGet(SERVER_LOGIN_URL +"sms/verify/",params,netCallBack);
    }
    @Override
    public void userLogin(String username,String password,NetDataManager.NetCallBack netCallBack){
        Map<String,String> params=new HashMap<>();
        params.put("username",username);
        params.put("password",password);
        mNetCoreCenter.requestEnqueueByPost(SERVER_LOGIN_URL +"user/login/",params,netCallBack);
    }
    @Override
    public void fastReg(NetDataManager.NetCallBack netCallBack){
        // Quick registration sends no parameters at all.
        mNetCoreCenter.requestEnqueueByGet(SERVER_LOGIN_URL +"fast/reg/",null,netCallBack);
    }
    @Override
    public void userReg(String username,String password,NetDataManager.NetCallBack netCallBack){
        Map<String,String> params=new HashMap<>();
        params.put("username",username);
        params.put("password",password);
        mNetCoreCenter.requestEnqueueByPost(SERVER_LOGIN_URL +"user/reg/",params,netCallBack);
    }
    @Override
    public void userAuth(String auth_token,NetDataManager.NetCallBack netCallBack){
        Map<String,String> params=new HashMap<>();
        params.put("auth_token",auth_token);
        // The auth token is the sole parameter, sent with GET.
        mNetCoreCenter.requestEnqueueByGet(SERVER_LOGIN_URL +"user/auth/",params,netCallBack);
    }
}
