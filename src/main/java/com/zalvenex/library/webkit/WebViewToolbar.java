/*
 * A toolbar that inflates back, forward, home and stop buttons from a named layout. It exposes
 * them as package-visible fields so that InternetWebView can attach its click handler and match
 * clicks by identity.
 */
package com.zalvenex.library.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zalvenex.sdk.tools.utils.IdentifierUtil;

public final class WebViewToolbar extends FrameLayout {

    Button btnLeft;
    Button btnRight;
    Button btnHome;
    Button btnStop;

    public WebViewToolbar(Context context) {
        super(context);
        InitViews();
    }

    public WebViewToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitViews();
    }

    public WebViewToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InitViews();
    }

    /**
     * All three constructors run this. If an id is missing from the layout, its field stays null
     * and InternetWebView's setOnClickListener calls would fail.
     */
    private void InitViews() {
        inflate(getContext(), IdentifierUtil.getLayoutId("robust_webview_toolbar"), this);

        btnLeft = (Button) findViewById(IdentifierUtil.getId("robust_webview_button_left"));
        btnRight = (Button) findViewById(IdentifierUtil.getId("robust_webview_button_right"));

        btnHome = (Button) findViewById(IdentifierUtil.getId("robust_webview_button_home"));
        btnStop = (Button) findViewById(IdentifierUtil.getId("robust_webview_button_stop"));

    }

}
