/*
 * Runs account calls through each cache class by reflection. play drives a whole account session
 * on one instance. It reports which HTTP clients got a persistent cookie store and which listeners
 * fired before their call returned. The two failure tests make hosts refuse and check the retry.
 * call, run and method pick methods by name and argument count, and call builds a dynamic proxy as
 * the listener. check and fields compare each reply bean with its JSON through getters. atOnce is
 * a static buffer written by call and cleared at the start of each play.
 */
package com.sellanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.loopj.android.http.PersistentCookieStore;
import com.sellanor.optimizate.async.SellanorCacheAsync;
import com.sellanor.response.BaseResponse;
import com.sellanor.response.LoginResponse;
import com.sellanor.util.HttpClient;

import org.apache.http.client.protocol.ClientContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandIn;

/**
 * A game's account calls through SellanorCache on the stand-in game server. The same play runs
 * through the other cache classes (SyncSellanorCacheTest, OptimizateCacheTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SellanorCacheTest {

    /**
     * One password for every account play creates, so later logins, switches and binds can reuse
     * it.
     */
    private static final String PW = "pw123";
    /**
     * Names of the calls whose listener ran inside invoke. It is static because call is static and
     * serves every cache class, which is why play clears it first.
     */
    private static final StringBuilder atOnce = new StringBuilder();

    @Test
    public void accountCalls() throws Exception {
        // SellanorCache must set a cookie store on the async client only, and no listener may fire
        // inside its call.
        assertEquals("cookies: async; at once:", play(SellanorCache.getInstance(), "cache"));
    }

    @Test
    public void failedRequestRetriesOnFallbackHostThenRepliesEmpty() throws Exception {
        StandIn.start();
        // serve with null makes that host refuse, so this first login must be answered by another
        // host.
        StandIn.serve("203.0.113.67", null);
        try {
            LoginResponse login = (LoginResponse) call(SellanorCache.getInstance(), "login",
                    "dev-retry", "1.0", "s1", "g1", "", "")[0];
            assertEquals("100", login.getStatus()); // answered by the fallback host
            // With the second host refusing too, no host answers, and the listener gets a bean
            // whose fields are all "" rather than null.
            StandIn.serve("www.gameservice.example", null);
            login = (LoginResponse) call(SellanorCache.getInstance(), "login",
                    "dev-retry", "1.0", "s1", "g1", "", "")[0];
            assertEquals(Arrays.asList("", "", ""), Arrays.asList(login.getJson(), login.getStatus(), login.getUid()));
        } finally {
            // The hosts are restored in finally, so later tests reach the server even if an
            // assertion fails.
            StandIn.serve("203.0.113.67", "203.0.113.10");
            StandIn.serve("www.gameservice.example", "203.0.113.10");
        }
    }

    @Test
    public void serverListComesFromTheFallbackHostWhenTheFirstFails() throws Exception {
        StandIn.start();
        // Each row pairs a cache class with the first host it asks for the server list. That host
        // is made to refuse, yet the list must still hold two servers.
        Object[][] caches = {{SellanorCache.getInstance(), "203.0.113.67"},
                {com.sellanor.sync.SellanorCache.getInstance(), "203.0.113.10"},
                {com.sellanor.optimizate.sync.SellanorCache.getInstance(), "203.0.113.10"},
                {SellanorCacheAsync.getInstance(), "203.0.113.10"}};
        for (Object[] cache : caches) {
            StandIn.serve((String) cache[1], null);
            try {
                assertEquals(2, ((List<?>) call(cache[0], "servers", "1", "g1")[0]).size());
            } finally {
                // Points the host back after each class, so the next class starts from a working
                // setup.
                StandIn.serve((String) cache[1], "www.sdk-host.example");
            }
        }
    }

    /**
     * Plays a game's account calls through one cache class as the game makes them (init, logins, new users,
     * switch, bind, isBind, revoke, both version checks, the play log where the class has one, servers),
     * checking what each listener gets. Returns the clients init gave a cookie store and the calls whose
     * listener heard before the call returned.
     */
    static String play(Object cache, String tag) throws Exception {
        StandIn.start();
        HttpContext async = HttpClient.getInstance().getClientInstance().getHttpContext();
        HttpContext sync = HttpClient.getInstance().getClientSyncInstance().getHttpContext();
        // Removing the cookie stores from both shared clients first lets the result show which
        // ones init sets again.
        async.removeAttribute(ClientContext.COOKIE_STORE);
        sync.removeAttribute(ClientContext.COOKIE_STORE);
        atOnce.setLength(0);
        run(cache, "init", Robolectric.buildActivity(Activity.class).setup().get(), "g1");
        // After setVersion 0.9, the no-argument versionCheck below must report update 1.
        run(cache, "setVersion", "0.9");
        String device = SellanorParam.getInstance().getDeviceId();
        String mail = tag + "@mail.example", mail2 = tag + "2@mail.example", mail3 = tag + "3@mail.example";

        LoginResponse login = (LoginResponse) call(cache, "login", "s1", "", "")[0]; // the device's own account
        String uid = login.getUid();
        // A device login has no email and isBind 0. Its uid is reused by playlog, switch, bind,
        // isBind, revoke and servers below.
        check(login, account("login ok", uid, "", "0"));
        boolean played = method(cache, "playlog", 2) != null; // shows as the server list's "last" mark
        if (played) {
            // Logs play on server 2, which the server list later marks with last 1.
            run(cache, "playlog", uid, "2");
        }
        // The three-argument createUser and the long form with device, version and game id must
        // both create bound accounts with distinct uids.
        login = (LoginResponse) call(cache, "createUser", "s1", mail, PW)[0];
        String uid1 = login.getUid();
        check(login, account("user created", uid1, mail, "1"));
        login = (LoginResponse) call(cache, "createUser", device, "0.9", "s1", "g1", mail2, PW)[0];
        String uid2 = login.getUid();
        check(login, account("user created", uid2, mail2, "1"));
        check(call(cache, "login", "s1", mail, PW)[0], account("login ok", uid1, mail, "1"));
        // Seven parameters means six arguments plus the listener; when that overload exists, the
        // wrong password goes through it.
        Object[] wrong = method(cache, "login", 7) == null ? call(cache, "login", "s1", mail, "wrong") // its only form
                : call(cache, "login", device, "0.9", "s1", "g1", mail, "wrong");
        // A wrong password gives status 102 with only status and msg, and no account fields.
        check(wrong[0], q("{'status':'102','msg':'wrong email or password'}"));
        // Switching away from the device account to mail2 returns mail2's uid.
        check(call(cache, "switchLogin", mail2, PW, "s1", uid, "", "1")[0], account("switched", uid2, mail2, "1"));
        // Binding attaches mail3 to the device uid; isBind then reports it, and revokeBind returns
        // the email to "" and isBind to 0.
        check(call(cache, "bind", mail3, PW, "1", "g1", "s1", uid, "")[0], account("bound", uid, mail3, "1"));
        check(call(cache, "isBind", device, "g1", uid)[0], account("ok", uid, mail3, "1"));
        check(call(cache, "revokeBind", device, "g1", uid, "1")[0], account("unbound", uid, "", "0"));
        // With no arguments the reply asks for an update, while passing 1.0 explicitly gets update
        // 0.
        check(call(cache, "versionCheck")[0], q("{'status':'100','msg':'ok','version':'1.0','update':'1'}"));
        check(call(cache, "versionCheck", "1.0", "g1")[0],
                q("{'status':'100','msg':'ok','version':'1.0','update':'0'}"));

        // The servers listener gets two arguments: the list of beans first and the raw JSON text
        // second.
        Object[] servers = call(cache, "servers", uid, "g1");
        assertEquals(q("[{'sid':'1','name':'S1','last':'0'},{'sid':'2','name':'S2','last':'" + (played ? 1 : 0)
                + "'}]"), servers[1]);
        JSONArray list = new JSONArray((String) servers[1]);
        assertEquals(2, ((List<?>) servers[0]).size());
        for (int i = 0; i < 2; i++) {
            // Each bean in the list must match its JSON object key by key.
            fields(((List<?>) servers[0]).get(i), list.getJSONObject(i));
        }
        // the calls that carry an email and password go over TLS
        for (String request : StandIn.requests()) {
            // Any plain-http request to these four account endpoints fails the test.
            assertFalse(request, request.startsWith("http:")
                    && request.matches(".*/(login_cache|create_user_cache|switch_login_cache_u|binded_cache_u)\\.php"));
        }
        // Builds text such as "cookies: async sync; at once: login" from which clients hold a
        // PersistentCookieStore and what atOnce collected.
        return "cookies:" + (async.getAttribute(ClientContext.COOKIE_STORE) instanceof PersistentCookieStore
                ? " async" : "") + (sync.getAttribute(ClientContext.COOKIE_STORE) instanceof PersistentCookieStore
                ? " sync" : "") + "; at once:" + atOnce;
    }

    /**
     * Calls the method of that name taking args and a listener, the listener last; returns what the listener
     * got, idling the main looper until it hears.
     */
    static Object[] call(Object cache, String name, Object... args) throws Exception {
        // Picks the overload with one more parameter than args; its last parameter type is taken
        // as the listener interface.
        Method method = method(cache, name, args.length + 1);
        Class<?> listener = method.getParameterTypes()[args.length];
        AtomicReference<Object[]> reply = new AtomicReference<>();
        Object[] all = Arrays.copyOf(args, args.length + 1);
        // The proxy stores the arguments of whatever listener method is called and returns null,
        // so listener methods must not return a primitive.
        all[args.length] = Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[] {listener},
                (proxy, result, got) -> {
                    reply.set(got);
                    return null;
                });
        method.invoke(cache, all);
        // A reply already present right after invoke means the listener ran synchronously, and the
        // call's name is recorded.
        if (reply.get() != null) {
            atOnce.append(' ').append(name);
        }
        // A listener that fired at once passes straight through; otherwise this waits until the
        // proxy has stored the arguments.
        StandIn.await(() -> reply.get() != null);
        return reply.get();
    }

    private static void run(Object cache, String name, Object... args) throws Exception {
        method(cache, name, args.length).invoke(cache, args);
    }

    /**
     * Returns the first public method with that name and parameter count, or null. Overloads that
     * differ only in parameter types are not told apart.
     */
    private static Method method(Object cache, String name, int count) {
        for (Method method : cache.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count) {
                return method;
            }
        }
        return null;
    }

    /** The bean holds the raw reply and, through its getters, every key of it. */
    private static void check(Object bean, String json) throws Exception {
        // The raw JSON must match exactly, key order included, before each key is checked through
        // its getter.
        assertEquals(json, ((BaseResponse) bean).getJson());
        fields(bean, new JSONObject(json));
    }

    private static void fields(Object bean, JSONObject json) throws Exception {
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // The getter name is "get" plus the key with its first letter upper-cased, so isBind
            // maps to getIsBind; a missing getter throws NoSuchMethodException.
            Method getter = bean.getClass().getMethod("get" + Character.toUpperCase(key.charAt(0)) + key.substring(1));
            // Each value is compared as the string JSON holds, so a getter returning a number
            // would fail.
            assertEquals(key, json.getString(key), getter.invoke(bean));
        }
    }

    /**
     * Builds an account reply; account("ok", "7", "x", "1") gives
     * {"status":"100","msg":"ok","uid":"7","email":"x","isBind":"1"}.
     */
    private static String account(String msg, String uid, String email, String isBind) {
        return q("{'status':'100','msg':'" + msg + "','uid':'" + uid + "','email':'" + email + "','isBind':'" + isBind
                + "'}");
    }

    private static String q(String json) {
        // Turns single quotes into double quotes so JSON can be written without escapes; values
        // therefore must not contain a single quote.
        return json.replace('\'', '"');
    }
}
