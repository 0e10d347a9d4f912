/*
 * An Activity that shows an InternetWebView and loads the URL taken from the launching intent's
 * "url" extra. If that extra is missing or empty, it shows a toast and closes immediately.
 */
package com.zalvenex.library.webkit;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.zalvenex.sdk.tools.utils.IdentifierUtil;

/**
 * 用于使用浏览器功能的Activity
 *
 */
public class WebkitActivity extends Activity {
    private InternetWebView webkitActivityWebview;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierUtil.getLayoutId("robust_webkit_activity"));
        webkitActivityWebview = ((InternetWebView) findViewById(IdentifierUtil.getId("robust_webkit_activity_webview")));
        try {
            // An exception here is only logged, and url stays null, which leads to the
            // empty-address path below.
            url = getIntent().getStringExtra("url");
        }
        catch (Exception e) {
            Log.e("erro", e.toString());
        }
        if (!TextUtils.isEmpty(url)) {
            // Goes through InternetWebView.loadUrl, so any URL filters apply and this URL becomes
            // the home page.
            webkitActivityWebview.loadUrl(url);
        }
        else {
            Toast.makeText(this, "访问地址为空！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    
    /**
     * 
     * @return webview
     */
    public WebView getWebView(){
        return webkitActivityWebview.getWebView();
    }
    /**
     * 
     * @return webview的url
     */
    public String getUrl(){
        // Returns the intent extra as received, not the page currently shown.
        return url;
    }
}
