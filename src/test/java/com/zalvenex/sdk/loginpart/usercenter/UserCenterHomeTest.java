package com.zalvenex.sdk.loginpart.usercenter;

import static com.zalvenex.sdk.loginpart.usercenter.LoggedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.loginpart.ui.activity.MainLoginActivity;
import com.zalvenex.sdk.loginpart.ui.activity.TransactionRecordLayoutActivity;
import com.zalvenex.sdk.loginpart.ui.activity.UserCenterComplementaryActivity;
import com.zalvenex.sdk.loginpart.ui.activity.UserCenterHomeActivity;
import com.zalvenex.sdk.paypart.ui.activity.RechargeListActivity;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Player;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class UserCenterHomeTest {

    @Test
    public void showsTheAccountAndLatestDealsAndOpensRechargeAndLogin() throws Exception {
        LoggedIn.quickLogin();
        // The four recharges add up to 100 + 200 + 300 + 634 = 1234 fen, which the home page must
        // show as 12.34元; 634 comes last, so it is the newest deal.
        for (int fen : new int[]{100, 200, 300, 634}) {
            LoggedIn.recharge(fen);
        }
        UserCenterHomeActivity home = LoggedIn.openUserCenter();
        assertEquals(LoggedIn.username, text(home, "robust_user_name"));
        assertEquals("玩家编号：" + LoggedIn.uid, text(home, "robust_player_number"));
        assertEquals("余额：12.34元", text(home, "robust_remaining_sum"));
        ListView deals = Player.view(home, "robust_transaction_simple_list");
        StandIn.await(() -> deals.getAdapter() != null);
        // Four recharges were made, but the home page's short list is expected to hold three, with
        // the newest at position 0.
        assertEquals(3, deals.getAdapter().getCount());
        View newest = deals.getAdapter().getView(0, null, deals);
        assertEquals("充值", text(newest, "robust_text_record"));
        assertEquals("6.34元", text(newest, "robust_text_money"));
        assertEquals(View.VISIBLE, Player.view(home, "robust_button_info_perfect").getVisibility());

        Player.click(home, "robust_button_recharge");
        // Player.next fails unless the last started intent names this class, then builds that
        // activity from the intent.
        Player.next(RechargeListActivity.class);
        Player.click(home, "robust_button_change_account");
        Player.next(MainLoginActivity.class);
        // Changing account is expected to close the home page and clear the SDK's current user,
        // not only open the login screen.
        assertTrue(home.isFinishing());
        assertNull(RobustAppState.getInstance().getRobustModel().getLoginModel().getCurrentUser());
    }

    @Test
    public void smsAccountIsOfferedNeitherInfoPerfectNorPasswordChange() throws Exception {
        LoggedIn.smsLogin(LoggedIn.mobile());
        UserCenterHomeActivity home = LoggedIn.openUserCenter();
        assertEquals(View.GONE, Player.view(home, "robust_button_info_perfect").getVisibility());
        // the SDK's pages open the info page with a plain intent, as on back from binding a mobile
        UserCenterComplementaryActivity info = Robolectric.buildActivity(UserCenterComplementaryActivity.class).setup().get();
        // The bind button's state is set only after the page's load, so the test waits for it
        // rather than reading it at once.
        StandIn.await(() -> !Player.view(info, "robust_button_bind").isEnabled());
        assertEquals(View.INVISIBLE, Player.view(info, "robust_button_modify_password").getVisibility());
    }

    @Test
    public void dealRecordsAreEmptyForANewAccountAndPageWithMore() throws Exception {
        LoggedIn.quickLogin();
        UserCenterHomeActivity home = LoggedIn.openUserCenter();
        assertEquals("余额：0.00元", text(home, "robust_remaining_sum"));
        assertEquals(View.VISIBLE, Player.view(home, "robust_empty_view").getVisibility());
        Player.click(home, "robust_img_more_detail");
        TransactionRecordLayoutActivity records = Player.next(TransactionRecordLayoutActivity.class);
        StandIn.await(() -> Player.<ListView>view(records, "robust_transaction_list").getAdapter() != null);
        assertEquals(View.VISIBLE, Player.view(records, "robust_empty_view").getVisibility());
        // Presses robust_img_delete on the empty records page; the second visit below builds a
        // fresh records activity from a new intent.
        Player.click(records, "robust_img_delete");

        // Twelve recharges of 1 to 12 fen give more rows than one page holds: the first page has
        // ten, the newest being 12 fen (0.12元), and the second page adds the last two, down to 1
        // fen (0.01元).
        for (int fen = 1; fen <= 12; fen++) {
            LoggedIn.recharge(fen);
        }
        Player.click(home, "robust_img_more_detail");
        TransactionRecordLayoutActivity paged = Player.next(TransactionRecordLayoutActivity.class);
        ListView list = Player.view(paged, "robust_transaction_list");
        // ListView wraps its adapter in a HeaderViewListAdapter once a header or footer view is
        // added, so this waits until the load-more footer is attached.
        StandIn.await(() -> list.getAdapter() instanceof HeaderViewListAdapter);
        HeaderViewListAdapter pages = (HeaderViewListAdapter) list.getAdapter();
        assertEquals(10, pages.getWrappedAdapter().getCount());
        assertEquals("0.12元", text(pages.getView(0, null, list), "robust_text_money"));
        // With ten wrapped rows and no header, position 10 is the footer view that loads the next
        // page.
        View more = pages.getView(10, null, list);
        View requestMore = more.findViewById(IdentifierUtil.getId("robust_reqeust_more"));
        assertEquals(View.VISIBLE, requestMore.getVisibility());
        // a page that fails to load is offered again
        StandIn.serve("pay.saved", "pay.example");
        StandIn.serve("pay.example", null);
        try {
            more.performClick();
            // The request-more view hides while a page loads and is expected to show again once
            // the load fails.
            assertEquals(View.GONE, requestMore.getVisibility());
            StandIn.await(() -> requestMore.getVisibility() == View.VISIBLE);
        } finally {
            StandIn.serve("pay.example", "pay.saved");
        }
        more.performClick();
        StandIn.await(() -> pages.getWrappedAdapter().getCount() == 12);
        assertEquals("0.01元", text(pages.getView(11, null, list), "robust_text_money"));
        // After the last page the footer's prompt says there is nothing more to load.
        assertEquals("已经没有更多", text(more, "robust_list_loading_prompt"));
    }
}
