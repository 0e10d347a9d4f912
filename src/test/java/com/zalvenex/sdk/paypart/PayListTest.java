package com.zalvenex.sdk.paypart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalvenex.sdk.paypart.data.PayKey;
import com.zalvenex.sdk.paypart.ui.activity.MainPayActivity;
import com.zalvenex.sdk.paypart.ui.activity.PayListActivity;
import com.zalvenex.sdk.paypart.ui.activity.WebkitPayActivity;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import org.cocos2dx.lua.TwoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Player;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PayListTest {

    @Test
    public void tooLittleBalanceGoesToTheWapPayPage() throws Exception {
        TwoActivity two = BalancePayTest.login();
        // "40" is an amount in fen, shown as 0.40元, against a 0.00元 balance, which turns the pay
        // button into 充值并支付.
        MainPayActivity pay = BalancePayTest.openPay(two, "40");
        assertEquals("0.00元", BalancePayTest.text(pay, "robust_remaining_sum_text"));
        assertEquals("充值并支付", BalancePayTest.text(pay, "robust_button_pay"));
        Player.click(pay, "robust_button_pay");

        ListView list = shownList(Player.next(PayListActivity.class));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Uri url = Uri.parse(Player.next(WebkitPayActivity.class).getUrl());
        assertEquals("/wap/pay/", url.getPath());
        assertEquals("1", url.getQueryParameter("payment_id"));
        assertEquals(two.getIntent().getStringExtra(PayKey.USER_ID), url.getQueryParameter("user_id"));
        assertEquals("40", url.getQueryParameter("amount"));
        // the stand-in shows the pay page only for a request signed with the game's ckey
        assertTrue(BalancePayTest.fetch(url.toString(), null).contains("支付 60钻石"));
    }

    @Test
    public void otherPaymentTypesAreNotSupported() throws Exception {
        Player.launch();
        // Built without an intent right after a fresh launch, which has cleared the SDK's
        // singletons, so no logged-in account is behind this list.
        PayListActivity payList = Robolectric.buildActivity(PayListActivity.class).setup().get();
        ListView list = shownList(payList);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("暂不支持的支付方式!:app", ShadowToast.getTextOfLatestToast());
        assertTrue(payList.isFinishing());
    }

    /** Waits for the payment list and its icons. */
    static ListView shownList(android.app.Activity activity) throws Exception {
        ListView list = Player.view(activity, "robust_listview");
        // The rows come from an asynchronous reply, so this waits until both entries are laid out;
        // the tests touch only positions 0 and 1.
        StandIn.await(() -> list.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            ImageView icon = list.getChildAt(i).findViewById(IdentifierUtil.getId("robust_icon"));
            // Each row's icon arrives on its own, so the wait is made per row; icon is declared
            // inside the loop, which lets the lambda capture it.
            StandIn.await(() -> icon.getDrawable() != null);
        }
        return list;
    }
}
