package com.zalvenex.sdk.common.analytics;

/**
 * 用户行为收集场景,动作列表.
 *
 * 数据为长度为2的数组. 0-ID值
 * 1-ID NAME
 *
 */
public class AnalyticsArrays {
    /*----------------------------------------------登录---------------------------------------------------------*/
    /**
     * 一键登录
     */
    public static final String[] FAST_LOGIN = new String[]{"fast_login","一键登录"};

    /**
     * 点击进入用户名登录
     */
    public static final String[] USER_LOGIN_ENTER = new String[]{"user_login_enter","点击进入用户名登录"};

    /**
     * 点击进入手机号登录
     */
    public static final String[] THIRD_LOGIN_ENTER_MOBILE = new String[]{"third_login_enter_mobile","点击进入手机号登录"};

    /**
     * 点击进入微信登录
     */
    public static final String[] THIRD_LOGIN_ENTER_WEIXIN = new String[]{"third_login_enter_weixin","点击进入微信登录"};

    /**
     * 点击进入QQ登录
     */
    public static final String[] THIRD_LOGIN_ENTER_QQ = new String[]{"third_login_enter_qq","点击进入QQ登录"};

    /**
     * 点击用户名登录页面的注册
     */
    public static final String[] USER_REGIST = new String[]{"user_regist","点击用户名登录页面的注册"};

    /**
     * 点击用户名登录页面的登录
     */
    public static final String[] USER_LOGIN = new String[]{"user_login","点击用户名登录页面的登录"};

    /**
     * 点击注册并登录
     */
    public static final String[] REGIST_AND_LOGIN = new String[]{"regist_and_login","点击注册并登录"};

    /**
     * 点击手机号登录页面获取验证码
     */
    public static final String[] MOBILE_LOGIN_VERIFYCODE = new String[]{"mobile_login_verifycode","点击手机号登录页面获取验证码"};

    /**
     * 点击手机号登录页面登录
     */
    public static final String[] MOBILE_LOGIN = new String[]{"mobile_login","点击手机号登录"};

    /*----------------------------------------------主渲染页---------------------------------------------------------*/
    /**
     * 点击用户中心悬浮按钮
     */
    public static final String[] USER_CENTER_TIPS = new String[]{"user_center_tips","点击用户中心悬浮按钮"};

    /**
     * 点击用户中心首页充值
     */
    public static final String[] USER_CENTER_PAGE1_HOME_RECHARGE= new String[]{"user_center_page1_home_recharge","点击用户中心首页充值"};

    /**
     * 点击用户中心首页完善用户资料按钮
     */
    public static final String[] USER_CENTER_PAGE1__HOME_COMPLEMENTARY= new String[]{"user_center_page1__home_complementary","点击用户中心首页完善用户资料按钮"};

    /**
     * 点击用户中心首页切换帐户按钮
     */
    public static final String[] USER_CENTER_PAGE1_HOME_SWITCH_ACCOUNT= new String[]{"user_center_page1_home_switch_account","点击用户中心首页切换帐户按钮"};

    /*--------------------------------------------------------------------------------------------------*/
    /**
     * 点击用户中心完善用户资料页面绑定手机
     */
    public static final String[] USER_CENTER_PAGE2_COMPLEMENTARY_BIND_MOBILE= new String[]{"user_center_page2_complementary_bind_mobile","点击用户中心完善用户资料页面绑定手机"};

    /**
     * 点击用户中心完善用户资料页面设定问题
     */
    public static final String[] USER_CENTER_PAGE2_COMPLEMENTARY_BIND_SAFE_QUESTION= new String[]{"user_center_page2_complementary_bind_safe_question","点击用户中心完善用户资料页面设定问题"};

    /*----------------------------------------------充值渲染页---------------------------------------------------------*/
    /**
     * 配置充值列表渲染页面,0-动作ID,1-动作名
     */
    public static String[] RECHARGE_LIST_PAGE = new String[2];

    /*-------------------------------------------------------支付页-------------------------------------------------------*/
    /**
     * 配置支付页面,0-动作ID,1-动作名
     */
    public static String[] PAY_LIST_PAGE = new String[2];

    /**
     * 支付页面点击充值并支付按钮
     */
    public static final String[] PAY_MAIN_RECHARGE_AND_PAY = new String[]{"pay_main_recharge_and_pay","支付页面点击充值并支付按钮"};

    /**
     * 支付页面点击取消按钮
     */
    public static final String[] PAY_MAIN_CANCEL = new String[]{"pay_main_cancel","支付页面点击取消按钮"};

    /**
     * 支付页面点击余额支付按钮
     */
    public static final String[] PAY_MAIN_BALANCE_PAY = new String[]{"pay_main_balance_pay","支付页面点击余额支付按钮"};

}
