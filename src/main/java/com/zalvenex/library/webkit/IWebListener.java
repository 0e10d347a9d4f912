/*
 * Client hooks for page events. InternetWebView calls onPageStarted and onPageFinished as loading
 * starts and stops.
 */
package com.zalvenex.library.webkit;

import android.net.Uri;
import android.webkit.ValueCallback;

public interface IWebListener {

    /** 开始加载页面前调用 */
    abstract public void onPageStarted();

    /** 页面加载结束后调用 */
    abstract public void onPageFinished();

    abstract public void onProgressChanged(int newProgress);

    abstract public void onReceivedTitle(String title);

    abstract public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

}
