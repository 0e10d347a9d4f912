package com.zalvenex.sdk.paypart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.zalvenex.sdk.R;
import com.zalvenex.sdk.paypart.data.PayKey;
import com.zalvenex.sdk.paypart.ui.activity.MainPayActivity;

import org.cocos2dx.lua.TwoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Player;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class BalancePayTest {

    @Test
    public void balancePayTellsTheGameAndTakesTheBalance() throws Exception {
        TwoActivity two = login();
        // the recharge page's form, as the player fills it in
        fetch("https://pay.example/recharge/confirm/", new FormEncodingBuilder()
                .add("user_id", two.getIntent().getStringExtra(PayKey.USER_ID)).add("amount", "3000").build());

        MainPayActivity pay = openPay(two, "2500");
        assertEquals("25.00元", text(pay, "robust_price_text"));
        assertEquals("30.00元", text(pay, "robust_remaining_sum_text"));
        assertEquals("确认支付", text(pay, "robust_button_pay"));
        Player.click(pay, "robust_button_pay");
        StandIn.await(pay::isFinishing);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());

        pay = openPay(two, "40");
        assertEquals("0.40元", text(pay, "robust_price_text"));
        assertEquals("5.00元", text(pay, "robust_remaining_sum_text"));

        // an empty amount opens no pay page
        pressPay(two, "");
        assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Logs in with a quick login from the game's launcher; returns the game's pay screen it opens. */
    static TwoActivity login() throws Exception {
        Player.quickLogin(Player.loginScreen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        return Player.next(TwoActivity.class);
    }

    /** Types the amount into the game's pay screen and presses its pay button. */
    static void pressPay(TwoActivity two, String amount) {
        ((TextView) two.findViewById(R.id.robust_editText)).setText(amount);
        two.findViewById(R.id.robust_pay).performClick();
    }

    /** Pays the amount on the game's pay screen; returns the SDK's pay page once it shows the balance. */
    static MainPayActivity openPay(TwoActivity two, String amount) throws Exception {
        pressPay(two, amount);
        MainPayActivity pay = Player.next(MainPayActivity.class);
        StandIn.await(() -> Player.view(pay, "robust_button_pay").isEnabled());
        return pay;
    }

    static String text(android.app.Activity activity, String id) {
        return Player.<TextView>view(activity, id).getText().toString();
    }

    /** Fetches a page of the stand-in (a GET, or a POST of the form) as a browser would. */
    static String fetch(String url, RequestBody form) throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        return new OkHttpClient().newCall((form == null ? request : request.post(form)).build()).execute().body().string();
    }
}
