/*
 * Tests SMS-code login. smsScreen walks from the launched activity through the main login page to
 * the SMS screen, and each test fills that screen's fields through Player. The first test follows
 * the obtain-code button's countdown, then a wrong code, then the code that StandIn holds for the
 * register purpose, which logs in. The second test checks local input checks that show a toast and
 * send nothing, and a server refusal that re-enables the button.
 */
package com.zalvenex.sdk.loginpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.zalvenex.sdk.R;
import com.zalvenex.sdk.api.LoginCallback;
import com.zalvenex.sdk.loginpart.ui.activity.MainLoginActivity;
import com.zalvenex.sdk.loginpart.ui.activity.SmsLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Player;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    /**
     * Eleven digits, so the number passes the length check that rejects the seven-digit entry in
     * the second test.
     */
    private static final String MOBILE = "13800000005";

    @Test
    public void codeFromTheSmsLogsIn() throws Exception {
        SmsLoginActivity sms = smsScreen();
        Player.type(sms, "robust_edittext_phone_number", MOBILE);
        Button obtain = Player.view(sms, "robust_button_obtain_identifying_code");
        obtain.performClick();
        // The button shows a seconds count while disabled. Idling 10 s must restore its label and
        // enable it again, so the countdown ends within those 10 s.
        StandIn.await(() -> "9 s".contentEquals(obtain.getText()));
        assertFalse(obtain.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("获取验证码", obtain.getText().toString());
        assertTrue(obtain.isEnabled());

        Player.type(sms, "robust_edittext_identifying_code", "0000");
        Player.click(sms, "robust_button_login");
        // A wrong code is refused by the server, which shows its status code and message joined by
        // a colon, and the screen stays open.
        StandIn.await(() -> "403:验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sms.isFinishing());

        // StandIn.smsCode gives the code that was sent to MOBILE for the register purpose.
        Player.type(sms, "robust_edittext_identifying_code", StandIn.smsCode("register", MOBILE));
        Player.click(sms, "robust_button_login");
        StandIn.await(sms::isFinishing);
        // Player.loginResult gives the data passed to the login callback with SUCCESS, and for an
        // SMS login the username is the mobile number itself.
        assertEquals(MOBILE, Player.loginResult(LoginCallback.SUCCESS).getString("username"));
    }

    @Test
    public void badInputSendsNothingAndARefusedCodeCanBeAskedAgain() throws Exception {
        SmsLoginActivity sms = smsScreen();
        Button obtain = Player.view(sms, "robust_button_obtain_identifying_code");
        Player.type(sms, "robust_edittext_phone_number", "1380000");
        obtain.performClick();
        assertEquals("手机号必须为11位数字！", ShadowToast.getTextOfLatestToast());
        assertTrue(obtain.isEnabled());

        // Eleven characters pass the local length check even with a letter, so a request is sent.
        // The button becoming enabled again marks the arrival of the server's 400 refusal.
        Player.type(sms, "robust_edittext_phone_number", "1380000000a");
        obtain.performClick();
        StandIn.await(obtain::isEnabled);
        assertEquals("400:手机号不对", ShadowToast.getTextOfLatestToast());

        Player.type(sms, "robust_edittext_phone_number", MOBILE);
        // A three-digit code fails the local check. No dialog appearing shows that no request was
        // sent.
        Player.type(sms, "robust_edittext_identifying_code", "123");
        Player.click(sms, "robust_button_login");
        assertEquals("验证码必须大于4位！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static SmsLoginActivity smsScreen() throws Exception {
        // Player.next returns the activity that was started next, so each step takes the screen
        // opened by the click before it.
        Player.launch().findViewById(R.id.robust_startLogin).performClick();
        Player.click(Player.next(MainLoginActivity.class), "robust_sms_loading_button");
        return Player.next(SmsLoginActivity.class);
    }
}
