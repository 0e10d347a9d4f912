/*
 * Checks that the two third-party login buttons on the main login page each show the same toast
 * and leave the page open.
 */
package com.zalvenex.sdk.loginpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zalvenex.sdk.R;
import com.zalvenex.sdk.loginpart.ui.activity.MainLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Player;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Test
    public void qqAndWechatAreNotOpenYet() throws Exception {
        Player.launch().findViewById(R.id.robust_startLogin).performClick();
        MainLoginActivity main = Player.next(MainLoginActivity.class);

        Player.click(main, "robust_qq_loading_button");
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        Player.click(main, "robust_wechat_loading_button");
        // A count of 2 proves that each tap raised its own toast; the same text alone could still
        // be the first tap's toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
