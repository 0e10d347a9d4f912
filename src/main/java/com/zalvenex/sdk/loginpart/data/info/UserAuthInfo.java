package com.zalvenex.sdk.loginpart.data.info;

/**
 * 本地帐号验证登录返回的用户信息，字段与帐号注册返回的一致
 */
public class UserAuthInfo extends UserRegInfo {
}
