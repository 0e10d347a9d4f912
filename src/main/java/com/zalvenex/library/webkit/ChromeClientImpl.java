/*
 * Passes the page's progress, title and file choice to InternetWebView's mListener. The field is
 * checked on each call, so a listener set or cleared later applies at once. Progress and title
 * also still reach the base class.
 */
package com.zalvenex.library.webkit;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把网页的加载进度、标题和文件选择交给InternetWebView的IWebListener
 */
class ChromeClientImpl extends WebChromeClient {

    private InternetWebView gcWebView;

    public ChromeClientImpl(InternetWebView gcv) {
        gcWebView = gcv;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (gcWebView.mListener != null)
            gcWebView.mListener.onProgressChanged(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (gcWebView.mListener != null)
            gcWebView.mListener.onReceivedTitle(title);
        super.onReceivedTitle(view, title);
    }

    /** 网页中选择文件时由WebView调用 */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // With no listener set, uploadMsg is never called here.
        if (gcWebView.mListener != null)
            gcWebView.mListener.openFileChooser(uploadMsg, acceptType, capture);
    }
}
