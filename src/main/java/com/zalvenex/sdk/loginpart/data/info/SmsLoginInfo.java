package com.zalvenex.sdk.loginpart.data.info;

/**
 * 短信验证码登录返回的用户信息，字段与帐号注册返回的一致
 */
public class SmsLoginInfo extends UserRegInfo {
}
