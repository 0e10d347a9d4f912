/*
 * Keeps a list of logged-in accounts as a JSON array string under one key in the default
 * preference store, each entry holding token, name, uid, login time and nickname.
 * saveToLocalUserInfo rewrites the array so that each uid appears once, with the latest save last.
 * findFromLocal reads the array back into objects, and clearAccountInfo drops the whole list. The
 * store is reached through the app state singleton on every call, so that singleton must be ready
 * before any static method here runs.
 */
package com.zalvenex.sdk.loginpart.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.RobustUtils;
import com.zalvenex.sdk.loginpart.LoginModel;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存到本地的用户信息
 */
public class LocalUserInfo implements Serializable {

    /**
     * Preference key holding the serialized account array.
     */
    private static final String LOCAL_USERINFO_SAVE = "local_userinfo_save";
    private String authToken;
    private String userName;
    private String uid;
    private String loginTime;
    private String nick_name;

    /**
     * Set only by saveToLocalUserInfo, to the full array text it just wrote.
     */
    private String content;
    private static final String TAG = LocalUserInfo.class.getSimpleName();

    /**
     * Private, so instances come only from create, saveToLocalUserInfo or findFromLocal.
     */
    private LocalUserInfo() {
    }

    private static LoginModel.PreferenceData getSP() {
        return RobustAppState.getInstance().getRobustModel().getLoginModel().getSP();
    }

    /**
     * Builds an in-memory record only. Nothing is read or written, and content stays null.
     */
    public static LocalUserInfo create(String authToken, String userName, String uid, String loginTime, String nick_name) {
        LocalUserInfo localUserInfo = new LocalUserInfo();
        localUserInfo.authToken = authToken;
        localUserInfo.userName = userName;
        localUserInfo.uid = uid;
        localUserInfo.loginTime = loginTime;
        localUserInfo.nick_name = nick_name;
        return localUserInfo;
    }


    @SuppressLint("NewApi")
    public static LocalUserInfo saveToLocalUserInfo(final String authToken, final String userName, final String uid, final String loginTime, final String nick_name) {
        LocalUserInfo localUserInfo = new LocalUserInfo();
        localUserInfo.authToken = authToken;
        localUserInfo.userName = userName;
        localUserInfo.uid = uid;
        localUserInfo.loginTime = loginTime;
        localUserInfo.nick_name = nick_name;

        String accountInfo = getSP().getDefault().get(LOCAL_USERINFO_SAVE);
        JSONArray array;
        try {
            // Null or empty text starts a fresh array. Any other text must parse as a JSON array,
            // otherwise the catch returns null and nothing is saved.
            if (TextUtils.isEmpty(accountInfo)) {
                array = new JSONArray();
            } else {
                array = new JSONArray(accountInfo);
            }
            int exist = -1;
            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.getJSONObject(i);
                // Matches on the uid string and stops at the first hit. Entries without a uid key
                // never match.
                if (temp.has("uid") && uid.equals(temp.getString("uid"))) {
                    exist = i;
                    break;
                }
            }

            if (exist >= 0) {
                // JSONArray.remove exists only from API 19, so older devices use the helper and
                // take the array it returns.
                if (Build.VERSION.SDK_INT >= 19) {
                    array.remove(exist);
                } else {
                    array = RobustUtils.remove(array, exist);
                }
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("authToken", authToken);
            jsonObj.put("userName", userName);
            jsonObj.put("uid", uid);
            jsonObj.put("loginTime", loginTime);
            jsonObj.put("nick_name", nick_name);
            // Appending after the removal moves a re-saved account to the end. For example, saving
            // uid "7" into [uid 7, uid 9] gives [uid 9, uid 7].
            array.put(jsonObj);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
            return null;
        }
        // Reached only when the array was built without error, so content and storage change
        // together.
        localUserInfo.content = array.toString();
        getSP().getDefault().set(LOCAL_USERINFO_SAVE, localUserInfo.content);
        return localUserInfo;
    }

    /**
     * Returns null when nothing is stored or the text fails to parse. Otherwise it returns one
     * object per entry in stored order, oldest save first, which may be an empty array.
     */
    public static LocalUserInfo[] findFromLocal(Context ctx) {
        String content = getSP().getDefault().get(LOCAL_USERINFO_SAVE);
        LocalUserInfo[] infos = null;
        if (!TextUtils.isEmpty(content)) {
            JSONArray array;
            try {
                array = new JSONArray(content);
                LocalUserInfo[] array2Local = new LocalUserInfo[array.length()];

                for (int ii = 0; ii < array.length(); ii++) {
                    JSONObject jsonObject = array.getJSONObject(ii);
                    LocalUserInfo localUser = new LocalUserInfo();
                    // optString gives an empty string for a missing key, so a missing authToken
                    // makes isValid false instead of throwing.
                    localUser.authToken = jsonObject.optString("authToken");
                    localUser.userName = jsonObject.optString("userName");
                    localUser.uid = jsonObject.optString("uid");
                    localUser.loginTime = jsonObject.optString("loginTime");
                    localUser.nick_name = jsonObject.optString("nick_name");
                    array2Local[ii] = localUser;
                }
                // Assigned only after the loop finishes, so an error part way through leaves infos
                // null rather than half filled.
                infos = array2Local;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return infos;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUid() {
        return uid;
    }

    public String getNick_name() {
        return nick_name;
    }

    /**
     * Only the token decides validity. Name and uid are not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(authToken);
    }

    /**
     * Removes every saved account at once, not just one.
     */
    public static void clearAccountInfo() {
        getSP().getDefault().remove(LOCAL_USERINFO_SAVE);
    }
}
