/*
 * Copies user fields out of an arbitrary object by reflection, matching its public methods against
 * exact getter names and storing what they return. The constructor is the only writer, and the
 * getters just read those copies. An object that exposes none of the six getters is rejected with
 * IllegalStateException.
 */
package com.zalvenex.sdk.loginpart.data;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InfoClass {

    private String username;
    private int uid;
    private String login_time;
    private String auth_token;
    private String access_token;
    private String nick_name;

    /**
     * Exact method names looked up on the bean. A bean whose getters are spelled differently
     * contributes nothing.
     */
    private final String getUsername = "getUsername";
    private final String getUid = "getUid";
    private final String getLogin_time = "getLogin_time";
    private final String getAuth_token = "getAuth_token";
    private final String getAccess_token = "getAccess_token";
    private final String getNick_name = "getNick_name";


    public InfoClass(Object infoBean) {
        int count = 0;
        Class cls = infoBean.getClass();
        // getMethods lists public methods, including inherited ones, so a getter declared in a
        // superclass also matches.
        Method[] methods = cls.getMethods();
        for (Method method : methods) {
            try {
                if (getUsername.equals(method.getName())) {
                    username = (String) method.invoke(infoBean);
                    count++;
                }

                if (getUid.equals(method.getName())) {
                    // The cast unboxes the Integer that the reflective call returns. A getUid of
                    // another return type throws ClassCastException, which the catches below do
                    // not handle.
                    uid = (int) method.invoke(infoBean);
                    count++;
                }

                if (getLogin_time.equals(method.getName())) {
                    login_time = (String) method.invoke(infoBean);
                    count++;
                }

                if (getAuth_token.equals(method.getName())) {
                    auth_token = (String) method.invoke(infoBean);
                    count++;
                }

                if (getAccess_token.equals(method.getName())) {
                    access_token = (String) method.invoke(infoBean);
                    count++;
                }

                if (getNick_name.equals(method.getName())) {
                    nick_name = (String) method.invoke(infoBean);
                    count++;
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // count is the number of matched getters, so one match is enough. For example, a bean with
        // only getUid gives count 1 and leaves all string fields null.
        if (count <= 0) {
            throw new IllegalStateException("请检查传入的参数infoBean，是否是用户信息bean.");
        }
    }

    public String getUsername() {
        return username;
    }

    public int getUid() {
        return uid;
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
