package com.zalvenex.sdk.loginpart.data.info;

/**
 * 帐号登录返回的用户信息
 * 字段名与服务器返回的json一致，由Gson按字段名解析；getter由InfoClass按名称反射读取，须保持public
 */
public class UserLoginInfo {

    private int uid;
    private String username;
    /** 登录时间，毫秒时间戳的十进制数字 */
    private String login_time;
    private String auth_token;
    private String access_token;
    private String nick_name;

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getLogin_time() {
        return login_time;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getNick_name() {
        return nick_name;
    }
}
