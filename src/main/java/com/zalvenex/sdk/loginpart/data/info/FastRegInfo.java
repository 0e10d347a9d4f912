/*
 * Adds the new account's password to the inherited registration fields.
 */
package com.zalvenex.sdk.loginpart.data.info;

/**
 * 快速注册返回的帐号信息：帐号注册返回的用户信息及其密码
 * 字段名与服务器返回的json一致，由Gson按字段名解析；getter由InfoClass按名称反射读取，须保持public
 */
public class FastRegInfo extends UserRegInfo {

    private String password;

    public String getPassword() {
        return password;
    }
}
