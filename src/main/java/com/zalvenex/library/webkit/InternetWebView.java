/*
 * A composite browser view that inflates a layout holding a toolbar, a WebView and a
 * ViewEmptyHolder used as its loading and error overlay. WebViewClientImpl reports page start,
 * finish and errors back through onLoadStart and onLoadStop. Those calls forward to the overlay
 * and then to the optional IWebListener. loadUrl runs every non-javascript URL through the
 * registered filters in the order they were added, and remembers the first such URL as the home
 * page for the toolbar's home button. The back key walks the WebView's history while it can.
 */
package com.zalvenex.library.webkit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zalvenex.library.network.HttpStatus;
import com.zalvenex.library.ui.view.widget.ViewEmptyHolder;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InternetWebView extends FrameLayout implements View.OnClickListener,WebkitProgressImpl {

    private WebViewClientImpl mWebClient;
    private ChromeClientImpl mChromeClient;
    private WebViewToolbar mToolbar;
    private WebView mWebView;

    private ViewEmptyHolder mProgress;
    private ToolbarOnClick mToolbarOnClick;

    /**
     * The first non-empty, non-javascript URL passed to loadUrl. It is never replaced afterwards,
     * and the home button loads it again.
     */
    private String mHomeUrl;
    IWebListener mListener;

    /**
     * @category 定义访问链接的过滤器
     */
    private List<IUrlFilter> mFilters;

    /**
     * 设置回退
     */
    private OnKeyListener mKeyListener = new OnKeyListener() {// WebView按返回键也返回到上一页
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts only on key down, so the matching key up does not trigger a second goBack.
            // Returning false lets the host handle back once history runs out.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
            }
            return false;
        }
    };

    public InternetWebView(Context context) {
        super(context);
        InitViews(context);
    }

    public InternetWebView(Context context, AttributeSet attr) {
        super(context, attr);
        InitViews(context);
    }

    private void InitViews(Context context) {
        View rootView = inflate(context, IdentifierUtil.getLayoutId("robust_webkit_layout"), this);

        mToolbar = (WebViewToolbar) rootView.findViewById(IdentifierUtil.getId("robust_webkit_toolbar"));
        // The toolbar starts hidden, and nothing in this class shows it again. Its listeners are
        // still wired below.
        mToolbar.setVisibility(View.GONE);

        mWebView = (WebView) rootView.findViewById(IdentifierUtil.getId("robust_webkit"));
        mProgress = (ViewEmptyHolder) rootView.findViewById(IdentifierUtil.getId("robust_loading"));

        mChromeClient = new ChromeClientImpl(this);
        mWebClient = new WebViewClientImpl(this);
        mWebView.setWebViewClient(mWebClient);
        mWebView.setWebChromeClient(mChromeClient);
        mWebView.setOnKeyListener(mKeyListener);

        // 加载事件
        mToolbarOnClick = new ToolbarOnClick();
        mToolbar.btnLeft.setOnClickListener(mToolbarOnClick);
        mToolbar.btnRight.setOnClickListener(mToolbarOnClick);
        mToolbar.btnStop.setOnClickListener(mToolbarOnClick);
        mToolbar.btnHome.setOnClickListener(mToolbarOnClick);
        // Empties the overlay's progress text, so only the spinner shows while loading.
        mProgress.setProgressText("");
        loadOptions();
        // Creates the filter list. It must run before addUrlFilter or loadUrl, which is why the
        // constructor calls it.
        InitFilter();
    }

    public void loadOptions() {
        WebSettings settings = mWebView.getSettings();
        if (settings != null) {
            // 支持JavaScript
            settings.setJavaScriptEnabled(true);
            // 支持从图像服务器装入图像数据
            settings.setLoadsImagesAutomatically(true);
            // 图片自动适配，减小宽屏幕时图片显示区域
            settings.setUseWideViewPort(false);

            // 设置是否加载概览
            settings.setLoadWithOverviewMode(false);
            // 保存表单双字段
            settings.setSaveFormData(true);
            // 保存密码双字段
            settings.setSavePassword(true);
            // 设置默认缩放
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

            // Several settings are set twice. The later calls win, so wide viewport and overview
            // mode both end up true.
            settings.setSupportMultipleWindows(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            CookieManager.getInstance().setAcceptCookie(true);
            // 关闭插件
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                settings.setPluginState(WebSettings.PluginState.OFF);
            }
            // 启动缩放功能
            settings.setSupportZoom(true);
            settings.setSupportMultipleWindows(true);
            // 设置长按
            setLongClickable(true);
            setScrollbarFadingEnabled(true);
            setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            setDrawingCacheEnabled(true);

            // 支持离线缓存
            settings.setAppCacheEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
        }
    }

    private void InitFilter() {
        mFilters = new ArrayList<IUrlFilter>();
    }

    /**
     * 为Webview添加URL过滤器
     * 
     * @param filter
     *            Fuzzy url filter
     */
    public void addUrlFilter(IUrlFilter filter){
	    
        // Filters run in insertion order. With A then B added, a URL u is loaded as B(A(u)).
        mFilters.add(filter);
    }

    /**
     * 加载URL网址，URL地址将要经过URL过滤器转发实现,或过滤
     * 
     * @param url
     *            URL网址
     */
    public void loadUrl(String url){
	    // Null or empty input is ignored, so the home button does nothing before a first load.
	    if (!TextUtils.isEmpty(url)) {
            // javascript: URLs go straight to the WebView, skipping the filters and the home URL.
            if(url.startsWith("javascript:")){
                mWebView.loadUrl(url);
            }else{
                if (TextUtils.isEmpty(mHomeUrl)) {
                    mHomeUrl = url;
                }
        
                String filteredUrl = url;
            
                for(IUrlFilter f : mFilters){
                    filteredUrl = f.OnUrlOpen(filteredUrl);
                }
        
                mWebView.loadUrl(filteredUrl);
            }
        }
    }

    /**
     * 重新加载页面内容
     */
    public void reload() {
        mWebView.reload();
    }

    /**
     * 清空网页内容
     */
    void cleanAllContent() {
        // Replaces the page with an empty document, so the WebView's own error page is hidden
        // behind the overlay.
        mWebView.loadUrl("javascript:document.write(\"\");");
    }

    @Override
    public void onClick(View v) {
        // Reloads the current page.
        reload();
    }

    @Override
    public void onLoadStart(boolean hasFirstPageData) {
        // The overlay is updated first, then the toolbar hook, then the listener.
        mProgress.onLoadStart(hasFirstPageData);
        update_toolbar(true);
        if (mListener != null)
            mListener.onPageStarted();
    }

    @Override
    public void onLoadStop(boolean hasFirstPageData, Map<HttpStatus, String> hsMap, HttpStatus hsStatus) {
        mProgress.onLoadStop(hasFirstPageData, hsMap, hsStatus);
        update_toolbar(false);
        if (mListener != null)
            mListener.onPageFinished();
    }

    public void webViewPause() {
        try {
            // Looks up the public no-argument onPause by name. Any exception is swallowed, so the
            // call does nothing where the method cannot be found or invoked.
            Method method = mWebView.getClass().getMethod("onPause", (Class[]) null);
            method.invoke(mWebView, (Object[]) null);
        }
        catch (Exception e) {
        }
    }

    public void webViewResume() {
        try {
            // Same lookup as webViewPause, for onResume.
            Method method = mWebView.getClass().getMethod("onResume", (Class[]) null);
            method.invoke(mWebView, (Object[]) null);
        }
        catch (Exception e) {
        }
    }

    private void update_toolbar(boolean progressing) {
    }

    class ToolbarOnClick implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Buttons are matched by identity against the toolbar's fields. Back and forward act
            // only when history allows it.
            if (v == mToolbar.btnLeft) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            } else if (v == mToolbar.btnRight) {
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
            } else if (v == mToolbar.btnStop) {
                mWebView.stopLoading();
            } else if (v == mToolbar.btnHome) {
                // Goes through loadUrl, so the filters run again on the home URL.
                loadUrl(mHomeUrl);
            }
        }
    }

    public void setWebListener(IWebListener l) {
        mListener = l;
    }

    /**
     * 
     * @return webview
     */
    public WebView getWebView(){
        return mWebView;
    }
}
