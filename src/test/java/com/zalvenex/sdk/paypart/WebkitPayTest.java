/*
 * Checks WebkitPayActivity's two ways back to the game. The page's script reports results through
 * the JavaScript interface wap_pay_interface, and each result is shown as a toast. The back key
 * asks for confirmation before the page closes. The page is built straight from a url extra after
 * the game's pay screen has a user and an order, so no server call is needed.
 */
package com.zalvenex.sdk.paypart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalvenex.sdk.paypart.data.PayKey;
import com.zalvenex.sdk.paypart.ui.activity.WebkitPayActivity;

import org.cocos2dx.lua.TwoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import standin.Player;

@RunWith(RobolectricTestRunner.class)
public class WebkitPayTest {

    @Test
    public void thePageReportsToTheGameAndBackAsksFirst() throws Exception {
        Player.launch();
        Intent extras = new Intent().putExtra(PayKey.USER_ID, "1").putExtra(PayKey.USER_TYPE, "game")
                .putExtra(PayKey.SUBJECT, "60钻石").putExtra(PayKey.OUT_TRADE_NO, "demo1");
        TwoActivity two = Robolectric.buildActivity(TwoActivity.class, extras).setup().get();
        BalancePayTest.pressPay(two, "100");
        WebkitPayActivity web = Robolectric.buildActivity(WebkitPayActivity.class,
                new Intent().putExtra("url", "https://pay.example/wap/pay/")).setup().get();

        // A result with flag 10000 from onPayComplete is expected to read as a success, and flag
        // 10001 from onRechargeComplete as a failure.
        page(web, "onPayComplete", "{\"result\":{\"flag\":10000,\"plat_order_no\":\"p1\",\"out_trade_no\":\"demo1\"}}");
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        page(web, "onRechargeComplete", "{\"result\":{\"flag\":10001}}");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // Robolectric's WebView hands no key to its OnKeyListener: hand back to it as the WebView does
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        // mListenerInfo and its mOnKeyListener are hidden fields of View, so both are read by
        // reflection, and the key listener the page set is then called with a back key down.
        Object listeners = info.get(web.getWebView());
        Field onKey = listeners.getClass().getDeclaredField("mOnKeyListener");
        onKey.setAccessible(true);
        ((View.OnKeyListener) onKey.get(listeners)).onKey(web.getWebView(), KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出本次交易吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The dialog alone must not close the page; only its positive button does.
        assertFalse(web.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing is checked only after the main looper has run the work the button press
        // posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }

    /** Calls the page's JavaScript interface as the page's script would. */
    private static void page(WebkitPayActivity web, String method, String json) throws Exception {
        Object face = shadowOf(web.getWebView()).getJavascriptInterface("wap_pay_interface");
        // getMethod finds only public methods; setAccessible is still called because the interface
        // object's class need not be public.
        Method call = face.getClass().getMethod(method, String.class);
        call.setAccessible(true);
        call.invoke(face, json);
    }
}
