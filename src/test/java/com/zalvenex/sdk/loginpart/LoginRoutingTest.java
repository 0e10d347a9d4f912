/*
 * Covers what the game's login button does on a later start, depending on the saved accounts.
 * firstLogin creates and saves one account through a quick login. startAgain relaunches the game,
 * presses the button, clears toasts and dialogs, and takes the UserAuthActivity that offers the
 * saved account. The tests cover the five-second auto login by auth token, the enter-game button,
 * and replacing the account. They also cover picking the saved entry with the largest fourth
 * value, and falling back to MainLoginActivity when that entry has no auth token.
 */
package com.zalvenex.sdk.loginpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zalvenex.sdk.R;
import com.zalvenex.sdk.RobustUtils;
import com.zalvenex.sdk.loginpart.data.LocalUserInfo;
import com.zalvenex.sdk.loginpart.ui.activity.MainLoginActivity;
import com.zalvenex.sdk.loginpart.ui.activity.UserAuthActivity;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Player;
import standin.StandIn;

/** startLogin: a saved account is offered on UserAuthActivity, else the player gets MainLoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginRoutingTest {

    /** The first start: no saved account, quick login. Gives the game's login JSON. */
    private static JSONObject firstLogin() throws Exception {
        Player.quickLogin(Player.loginScreen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return Player.loggedIn();
    }

    /** The game started again and its login button pressed. */
    private static UserAuthActivity startAgain() throws Exception {
        Player.launch().findViewById(R.id.robust_startLogin).performClick();
        // Toasts and dialogs are reset so that getLatestToast and getLatestDialog later see only
        // what this start produced.
        ShadowToast.reset();
        ShadowDialog.reset();
        return Player.next(UserAuthActivity.class);
    }

    @Test
    public void savedAccountLogsInByAuthTokenAfterTheCountdown() throws Exception {
        JSONObject first = firstLogin();
        UserAuthActivity auth = startAgain();
        assertEquals("帐号：" + first.getString("username"), text(auth, "robust_account_text"));
        // The last login time shown is RobustUtils.format applied to login_time from the first
        // login's JSON.
        assertEquals("上次登录：" + RobustUtils.format(first.getLong("login_time")), text(auth, "robust_last_login_time"));
        assertEquals("5秒后自动登录", text(auth, "robust_page_cue"));

        // Six seconds pass the five-second countdown, so the auto login starts. Its request
        // answers later, hence the await.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        StandIn.await(auth::isFinishing);
        JSONObject again = Player.loggedIn();
        assertEquals(first.getString("uid"), again.getString("uid"));
        assertEquals(first.getString("username"), again.getString("username"));
        // The saved auth token is reused, while the server issues a new access token.
        assertEquals(first.getString("auth_token"), again.getString("auth_token"));
        assertNotEquals(first.getString("access_token"), again.getString("access_token"));
        // The account's entry is replaced, not added again.
        assertEquals(1, LocalUserInfo.findFromLocal(auth).length);
    }

    @Test
    public void enterGameLogsInAtOnce() throws Exception {
        JSONObject first = firstLogin();
        UserAuthActivity auth = startAgain();
        Player.click(auth, "robust_loading_game_text");
        assertFalse(auth.isFinishing()); // until the server accepts the token
        StandIn.await(auth::isFinishing);
        assertEquals(first.getString("uid"), Player.loggedIn().getString("uid"));
        // Entering the game leaves the countdown cue text unchanged.
        assertEquals("5秒后自动登录", text(auth, "robust_page_cue"));
    }

    @Test
    public void replaceAccountClearsTheSavedAccountsAndGoesBack() throws Exception {
        firstLogin();
        UserAuthActivity auth = startAgain();
        Player.click(auth, "robust_button_replacement_account");
        assertTrue(auth.isFinishing());
        assertNull(LocalUserInfo.findFromLocal(auth));
        Player.next(MainLoginActivity.class);
        // The countdown is stopped: no login request follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // With the countdown stopped, no dialog appears, so getLatestDialog stays null after the
        // reset in startAgain.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newestSavedAccountIsOfferedAndATokenTheServerRefusesKeepsThePage() throws Exception {
        AppActivity game = Player.launch();
        // Entries are saved as older, newest, middle, with fourth values 1000, 3000 and 2000. The
        // one offered is "newest" with 3000, so the pick goes by that value and not by save order.
        LocalUserInfo.saveToLocalUserInfo("a1", "older", "1", "1000", "older");
        LocalUserInfo.saveToLocalUserInfo("b2", "newest", "2", "3000", "newest");
        LocalUserInfo.saveToLocalUserInfo("c3", "middle", "3", "2000", "middle");
        game.findViewById(R.id.robust_startLogin).performClick();
        UserAuthActivity auth = Player.next(UserAuthActivity.class);
        assertEquals("帐号：newest", text(auth, "robust_account_text"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The token "b2" is refused with a 403 toast, and the page stays open so the player can
        // choose again.
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("403:登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());
    }

    @Test
    public void newestSavedAccountWithoutAuthTokenOpensMainLogin() throws Exception {
        AppActivity game = Player.launch();
        LocalUserInfo.saveToLocalUserInfo("a1", "older", "1", "1000", "older");
        // The newest entry has an empty first value, its auth token. The button then skips
        // UserAuthActivity even though the older entry has a token.
        LocalUserInfo.saveToLocalUserInfo("", "newest", "2", "3000", "newest");
        game.findViewById(R.id.robust_startLogin).performClick();
        Player.next(MainLoginActivity.class);
    }

    private static String text(UserAuthActivity auth, String id) {
        return Player.<TextView>view(auth, id).getText().toString();
    }
}
