package com.zalvenex.sdk.paypart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.zalvenex.sdk.R;
import com.zalvenex.sdk.loginpart.ui.activity.MainLoginActivity;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Player;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void aTrackedActionReachesTheAnalyticsServer() throws Exception {
        AppActivity game = Player.launch();
        game.findViewById(R.id.robust_startLogin).performClick();
        MainLoginActivity main = Player.next(MainLoginActivity.class);
        int before = StandIn.analytics().size();
        // the quick login ends before the test does, so its reply cannot reach the next test
        Player.quickLogin(main);
        StandIn.await(() -> StandIn.analytics().stream().skip(before).anyMatch(r -> r.contains("fast_login")));

        String report = StandIn.analytics().stream().skip(before).filter(r -> r.contains("fast_login")).findFirst().get();
        // A report reads "<package>/<chid> <decoded json>"; the limit of 2 splits only at the
        // first space, so any spaces inside the JSON stay in parts[1].
        String[] parts = report.split(" ", 2);
        assertEquals("com.zalvenex.sdk/official", parts[0]);
        // the device's identifiers go over TLS
        assertTrue(StandIn.requests().contains("https://analytics.sdkhost.example/com.zalvenex.sdk/official"));
        JSONObject sent = new JSONObject(parts[1]);
        assertEquals(Build.MODEL, sent.getString("model"));
        assertEquals(Build.VERSION.RELEASE, sent.getString("sysver"));
        assertEquals("" + game.getResources().getDisplayMetrics().widthPixels, sent.getString("width"));
        JSONObject action = sent.getJSONArray("data").getJSONObject(0);
        assertEquals("login_main_sence", action.getString("scene"));
        assertEquals("fast_login", action.getString("action"));
        // "extra" carries a JSON object as a string, so it is parsed a second time.
        assertEquals("一键登录", new JSONObject(action.getString("extra")).getString("fast_login"));
    }
}
