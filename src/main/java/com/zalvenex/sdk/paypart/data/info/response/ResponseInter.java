/*
 * Contract for a parsed server reply: transport success, a validity check each subclass defines,
 * the result code, a message that can be set, and the raw data string.
 */
package com.zalvenex.sdk.paypart.data.info.response;

public interface ResponseInter {


    /**
     * 判断网络请求是否成功,与网络状态有关
     */
    public boolean isSuccessFull();

    /**
     * 有效数据 ,严苛的可以进行数据验证
     */
    public boolean isEffective();

    /**
     * 获取返回码
     */
    public int getCode();

    /**
     * 获取错误信息msg
     */
    public String getMsg();

    public void setMsg(String msg);
    /**
     * 获取原始未解析的data数据
     */
    public String getData();
}
