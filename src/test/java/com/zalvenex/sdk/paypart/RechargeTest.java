/*
 * Checks the SDK's recharge flow. After a quick login, RobustApi.startRecharge opens the recharge
 * list, whose first entry opens WebkitPayActivity at a signed /recharge/skip/ URL carrying the
 * payment id and the game's user id. A second test checks that the amount page refuses an empty
 * amount and stays open.
 */
package com.zalvenex.sdk.paypart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.ListView;

import com.zalvenex.sdk.api.RobustApi;
import com.zalvenex.sdk.paypart.data.PayKey;
import com.zalvenex.sdk.paypart.ui.activity.PayDetailActivity;
import com.zalvenex.sdk.paypart.ui.activity.RechargeListActivity;
import com.zalvenex.sdk.paypart.ui.activity.WebkitPayActivity;

import org.cocos2dx.lua.TwoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Player;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Test
    public void wapRechargeOpensTheRechargePage() throws Exception {
        TwoActivity two = BalancePayTest.login();
        RobustApi.getInstance().startRecharge();
        // shownList waits for both list entries and their icons before the first entry is clicked.
        ListView list = PayListTest.shownList(Player.next(RechargeListActivity.class));
        list.performItemClick(list.getChildAt(0), 0, 0);

        Uri url = Uri.parse(Player.next(WebkitPayActivity.class).getUrl());
        assertEquals("/recharge/skip/", url.getPath());
        assertEquals("1", url.getQueryParameter("payment_id"));
        assertEquals(two.getIntent().getStringExtra(PayKey.USER_ID), url.getQueryParameter("user_id"));
        // the stand-in shows the recharge form only for a request signed with the game's ckey
        assertTrue(BalancePayTest.fetch(url.toString(), null).contains("name=amount"));
    }

    @Test
    public void theAmountPageAsksAgainForAnEmptyAmount() throws Exception {
        Player.launch();
        // Built directly after a fresh launch, with no intent and nothing typed, so the amount
        // field is empty when the button is pressed.
        PayDetailActivity detail = Robolectric.buildActivity(PayDetailActivity.class).setup().get();
        Player.click(detail, "robust_button_recharge_immediately");
        assertEquals("充值金额", ShadowToast.getTextOfLatestToast());
        // The toast names the missing amount, and the page stays open so the player can try again.
        assertFalse(detail.isFinishing());
    }
}
