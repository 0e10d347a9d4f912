/*
 * Parses a server reply of the form {code, msg, data} in two levels: the constructor reads the
 * envelope with org.json, then parse hands the raw data string to Gson to build a bean of type T.
 * Subclasses supply isEffective and decide from isSuccessFull, isParseSuccessFull and the code
 * whether the reply is usable. When a level fails, msg is overwritten with a local error text, and
 * getMsg puts the code in front of the message whenever the code isn't 200.
 */
package com.zalvenex.sdk.paypart.data.info.response;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 数接口数据需要数据格式
 *  {
 * "code":200,
 * "msg":"success",
 * "data":{}
 *  }
 */
public abstract class ResponseBase<T> implements ResponseInter {


    private static final String TAG = ResponseBase.class.getSimpleName();

    /** 是否是调试模式 */
    private static final boolean debug = true;

    /** 与服务器通信是否成功 */
    private boolean isSuccessfull = false;

    /** 服务返回数据的业务定义 */
    private int code = -1;

    /** 服务返回的数据主体 每个子类不同 */
    private String data = "";

    /** 服务返回数据的业务定义 */
    private String msg = "";

    private static final int DEFAULT_CODE = 200;

    private T t;

    /** 针对不同接口是否解析成功 */
    private boolean parseSuccessFull = false;

    /**
     * A null or empty json leaves isSuccessfull false and code at -1, so getMsg returns "-1:"
     * followed by the local failure text.
     */
    public ResponseBase(String json, Class clazz) {

        if (TextUtils.isEmpty(json)) {
            setMsg("登录失败,与服务器通信失败");
        } else {
            isSuccessfull = true;
            try {
                JSONObject jsonRsp = new JSONObject(json);
                // getInt throws when code is missing or not numeric, which sends the reply down
                // the first-level error path. data and msg use optString and fall back to empty
                // strings.
                code = jsonRsp.getInt("code");
                data = jsonRsp.optString("data");
                msg = jsonRsp.optString("msg");
            } catch (JSONException e) {
                setMsg("一级数据解析错误");
                Log.e(TAG, e.toString());
                // Returning here skips parse, so parseSuccessFull stays false and the data bean
                // stays null.
                return;
            }
            parse(clazz);
        }

    }

    /**
     * parseSuccessFull is set first and cleared only when Gson throws, so it reflects just the
     * last call to parse.
     */
    public ResponseBase<T> parse(Class<T> clazz) {
        parseSuccessFull = true;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(getData(), clazz);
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
        return t;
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
        // With code 500 and msg "error" this returns "500:error"; with code 200 the message comes
        // back unchanged.
        if (!verifyDefaultCode()) {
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

    public boolean verifyCode(int code) {
        return getCode() == code;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[isSuccessFull:" + isSuccessFull()
                + ",isParseSuccessFull:" + isParseSuccessFull() + "," + getData() + "]";
    }
}
