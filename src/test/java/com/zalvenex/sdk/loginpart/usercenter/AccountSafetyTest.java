/*
 * Tests the user centre's info page and the password, mobile-binding and security-question screens
 * it opens, starting each test with a fresh login through LoggedIn. infoPage taps the info button
 * in the user centre that LoggedIn.openUserCenter opens, then waits until the page shows a name.
 * Each test drives one screen through a locally refused input, a server refusal shown as a
 * code-prefixed toast and a success, then checks the info page. LoggedIn's static uid and username
 * carry the logged-in player from step to step.
 */
package com.zalvenex.sdk.loginpart.usercenter;

import static com.zalvenex.sdk.loginpart.usercenter.LoggedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalvenex.sdk.loginpart.ui.activity.BindMobileActivity;
import com.zalvenex.sdk.loginpart.ui.activity.MainLoginActivity;
import com.zalvenex.sdk.loginpart.ui.activity.ModifyPswActivity;
import com.zalvenex.sdk.loginpart.ui.activity.ModifyPswSuccessActivity;
import com.zalvenex.sdk.loginpart.ui.activity.SafeQuestionActivity;
import com.zalvenex.sdk.loginpart.ui.activity.SafeQuestionSuccessActivity;
import com.zalvenex.sdk.loginpart.ui.activity.UserCenterComplementaryActivity;
import com.zalvenex.sdk.loginpart.ui.activity.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Player;
import standin.StandIn;

/** The user centre's info page and the account-safety screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyTest {

    private static UserCenterComplementaryActivity infoPage() throws Exception {
        // openUserCenter waits until the user centre's reply enables its buttons, so the info
        // button's tap acts on a filled page.
        Player.click(LoggedIn.openUserCenter(), "robust_button_info_perfect");
        return LoggedIn.infoPage();
    }

    @Test
    public void infoPageShowsTheAccountAndEachEntryOpensItsScreen() throws Exception {
        LoggedIn.quickLogin();
        // The amount is in fen, so 500 appears on the info page as a balance of 5.00 yuan (500 /
        // 100).
        LoggedIn.recharge(500);
        UserCenterComplementaryActivity info = infoPage();
        assertEquals(LoggedIn.username, text(info, "robust_user_name"));
        assertEquals("玩家编号：" + LoggedIn.uid, text(info, "robust_player_number"));
        assertEquals("余额：5.00元", text(info, "robust_remaining_sum"));
        assertEquals("客服QQ：800000000", text(info, "robust_qq_custom_service_text"));
        assertEquals(View.VISIBLE, Player.view(info, "robust_button_modify_password").getVisibility());

        Player.click(info, "robust_button_modify_password");
        // Each entry's screen is closed with its delete image, and LoggedIn.infoPage must then
        // find the info page as the next started activity, so each close goes back to it.
        Player.click(Player.next(ModifyPswActivity.class), "robust_img_delete");
        Player.click(LoggedIn.infoPage(), "robust_button_bind");
        Player.click(Player.next(BindMobileActivity.class), "robust_img_delete");
        Player.click(LoggedIn.infoPage(), "robust_button_setting_problem");
        Player.click(Player.next(SafeQuestionActivity.class), "robust_img_delete");
        LoggedIn.infoPage();
    }

    @Test
    public void passwordChangeChecksItsFieldsAndTheNewPasswordLogsIn() throws Exception {
        // quickLogin returns the password shown on the success page, and the uid is kept to
        // compare after logging in again.
        String password = LoggedIn.quickLogin();
        String uid = LoggedIn.uid;
        Player.click(infoPage(), "robust_button_modify_password");
        ModifyPswActivity modify = Player.next(ModifyPswActivity.class);
        // Tapping with empty fields is refused locally before any request.
        Player.click(modify, "robust_button_modify");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());

        EditText old = Player.view(modify, "robust_edittext_old_password");
        Player.type(modify, "robust_edittext_old_password", "wrong1");
        Player.type(modify, "robust_edittext_new_password", "newpass1");
        // The eye button toggles masking: after the first tap the field is masked, after the
        // second it is shown.
        Player.click(modify, "robust_button_eye_old_password");
        assertTrue(old.getTransformationMethod() instanceof PasswordTransformationMethod);
        Player.click(modify, "robust_button_eye_old_password");
        assertFalse(old.getTransformationMethod() instanceof PasswordTransformationMethod);
        Player.click(modify, "robust_button_modify");
        StandIn.await(() -> "403:原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The correct old password is typed, while the new password typed earlier stays in its
        // field.
        Player.type(modify, "robust_edittext_old_password", password);
        Player.click(modify, "robust_button_modify");
        StandIn.await(modify::isFinishing);
        // After the change, the success page sends the player back to the main login page to log
        // in again.
        Player.click(Player.next(ModifyPswSuccessActivity.class), "robust_button_please_login_again");
        Player.click(Player.next(MainLoginActivity.class), "robust_username_loading");
        UserLoginActivity login = Player.next(UserLoginActivity.class);
        Player.type(login, "robust_edittext_account", LoggedIn.username);
        Player.type(login, "robust_edittext_password", "newpass1");
        Player.click(login, "robust_entry_button");
        StandIn.await(login::isFinishing);
        // gameGotLogin reads the uid from the activity the game starts next; an equal uid means
        // the same account logged in with the new password.
        LoggedIn.gameGotLogin();
        assertEquals(uid, LoggedIn.uid);
    }

    @Test
    public void boundMobileShowsOnTheInfoPage() throws Exception {
        LoggedIn.quickLogin();
        Player.click(infoPage(), "robust_button_bind");
        BindMobileActivity bind = Player.next(BindMobileActivity.class);
        // Seven digits are refused locally with a toast.
        Player.type(bind, "robust_edittext_phone_number", "1390000");
        Player.click(bind, "robust_button_obtain_identifying_code");
        assertEquals("手机号不合法！", ShadowToast.getTextOfLatestToast());

        // mobile() puts eight digits from nanoTime after 139; for example, a remainder of 42 gives
        // 13900000042.
        String mobile = LoggedIn.mobile();
        Player.type(bind, "robust_edittext_phone_number", mobile);
        Player.click(bind, "robust_button_obtain_identifying_code");
        // A code held for the bound purpose shows that the request reached the server, and the
        // button stays disabled while its countdown runs.
        StandIn.await(() -> StandIn.smsCode("bound", mobile) != null);
        assertFalse(Player.view(bind, "robust_button_obtain_identifying_code").isEnabled());
        Player.type(bind, "robust_edittext_identifying_code", "0000");
        Player.click(bind, "robust_button_complete");
        StandIn.await(() -> "403:验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        Player.type(bind, "robust_edittext_identifying_code", StandIn.smsCode("bound", mobile));
        Player.click(bind, "robust_button_complete");
        StandIn.await(bind::isFinishing);
        UserCenterComplementaryActivity info = LoggedIn.infoPage();
        // Once bound, the info page's bind button is disabled and relabelled.
        assertFalse(Player.view(info, "robust_button_bind").isEnabled());
        assertEquals("已绑定", text(info, "robust_button_bind"));
    }

    @Test
    public void safeQuestionChosenInTheSpinnerIsSet() throws Exception {
        LoggedIn.quickLogin();
        Player.click(infoPage(), "robust_button_setting_problem");
        SafeQuestionActivity question = Player.next(SafeQuestionActivity.class);
        // The first question appears once the screen's data has arrived.
        StandIn.await(() -> text(question, "robust_text_aselect_problem").equals("您母亲的名字是？"));
        Player.click(question, "robust_button_select_problem");
        // The question list opens as a popup window, and Robolectric records the latest popup on
        // the application.
        PopupWindow spinner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(spinner.isShowing());
        ListView list = (ListView) spinner.getContentView();
        assertEquals(4, list.getAdapter().getCount());
        // Position 2 picks the third of the four questions. The click closes the popup and puts
        // that question in the label.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertFalse(spinner.isShowing());
        assertEquals("您小学的校名是？", text(question, "robust_text_aselect_problem"));
        Player.click(question, "robust_button_complete");
        // An empty answer is refused locally.
        assertEquals("答案不能为空!", ShadowToast.getTextOfLatestToast());

        Player.type(question, "robust_edittext_input_answer", "实验小学");
        Player.click(question, "robust_button_complete");
        StandIn.await(question::isFinishing);
        Player.click(Player.next(SafeQuestionSuccessActivity.class), "robust_user_center_text");
        UserCenterComplementaryActivity info = LoggedIn.infoPage();
        assertEquals("已设定", text(info, "robust_button_setting_problem"));
        // A separately built success page checks that its return link starts the info page.
        Player.click(Robolectric.buildActivity(SafeQuestionSuccessActivity.class).setup().get(), "robust_return_text");
        Player.next(UserCenterComplementaryActivity.class);
    }
}
