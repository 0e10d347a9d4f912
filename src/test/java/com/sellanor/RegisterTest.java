/*
 * Drives the Register screen as a bind form. The test logs in to get a uid, stores that uid and a
 * bind listener in SellanorParam, opens Register, then submits three times. Empty fields and
 * mismatched passwords are each refused with a toast and leave the screen open, and the mismatch
 * also clears the password. Matching passwords bind the email to that uid, close the screen and
 * deliver the account to the listener.
 */
package com.sellanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sellanor.activity.Register;
import com.sellanor.response.UserResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Player;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void bindScreenChecksFieldsThenBindsAndCloses() throws Exception {
        StandIn.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SellanorCache.getInstance().init(game, "reg-game");
        UserResponse[] login = new UserResponse[1];
        SellanorFunction.getInstance().login(r -> login[0] = r);
        // The login answers asynchronously, so the test waits for its reply before reading the
        // uid.
        StandIn.await(() -> login[0] != null);
        UserResponse[] bound = new UserResponse[1];
        SellanorParam.getInstance().setBindUid(login[0].getUid());
        SellanorParam.getInstance().setBindUserNotifyListener(r -> bound[0] = r);
        game.startActivity(new Intent(game, Register.class));
        Register register = Player.next(Register.class);

        field(register, "nRegister").performClick();
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());

        field(register, "nUsername").setText("reg@mail.example");
        field(register, "nPassword").setText("pw1");
        field(register, "nConfiPass").setText("pw2");
        field(register, "nRegister").performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Only the first password field is checked as cleared after a mismatch.
        assertEquals("", field(register, "nPassword").getText().toString());
        assertFalse(register.isFinishing());

        field(register, "nPassword").setText("pw1");
        field(register, "nConfiPass").setText("pw1");
        field(register, "nRegister").performClick();
        // Binding also answers asynchronously; waiting for isFinishing lets the reply arrive
        // before the toast and listener are checked.
        StandIn.await(register::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("100", bound[0].getStatus());
        // The reply must show this login's uid with the new email and isBind 1, in that key order.
        assertTrue(bound[0].getJson(), bound[0].getJson().contains(
                "\"uid\":\"" + login[0].getUid() + "\",\"email\":\"reg@mail.example\",\"isBind\":\"1\""));
    }

    /**
     * Finds a view by its id name in the activity's package, such as "nRegister". A wrong name
     * gives id 0 and a null view, which fails with NullPointerException at its first use.
     */
    private static TextView field(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }
}
