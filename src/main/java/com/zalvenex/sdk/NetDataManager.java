/*
 * Owns one NetCoreCenter and a main-thread ResponseDelivery and links them at construction, so
 * asynchronous callbacks from that NetCoreCenter are posted to the main looper. It also holds the
 * login and pay network implementations through weak references. Each setter keeps only its first
 * value, and each getter throws IllegalStateException when nothing was set or the object has been
 * collected. The nested interfaces define the login and pay calls and the NetCallBack that
 * NetCoreCenter drives.
 */
package com.zalvenex.sdk;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 将基础数据通过LoginPartNet 和 PayPartNet进行区分
 * 进行具体网络业务的分发处理。
 *          1、可以从异步线程回到主线程。
 */
public class NetDataManager {

    private NetCoreCenter mNetCoreCenter;
    private ResponseDelivery mDelivery;
    private WeakReference<LoginPartNet> mLoginNet;
    private WeakReference<PayPartNet> mPayNet;

    /**
     * Both fields start null, so both objects are always created. setDelivery runs before
     * getNetCoreCenter can hand the center out, so every request from it sees the delivery.
     */
    public NetDataManager() {
        if (mNetCoreCenter == null) {
            mNetCoreCenter = new NetCoreCenter();
        }
        if (mDelivery == null) {
            mDelivery = new ResponseDelivery();
        }
        mNetCoreCenter.setDelivery(mDelivery);
    }

    public NetCoreCenter getNetCoreCenter() {
        return mNetCoreCenter;
    }

    /**
     * Only the first call stores a reference; later calls are ignored even if the earlier object
     * has since been collected. The reference is weak, so the caller must keep a strong reference
     * elsewhere, as RobustMain does with its fields.
     */
    public void setLoginNet(LoginPartNet loginNet) {
        if (mLoginNet == null) {
            mLoginNet = new WeakReference<>(loginNet);
        }
    }

    public void setPayNet(PayPartNet payNet) {
        if (mPayNet == null) {
            mPayNet = new WeakReference<>(payNet);
        }
    }

    /**
     * This throws instead of returning null, so a missing or collected login network fails at the
     * point of use.
     */
    public LoginPartNet getLoginNet() {
        if (mLoginNet == null || mLoginNet.get() == null) {
            throw new IllegalStateException("LoginNet 为 null,请检查是否进行初始化或者LoginPart已经被回收");
        }
        return mLoginNet.get();
    }

    public PayPartNet getPayNet() {
        if (mPayNet == null || mPayNet.get() == null) {
            throw new IllegalStateException("PayNet 为 null,请检查是否进行初始化或者PayPart已经被回收");
        }
        return mPayNet.get();
    }

    /**
     * LoginPart网络接口
     */
    public interface LoginPartNet {
        //首次登录
        void userLogin(String userName, String password, NetCallBack callBack);

        void userAuth(String token, NetCallBack callBack);

        void userCenter(String token, NetCallBack callBack);

        //forget ticket
        void forgetTicket(String type, String account, NetCallBack callBack);

        //reset pwd
        void forgetReset(String type, String info, String stationType, NetCallBack callBack);

        //免费注册
        void userReg(String UserName, String password, NetCallBack callBack);

        //快捷注册
        void fastReg(NetCallBack callBack);

        //绑定手机号
        void boundMobile(String InfoReg, String mobile, String token, NetCallBack callBack);

        //用户绑定手机后的关联会员的操作
        void boundUser(String userName, String userPwd, String token, NetCallBack callBack);

        //设置用户的安全密保问题
        void safeQuestion(String question_1, String answer_1, String token, NetCallBack callBack);

        //修改密码
        void modifyPassword(String type, String value, String token, NetCallBack callBack);

        //验证码
        void smsLogin(String InfoReg, String verifyCode, NetCallBack callBack);

        void smsVerify(String InfoReg, String url, NetCallBack callBack);

        //获取用户的安全密保问题列表
        void questionList(NetCallBack callBack);

        //获取用户的信息
        void customerInfo(NetCallBack callBack);
    }

    /**
     * PayPart网络接口
     */
    public interface PayPartNet {
        void wapPay(String token, String appName, String playCode, String origin, String area, String server, String role, String payCount, NetCallBack callBack);

        void paymentList(NetCallBack callBack);

        void balancePay(String token, String appName, String playCode, String origin, String area, String server, NetCallBack callBack);

        void rechargeSkip(String appName, String playCode, String rawAmount, NetCallBack callBack);

        void balanceInfo(String token, NetCallBack callBack);

        void dealList(String token, String pageID, String pageSize, NetCallBack callBack);
    }

    /**
     * NetCoreCenter calls onFailure and then onComplete(url, null) on an IOException. For any HTTP
     * reply, including non-2xx statuses, it calls onResponse and then onComplete(null, bodyText).
     * Both pairs run on the main thread when a delivery is set and the reply arrives on a worker
     * thread.
     */
    public interface NetCallBack {
        void onFailure(Request request, IOException e);

        void onResponse(Response response);

        void onComplete(String url, String responseBody);
    }

}
