/*
 * Parses a server reply shaped as a JSON object with code, data and msg, then maps the data string
 * into a bean of the given class with Gson. Flags record how far parsing got. Subclasses decide
 * validity in isEffective, usually from isSuccessFull, isParseSuccessFull and the code checks. The
 * constructor does all of this work, so the flags and fields are set once it returns.
 */
package com.zalvenex.sdk.loginpart.data.info.response;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 返回的 响应数据 基类
 */
public abstract class ResponseBase<T> implements ResponseInter {

    private T dataBean;
    /**
     * True once the reply text is non-empty, even if parsing later fails.
     */
    private boolean isSuccessfull = false;

    /**
     * Stays -1 until a code is read, so verifyDefaultCode is false for empty or malformed replies.
     */
    private int code = -1;
    private String data = "";
    private String msg = "";
    private static final boolean debug = true;

    private static final int DEFAULT_CODE = 200;
    private static final String TAG = ResponseBase.class.getSimpleName();
    private boolean parseSuccessFull = false;

    public ResponseBase(String responseData, Class cls) {
        if (TextUtils.isEmpty(responseData)) {
            setMsg("登录失败,与服务器通信失败");
            return;
        } else {
            isSuccessfull = true;
            JSONObject jb;
            try {
                jb = new JSONObject(responseData);
                // getInt throws when code is missing, which counts as a first-level parse error. A
                // missing data or msg just yields an empty string.
                code = jb.getInt("code");
                data = jb.optString("data");
                msg = jb.optString("msg");
            } catch (JSONException e) {
                setMsg("一级数据解析错误");
                Log.e(TAG, e.toString());
                return;
            }
            // The Class is passed raw into parse(Class<T>), so the caller must supply the class
            // that matches T.
            parse(cls);
        }
    }

    public ResponseBase<T> parse(Class<T> cls) {
        // Set before the attempt so that only a thrown exception clears it. A null result from
        // Gson, such as for empty data, still counts as success.
        parseSuccessFull = true;
        try {
            Gson gson = new Gson();
            dataBean = gson.fromJson(getData(), cls);
        } catch (Exception e) {
            parseSuccessFull = false;
            setMsg("服务器数据格式返回有误");
            Log.e(TAG, e.toString());
        }
        return this;
    }

    public boolean isParseSuccessFull() {
        return parseSuccessFull;
    }

    public T getDataBean() {
        return dataBean;
    }

    @Override
    public boolean isSuccessFull() {
        return isSuccessfull;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        if (!verifyDefaultCode()) {
            // A non-200 code is prefixed to the message. For example, code 401 with msg "expired"
            // gives "401:expired".
            return code + ":" + msg;
        }
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String getData() {
        return data;
    }

    public boolean verifyDefaultCode() {
        return getCode() == DEFAULT_CODE;
    }

    public boolean verifyCode(int checkCode) {
        return getCode() == checkCode;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + "isSuccessFull:" + isSuccessFull()
                + ",isParseSuccessFull:" + isParseSuccessFull()
                + "," + getData() + "]";
    }

}
