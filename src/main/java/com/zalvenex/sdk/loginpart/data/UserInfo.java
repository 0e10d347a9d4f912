/*
 * Pairs a saved account with an access token, copying uid, auth token, user name and login time
 * out of a LocalUserInfo.
 */
package com.zalvenex.sdk.loginpart.data;

public class UserInfo {

    private String uid;
    private String auth_token;
    private String access_token;
    private String username;
    private String login_time;

    public UserInfo(LocalUserInfo localUser, String access_token) {
        setLocalUserInfo(localUser);
        this.access_token = access_token;
    }

    /**
     * Overwrites the four copied fields but leaves access_token as it was. The nickname is not
     * carried over.
     */
    public void setLocalUserInfo(LocalUserInfo localUserInfo) {
        uid = localUserInfo.getUid();
        auth_token = localUserInfo.getAuthToken();
        username = localUserInfo.getUserName();
        login_time = localUserInfo.getLoginTime();
    }

    public String getUid() {
        return uid;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getUsername() {
        return username;
    }

    public String getLogin_time() {
        return login_time;
    }
}
