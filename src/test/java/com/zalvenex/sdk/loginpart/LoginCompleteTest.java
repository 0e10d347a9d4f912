/*
 * Checks what follows a quick login: the account is saved locally, the game gets the login JSON,
 * and a floating tip window opens that leads to UserCenterHomeActivity. The main looper is
 * advanced six seconds before anything is checked. tip() finds that window among the
 * WindowManager's views by its exact class and returns null once the window is gone.
 */
package com.zalvenex.sdk.loginpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvenex.sdk.loginpart.data.LocalUserInfo;
import com.zalvenex.sdk.loginpart.ui.activity.UserCenterHomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import standin.Player;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginCompleteTest {

    @Test
    public void loginSavesTheAccountTellsTheGameAndShowsTheUserCentreTip() throws Exception {
        Player.quickLogin(Player.loginScreen());
        // Six seconds of main-looper time pass before the saved account and the tip are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        JSONObject user = Player.loggedIn();
        // Exactly one account is saved after a first login.
        assertEquals(1, LocalUserInfo.findFromLocal(RuntimeEnvironment.getApplication()).length);

        View tip = tip();
        assertNotNull("no user-centre tip", tip);
        ((ViewGroup) tip).getChildAt(0).performClick();
        assertNull(tip());
        UserCenterHomeActivity centre = Player.next(UserCenterHomeActivity.class);
        // The change-account button is enabled only later, so the test waits for it before reading
        // the user name.
        StandIn.await(() -> Player.view(centre, "robust_button_change_account").isEnabled());
        assertEquals(user.getString("username"), Player.<TextView>view(centre, "robust_user_name").getText().toString());
    }

    /** The user-centre tip: the one window that is not an activity's. */
    private static View tip() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            // An exact class match, not instanceof, skips FrameLayout subclasses such as an
            // activity's decor view.
            if (view.getClass() == FrameLayout.class) {
                return view;
            }
        }
        return null;
    }
}
