package com.zalvenex.sdk.loginpart.usercenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvenex.sdk.loginpart.ui.activity.FastRegSuccessActivity;
import com.zalvenex.sdk.loginpart.ui.activity.SmsLoginActivity;
import com.zalvenex.sdk.loginpart.ui.activity.UserCenterComplementaryActivity;
import com.zalvenex.sdk.loginpart.ui.activity.UserCenterHomeActivity;
import com.zalvenex.sdk.paypart.data.PayKey;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.Player;
import standin.StandIn;

/**
 * Test support for the user-centre tests: a player who logs in on the demo game, and the user centre opened from
 * the tip that the login shows.
 */
final class LoggedIn {

    /** The uid the game got from the last login. */
    static String uid;
    /** The account name the quick login's success screen showed. */
    static String username;

    private LoggedIn() {
    }

    /** Quick login as a new player; returns the password the success screen shows. */
    static String quickLogin() throws Exception {
        FastRegSuccessActivity success = Player.quickLogin(Player.loginScreen());
        username = text(success, "robust_account_text").replace("帐号：", "");
        String password = text(success, "robust_password_text").replace("密码：", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        gameGotLogin();
        return password;
    }

    /** Login with an SMS code to the mobile (an SMS account). */
    static void smsLogin(String mobile) throws Exception {
        Player.click(Player.loginScreen(), "robust_sms_loading_button");
        SmsLoginActivity sms = Player.next(SmsLoginActivity.class);
        Player.type(sms, "robust_edittext_phone_number", mobile);
        Player.click(sms, "robust_button_obtain_identifying_code");
        StandIn.await(() -> StandIn.smsCode("register", mobile) != null);
        Player.type(sms, "robust_edittext_identifying_code", StandIn.smsCode("register", mobile));
        Player.click(sms, "robust_button_login");
        StandIn.await(sms::isFinishing);
        gameGotLogin();
    }

    /** The game opens its next screen with the uid it got. */
    static void gameGotLogin() {
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        uid = game.getStringExtra(PayKey.USER_ID);
    }

    /** Taps the user-centre tip and waits for the user centre's reply. */
    static UserCenterHomeActivity openUserCenter() throws Exception {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View tip : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (((WindowManager.LayoutParams) tip.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                ((ViewGroup) tip).getChildAt(0).performClick();
            }
        }
        UserCenterHomeActivity home = Player.next(UserCenterHomeActivity.class);
        StandIn.await(() -> Player.view(home, "robust_button_change_account").isEnabled());
        return home;
    }

    /** The info page the SDK opened last, once the user centre's reply is shown. */
    static UserCenterComplementaryActivity infoPage() throws Exception {
        UserCenterComplementaryActivity info = Player.next(UserCenterComplementaryActivity.class);
        StandIn.await(() -> !text(info, "robust_user_name").isEmpty());
        return info;
    }

    /** Adds money to the player's balance as the stand-in's recharge page posts it; each recharge is a deal. */
    static void recharge(int fen) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("http://pay.example/recharge/confirm/")
                .openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.port"))));
        post.setDoOutput(true);
        post.getOutputStream().write(("user_id=" + uid + "&amount=" + fen).getBytes(StandardCharsets.UTF_8));
        if (!new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("onRechargeComplete")) {
            throw new AssertionError("recharge refused");
        }
    }

    /** A mobile number no test has used yet. */
    static String mobile() {
        return String.format("139%08d", System.nanoTime() % 100_000_000);
    }

    static String text(Activity activity, String id) {
        return Player.<TextView>view(activity, id).getText().toString();
    }

    static String text(View row, String id) {
        return ((TextView) row.findViewById(IdentifierUtil.getId(id))).getText().toString();
    }
}
