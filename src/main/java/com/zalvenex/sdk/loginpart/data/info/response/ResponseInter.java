/*
 * Contract for a parsed server reply: content flag, code, data text, settable message and an
 * effectiveness check.
 */
package com.zalvenex.sdk.loginpart.data.info.response;

public interface ResponseInter {

    //是否请求后的数据有内容
    boolean isSuccessFull();

    //获取code
    int getCode();

    //获取返回时data字段的数据
    String getData();

    //获取相应的msg
    String getMsg();

    void setMsg(String msg);

    boolean isEffective();

}
