/*
 * Rewrites a URL. InternetWebView chains filters, passing each result on to the next.
 */
package com.zalvenex.library.webkit;

/**
 * URL转发过滤器，可以为WebView设置多个URL过滤器以实现定制页面和通信
 * 
 * */
public interface IUrlFilter {
    public String OnUrlOpen(String url);
}
