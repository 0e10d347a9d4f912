/*
 * Walks the forgotten-password flow through the SDK's screens against StandIn. The first test
 * binds two quick accounts to one mobile and requests a code on ForgetPswActivity1. It then picks
 * the second account on ForgetPswActivity2, sets a new password and logs in with it. The second
 * test checks that an invalid number, an unbound number and a short code are each refused with a
 * toast. loginScreen and quickAccountBoundToMobile reach the needed screens from the game's login
 * button. obtainCode waits for the obtain button's countdown before a code is read from StandIn.
 */
package com.zalvenex.sdk.loginpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvenex.sdk.R;
import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.api.LoginCallback;
import com.zalvenex.sdk.loginpart.data.LocalUserInfo;
import com.zalvenex.sdk.loginpart.ui.activity.BindMobileActivity;
import com.zalvenex.sdk.loginpart.ui.activity.ForgetPswActivity1;
import com.zalvenex.sdk.loginpart.ui.activity.ForgetPswActivity2;
import com.zalvenex.sdk.loginpart.ui.activity.ForgetResetSuccessActivity;
import com.zalvenex.sdk.loginpart.ui.activity.MainLoginActivity;
import com.zalvenex.sdk.loginpart.ui.activity.UserAuthActivity;
import com.zalvenex.sdk.loginpart.ui.activity.UserCenterComplementaryActivity;
import com.zalvenex.sdk.loginpart.ui.activity.UserLoginActivity;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import standin.Player;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    /** A mobile no other test binds: the stand-in's accounts live as long as the JVM. */
    private static final String MOBILE = String.valueOf(13900000000L + new Random().nextInt(100_000_000));

    @Test
    public void codeForTheMobileResetsThePickedAccount() throws Exception {
        AppActivity game = Player.launch();
        // Two accounts on one mobile make the reset screen offer a choice, and the first one is
        // shown by default.
        String first = quickAccountBoundToMobile(game);
        String second = quickAccountBoundToMobile(game);

        // The main login screen leads to UserLoginActivity, whose forget button opens the code
        // screen.
        Player.click(loginScreen(game), "robust_username_loading");
        Player.click(Player.next(UserLoginActivity.class), "robust_bottom_forget_password_button");
        ForgetPswActivity1 verify = Player.next(ForgetPswActivity1.class);
        Player.type(verify, "robust_edittext_phone_number", MOBILE);
        obtainCode(verify);
        // StandIn.smsCode gives the code kept for "forget" and this mobile, so the test types what
        // the player would receive.
        Player.type(verify, "robust_edittext_identifying_code", StandIn.smsCode("forget", MOBILE));
        Player.click(verify, "robust_button_next_step");
        // The screen finishes only once the code check has answered, so the test waits rather than
        // asserting at once.
        StandIn.await(verify::isFinishing);

        ForgetPswActivity2 reset = Player.next(ForgetPswActivity2.class);
        TextView account = Player.view(reset, "robust_text_already_existing_account");
        assertEquals(first, account.getText().toString());
        Player.click(reset, "robust_button_select_account");
        // The account picker is a PopupWindow holding a ListView. Row 1 is the second bound
        // account, and clicking it closes the popup.
        PopupWindow spinner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView names = (ListView) spinner.getContentView();
        // performItemClick needs a row view, so one is taken from the adapter for position 1, with
        // id 1.
        names.performItemClick(names.getAdapter().getView(1, null, names), 1, 1);
        assertFalse(spinner.isShowing());
        assertEquals(second, account.getText().toString());

        Player.click(reset, "robust_button_modify");
        // Modifying with an empty password field is refused with a toast before anything is sent.
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
        EditText password = Player.view(reset, "robust_edittext_new_password");
        password.setText("newpass8");
        // The eye button toggles between visible text (HideReturns) and hidden text (Password), so
        // two clicks return the field to hidden.
        Player.click(reset, "robust_button_eye_new_password");
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        Player.click(reset, "robust_button_eye_new_password");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        Player.click(reset, "robust_button_modify");
        StandIn.await(reset::isFinishing);

        // After the reset, the success screen leads back to UserLoginActivity, where the second
        // account signs in with newpass8. The game's login result must then name that account.
        Player.click(Player.next(ForgetResetSuccessActivity.class), "robust_button_please_login_again");
        UserLoginActivity login = Player.next(UserLoginActivity.class);
        Player.type(login, "robust_edittext_account", second);
        Player.type(login, "robust_edittext_password", "newpass8");
        Player.click(login, "robust_entry_button");
        StandIn.await(login::isFinishing);
        assertEquals(second, Player.loginResult(LoginCallback.SUCCESS).getString("username"));
    }

    @Test
    public void unboundMobileAndBadInputAreRefused() throws Exception {
        Player.click(loginScreen(Player.launch()), "robust_username_loading");
        Player.click(Player.next(UserLoginActivity.class), "robust_bottom_forget_password_button");
        ForgetPswActivity1 verify = Player.next(ForgetPswActivity1.class);
        Button obtain = Player.view(verify, "robust_button_obtain_identifying_code");
        // With the number field empty, the click is refused at once with the invalid-number toast.
        obtain.performClick();
        assertEquals("手机号不合法！", ShadowToast.getTextOfLatestToast());

        Player.type(verify, "robust_edittext_phone_number", "13800000007");
        obtain.performClick();
        // The button is enabled again only after the request has answered, so waiting for that
        // means the unbound-number toast is the latest.
        StandIn.await(obtain::isEnabled);
        assertEquals("404:该手机号未绑定账号", ShadowToast.getTextOfLatestToast());
        // A three-digit code is refused without any wait, and the screen stays open.
        Player.type(verify, "robust_edittext_identifying_code", "123");
        Player.click(verify, "robust_button_next_step");
        assertEquals("验证码不合法！", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
    }

    /** The game's login button; a saved account opens UserAuthActivity, where the player replaces it. */
    private static MainLoginActivity loginScreen(AppActivity game) {
        game.findViewById(R.id.robust_startLogin).performClick();
        // findFromLocal gives null when no account is saved, and then the button goes straight to
        // MainLoginActivity.
        if (LocalUserInfo.findFromLocal(game) != null) {
            Player.click(Player.next(UserAuthActivity.class), "robust_button_replacement_account");
        }
        return Player.next(MainLoginActivity.class);
    }

    /** A quick account, bound to MOBILE on the user centre's bind screen; gives its name. */
    private static String quickAccountBoundToMobile(AppActivity game) throws Exception {
        Player.quickLogin(loginScreen(game));
        // BindMobileActivity is built directly, right after the quick login made this account the
        // current user.
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        Player.type(bind, "robust_edittext_phone_number", MOBILE);
        obtainCode(bind);
        // The code is the one StandIn keeps under "bound" for this mobile.
        Player.type(bind, "robust_edittext_identifying_code", StandIn.smsCode("bound", MOBILE));
        Player.click(bind, "robust_button_complete");
        StandIn.await(bind::isFinishing);
        Player.next(UserCenterComplementaryActivity.class);
        // The account name is read from the login model's current user, which is the account that
        // was just bound.
        return RobustAppState.getInstance().getRobustModel().getLoginModel().getCurrentUser().getUsername();
    }

    private static void obtainCode(Activity screen) throws Exception {
        Button obtain = Player.view(screen, "robust_button_obtain_identifying_code");
        obtain.performClick();
        // The test waits until the button reads "9 s" in its countdown before any code is read.
        StandIn.await(() -> "9 s".contentEquals(obtain.getText()));
    }
}
