/*
 * Tests login and registration with a name and password. accountOnServer registers a name through
 * the SDK's own network call, so a test can log in as that name or collide with it. enter fills
 * the two fields and taps entry; refusesBadInput runs five bad pairs through either screen.
 * awaitReply waits for the progress dialog that a sent request shows to close. Each test chains
 * bad input, a server refusal shown as a code-prefixed toast, and a success that finishes the
 * screen and hands the game the name.
 */
package com.zalvenex.sdk.loginpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalvenex.sdk.R;
import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.loginpart.ui.activity.MainLoginActivity;
import com.zalvenex.sdk.loginpart.ui.activity.UserLoginActivity;
import com.zalvenex.sdk.loginpart.ui.activity.UserRegActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Player;
import standin.StandIn;

/** Login and register with a user name and password. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    /**
     * Walks from the launched activity through the main login page to the name-and-password
     * screen.
     */
    private static UserLoginActivity openUserLogin() throws Exception {
        Player.launch().findViewById(R.id.robust_startLogin).performClick();
        MainLoginActivity main = Player.next(MainLoginActivity.class);
        Player.click(main, "robust_username_loading");
        return Player.next(UserLoginActivity.class);
    }

    /** An account registered on the server earlier (not on this device); gives its name. */
    private static String accountOnServer(String password) throws Exception {
        // nanoTime modulo 1,000,000 adds up to six digits, so the name is 7 to 12 characters and
        // starts with a letter, passing the local checks. For example, a value ending 123456 gives
        // player123456.
        String name = "player" + System.nanoTime() % 1000000;
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read, because captured locals must be effectively final.
        boolean[] done = {false};
        RobustAppState.getInstance().getNetDataManager().getLoginNet().userReg(name, password, new LoginNetCallBack() {
            @Override
            public void onComplete(String url, String body) {
                // Only completion is awaited; the reply body is not inspected.
                done[0] = true;
            }
        });
        StandIn.await(() -> done[0]);
        return name;
    }

    private static void enter(Activity screen, String account, String password) {
        Player.type(screen, "robust_edittext_account", account);
        Player.type(screen, "robust_edittext_password", password);
        Player.click(screen, "robust_entry_button");
    }

    /** Each check shows its toast and sends nothing (no request, so no progress dialog). */
    private static void refusesBadInput(Activity screen) {
        // Each row holds an account, a password and the expected toast. The first two rows leave a
        // field empty, the next two break the account rule (five characters; a leading digit), and
        // the last has a five-character password.
        String[][] cases = {
                {"", "secret1", "帐号、密码不能为空"},
                {"abcdef", "", "帐号、密码不能为空"},
                {"abcde", "secret1", "帐户必须为大于6位,以字母开头"},
                {"1abcdef", "secret1", "帐户必须为大于6位,以字母开头"},
                {"abcdef", "12345", "密码必须大于6位"},
        };
        // Clearing dialogs first keeps a dialog from an earlier request from failing the null
        // check after the loop.
        ShadowDialog.reset();
        for (String[] c : cases) {
            enter(screen, c[0], c[1]);
            // The assertion message names the pair that failed.
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing());
    }

    /** Waits for the reply to the request the screen sent. */
    private static void awaitReply() throws InterruptedException {
        // This assumes a request showed a dialog; with none, getLatestDialog gives null and the
        // wait fails.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void userLoginChecksTheInputShowsAWrongPasswordAndLogsIn() throws Exception {
        UserLoginActivity login = openUserLogin();
        String name = accountOnServer("secret1");
        refusesBadInput(login);

        // The name exists with secret1, so secret2 is refused by the server, not by the local
        // checks.
        enter(login, name, "secret2");
        awaitReply();
        assertEquals("403:用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        enter(login, name, "secret1");
        awaitReply();
        assertTrue(login.isFinishing());
        assertEquals(name, Player.loggedIn().getString("username"));
        // the password goes over TLS, in the request's body and not its address
        assertTrue(StandIn.requests().contains("https://passport.sdkhost.example/user/login/"));
    }

    @Test
    public void registerChecksTheInputShowsStrengthAndATakenNameAndLogsIn() throws Exception {
        UserLoginActivity login = openUserLogin();
        Player.click(login, "robust_bottom_new_user_register_button");
        UserRegActivity reg = Player.next(UserRegActivity.class);

        View grade = Player.view(reg, "robust_safe_grade_layout");
        // The strength row is hidden until a password is typed and is hidden again once the field
        // is emptied.
        assertEquals(View.INVISIBLE, grade.getVisibility());
        // Letters only, then letters with digits, then mixed case with a digit and a symbol, each
        // mapped to its expected label.
        String[][] strengths = {{"abcdef", "低"}, {"abc123", "中"}, {"Abc12!", "高"}};
        for (String[] s : strengths) {
            Player.type(reg, "robust_edittext_password", s[0]);
            assertEquals(View.VISIBLE, grade.getVisibility());
            assertEquals(s[1], Player.<TextView>view(reg, "robust_safe_grade_text").getText().toString());
        }
        Player.type(reg, "robust_edittext_password", "");
        assertEquals(View.INVISIBLE, grade.getVisibility());

        refusesBadInput(reg);

        String taken = accountOnServer("secret1");
        // The name was already registered through accountOnServer, so the server refuses it with
        // 409 and the screen stays open.
        enter(reg, taken, "secret9");
        awaitReply();
        assertEquals("409:用户名已被注册", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());

        // Adding one letter gives an unused name that still passes the local checks.
        enter(reg, taken + "b", "secret9");
        awaitReply();
        assertTrue(reg.isFinishing());
        assertEquals(taken + "b", Player.loggedIn().getString("username"));
    }
}
