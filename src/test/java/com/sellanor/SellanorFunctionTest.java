/*
 * Drives SellanorFunction against StandIn in a single test. A device login yields a uid, and
 * SellanorApi.bind then ties an email and password to that uid. Email logins with the right
 * password and with a wrong one follow. The test then reads the "version" parameter, runs a
 * version check and sends a play log once a sid is cached. Each reply arrives through a callback
 * that fills a one-slot array, so StandIn.await must see the slot filled before any assertion
 * reads it. SellanorCache.init must run first with the activity and the game id.
 */
package com.sellanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sellanor.response.BindResponse;
import com.sellanor.response.ParamResponse;
import com.sellanor.response.UserResponse;
import com.sellanor.response.VersionCheckResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SellanorFunctionTest {

    @Test
    public void loginsParamVersionCheckAndPlaylog() throws Exception {
        StandIn.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SellanorCache.getInstance().init(game, "fn-game");
        SellanorFunction fn = SellanorFunction.getInstance();

        // One-element arrays let the lambdas store the reply, because a lambda may only capture
        // effectively final locals.
        UserResponse[] device = new UserResponse[1];
        fn.login(r -> device[0] = r);
        StandIn.await(() -> device[0] != null);
        String uid = device[0].getUid();
        assertEquals("100", device[0].getStatus());
        // The device account has no email yet, so its JSON carries an empty email straight after
        // the uid.
        assertTrue(device[0].getJson(), device[0].getJson().contains("\"uid\":\"" + uid + "\",\"email\":\"\""));

        BindResponse[] bound = new BindResponse[1];
        // The bind uses the device uid, so the email login below must come back with that same
        // uid.
        SellanorApi.getInstance().bind("fn@mail.example", "pw1", "1", "fn-game", "", uid, r -> bound[0] = r);
        StandIn.await(() -> bound[0] != null);
        UserResponse[] email = new UserResponse[2];
        fn.login("fn@mail.example", "pw1", r -> email[0] = r);
        // Both logins are in flight before the single await, which needs both slots filled.
        fn.login("fn@mail.example", "wrong", r -> email[1] = r);
        StandIn.await(() -> email[0] != null && email[1] != null);
        assertEquals(uid, email[0].getUid());
        assertTrue(email[0].getJson(), email[0].getJson().contains("\"email\":\"fn@mail.example\",\"isBind\":\"1\""));
        // A wrong password gives status 102 and a JSON holding only status and msg.
        assertEquals("102", email[1].getStatus());
        assertEquals("{\"status\":\"102\",\"msg\":\"wrong email or password\"}", email[1].getJson());
        // the email and password go over TLS
        assertTrue(StandIn.requests().stream().noneMatch(r -> r.startsWith("http:") && r.endsWith("/loginToken.php")));

        ParamResponse[] param = new ParamResponse[1];
        fn.getParam("version", r -> param[0] = r);
        VersionCheckResponse[] version = new VersionCheckResponse[1];
        // The client version 0.9 is below the "1.0" the parameter reports, and the reply carries
        // update "1".
        fn.versionCheck("0.9", "", r -> version[0] = r);
        StandIn.await(() -> param[0] != null && version[0] != null);
        assertEquals("1.0", param[0].getValue());
        assertEquals("{\"status\":\"100\",\"msg\":\"ok\",\"key\":\"version\",\"value\":\"1.0\"}", param[0].getJson());
        assertEquals("100", version[0].getStatus());
        assertEquals("{\"status\":\"100\",\"msg\":\"ok\",\"version\":\"1.0\",\"update\":\"1\"}", version[0].getJson());

        // A sid is put in the cache before the play log. The play log's reply is not handed back;
        // it is read from the log under the tag logPlaylog.
        SellanorCache.getInstance().setSid("2");
        fn.logPlaylog(uid);
        StandIn.await(() -> !ShadowLog.getLogsForTag("logPlaylog").isEmpty());
        assertEquals("{\"status\":\"100\",\"msg\":\"logged\"}", ShadowLog.getLogsForTag("logPlaylog").get(0).msg);
    }
}
