/*
 * Translates WebView client callbacks into InternetWebView's load start and stop calls, mapping
 * WebView error codes onto HttpStatus.
 */
package com.zalvenex.library.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvenex.library.network.HttpStatus;

class WebViewClientImpl extends WebViewClient {

    static final String TAG = "GameCenterWebViewClient";
    private InternetWebView gcWebView;

    public WebViewClientImpl(InternetWebView gcv) {
        gcWebView = gcv;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Passing data present with HTTP_OK makes ViewEmptyHolder simply hide itself, with no
        // toast.
        gcWebView.onLoadStop(true, null, HttpStatus.HTTP_OK);
        super.onPageFinished(view, url);
    }

    /** 当前网页地址开始加载时调用 */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Passing false gives the full-height progress panel with its text.
        gcWebView.onLoadStart(false);
        super.onPageStarted(view, url, favicon);
    }

    /** 加载SSL出错回调 */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Passing no data with HTTP_OK leads ViewEmptyHolder to the error panel with the
        // unknown-error text, since its defaults have no HTTP_OK entry.
        gcWebView.onLoadStop(false, null, HttpStatus.HTTP_OK);
    }

    /** 加载错误显示错误 */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        gcWebView.cleanAllContent();
        HttpStatus err = HttpStatus.HTTP_OK;
        // Each branch overwrites the HTTP_OK start value. Connect, lookup, timeout and file errors
        // read as network not ready, and I/O as an I/O exception.
        switch (errorCode) {
            case WebViewClient.ERROR_CONNECT:
            case WebViewClient.ERROR_HOST_LOOKUP:
            case WebViewClient.ERROR_TIMEOUT:
            case WebViewClient.ERROR_FILE:
                err = HttpStatus.HTTP_NETWORK_NOT_READY;
                break;
            case WebViewClient.ERROR_IO:
                err = HttpStatus.HTTP_IO_EXCEPTION;
                break;
            default:
                err = HttpStatus.HTTP_UNKNOWN_EXCEPTION;
                break;
        }
        gcWebView.onLoadStop(false, null, err);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Loads every navigation in this same WebView. This calls WebView.loadUrl directly, so
        // InternetWebView's filters are not applied.
        view.loadUrl(url);
        return true;

    }
}
