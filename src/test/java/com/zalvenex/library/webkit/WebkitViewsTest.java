/*
 * Checks WebkitActivity and ViewEmptyHolder from the screen's side. A launch without a "url" extra
 * shows a toast and finishes. A launch with a url loads it, and since Robolectric's WebView loads
 * nothing, the test calls the WebViewClient by hand to see the progress view hide and the error
 * text show. The last test gives ViewEmptyHolder a custom empty view. It checks that a stop with
 * HTTP_NETWORK_NOT_READY hands that view the error text first and the reload listener after.
 */
package com.zalvenex.library.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvenex.library.network.HttpStatus;
import com.zalvenex.library.ui.view.widget.ViewEmptyHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Player;

@RunWith(RobolectricTestRunner.class)
public class WebkitViewsTest {

    @Test
    public void withoutAnAddressTheBrowserCloses() throws Exception {
        Player.launch();
        WebkitActivity web = Robolectric.buildActivity(WebkitActivity.class, new Intent()).setup().get();
        assertEquals("访问地址为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
    }

    @Test
    public void aFailedLoadShowsTheErrorText() throws Exception {
        Player.launch();
        String url = "https://pay.example/none/";
        WebkitActivity web = Robolectric.buildActivity(WebkitActivity.class, new Intent().putExtra("url", url)).setup().get();
        WebView view = web.getWebView();
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // Robolectric's WebView loads nothing: report to its client as the WebView does
        WebViewClient client = shadowOf(view).getWebViewClient();
        // onPageStarted makes the progress view visible, and onReceivedError hides it again and
        // shows the error text.
        client.onPageStarted(view, url, null);
        assertEquals(View.VISIBLE, Player.view(web, "robust_progress_display").getVisibility());
        // ERROR_HOST_LOOKUP ends in the same text that HTTP_NETWORK_NOT_READY gives in the last
        // test.
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "host", url);
        assertEquals(View.GONE, Player.view(web, "robust_progress_display").getVisibility());
        TextView error = Player.view(web, "robust_text");
        assertTrue(error.isShown());
        assertEquals("网络未连接", error.getText().toString());
    }

    @Test
    public void aCustomEmptyViewGetsTheErrorAndTheReload() throws Exception {
        Activity screen = Player.launch();
        ViewEmptyHolder holder = new ViewEmptyHolder(screen);
        StringBuilder shown = new StringBuilder();
        // An empty listener used only by identity: the custom view appends " reload" only when
        // this exact object is passed.
        View.OnClickListener reload = v -> { };
        holder.setEmptyCustomView(new ViewEmptyHolder.AbsCustomView(screen) {
            @Override
            public void setReloadListener(OnClickListener l) {
                shown.append(l == reload ? " reload" : " none");
            }

            @Override
            public void setText(CharSequence txt) {
                shown.append(txt);
            }
        });
        holder.setReloadListener(reload);
        holder.onLoadStop(false, null, HttpStatus.HTTP_NETWORK_NOT_READY);
        // The text comes first and the listener second, so the expected string is the error text
        // followed by " reload".
        assertEquals("网络未连接 reload", shown.toString());
    }
}
