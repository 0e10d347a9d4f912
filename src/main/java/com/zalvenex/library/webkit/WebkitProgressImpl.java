package com.zalvenex.library.webkit;

import com.zalvenex.library.network.HttpStatus;

import java.util.Map;

public interface WebkitProgressImpl {

    /** 开始加载页面前调用 */
    public abstract void onLoadStart(boolean hasRestoreData);

    /** 页面加载结束后调用,hasRestoreData 表示已经加载过内容,errMap 属于 错误到分页呈现的映射， err 属于 http 错误 */
    public abstract void onLoadStop(boolean hasRestoreData, Map<HttpStatus, String> errMap, HttpStatus err);

}
