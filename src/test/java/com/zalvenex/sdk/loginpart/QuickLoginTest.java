/*
 * Drives the quick-login flow under Robolectric, reaching the login screen through Player each
 * time. The first test reads the new account's name back from the latest toast and checks the
 * success page's labels. It then checks the picture file written once the window gains focus, and
 * advances the main looper's clock to see the countdown close the page. The second test taps the
 * enter-game text and checks how many toasts follow. The third makes the passport host unreachable
 * and checks that the login page stays open.
 */
package com.zalvenex.sdk.loginpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zalvenex.sdk.loginpart.ui.activity.FastRegSuccessActivity;
import com.zalvenex.sdk.loginpart.ui.activity.MainLoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import standin.Player;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {

    /** Quick login from the game's login button; gives the new account's page. */
    private static FastRegSuccessActivity quickLogin() throws Exception {
        // Player.quickLogin starts from the screen that Player.loginScreen returns and gives back
        // the success page that the quick login opens.
        return Player.quickLogin(Player.loginScreen());
    }

    @Test
    public void quickLoginShowsTheNewAccountSavesItsPictureAndEntersTheGame() throws Exception {
        FastRegSuccessActivity success = quickLogin();
        // The name is whatever follows the welcome prefix in the latest toast, so the next
        // assertion requires the account label to show exactly that name.
        String name = ShadowToast.getTextOfLatestToast().replace("登录成功,欢迎回来 ", "");
        assertEquals("帐号：" + name, Player.<TextView>view(success, "robust_account_text").getText().toString());
        // The pattern requires at least one non-space character after the password prefix, without
        // fixing the password's value.
        assertTrue(Player.<TextView>view(success, "robust_password_text").getText().toString().matches("密码：\\S+"));
        // The window gets focus once shown on a device; the page then saves a picture of the account.
        success.onWindowFocusChanged(true);
        String saved = ShadowToast.getTextOfLatestToast();
        // kept in the app's own files, where no other app can read the password
        assertTrue(saved, saved.startsWith("帐户已保存在：" + success.getFilesDir() + "/" + FastRegSuccessActivity.SCREENSHOT_SAVE_PATH));
        // Stripping the prefix from the toast leaves the file's path. A length above zero shows
        // that the picture has content, and deleting it stops later tests from finding it.
        File picture = new File(saved.replace("帐户已保存在：", ""));
        assertTrue(picture.length() > 0);
        picture.delete();

        assertEquals("5秒后自动进入游戏", Player.<TextView>view(success, "robust_page_cue").getText().toString());
        // After 5 s the page is still open, and it is finishing one second later, so the automatic
        // close fires after 5 s but by 6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(success.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(success.isFinishing());
        JSONObject login = Player.loggedIn();
        assertEquals(name, login.getString("username"));
    }

    @Test
    public void enterGameLogsInAtOnceAndTheCountdownStops() throws Exception {
        FastRegSuccessActivity success = quickLogin();
        // Resetting here means the count of 1 at the end covers only what follows the tap, over 7
        // s, which is longer than the 5 s countdown.
        ShadowToast.reset();
        Player.click(success, "robust_loading_game_text");
        assertTrue(success.isFinishing());
        Player.loggedIn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aFailedQuickLoginKeepsTheLoginPage() throws Exception {
        MainLoginActivity main = Player.loginScreen();
        // passport.saved is pointed at the host before the host is cut off. The finally block
        // serves the host from passport.saved again, so tests that run later still reach a server
        // even if the wait throws.
        StandIn.serve("passport.saved", "passport.sdkhost.example");
        StandIn.serve("passport.sdkhost.example", null); // the server cannot be reached
        try {
            ShadowToast.reset();
            Player.click(main, "robust_quick_loading");
            // Any toast marks the failed reply as handled, and only then is the page checked.
            StandIn.await(() -> ShadowToast.getLatestToast() != null);
        } finally {
            StandIn.serve("passport.sdkhost.example", "passport.saved");
        }
        assertFalse(main.isFinishing());
    }
}
