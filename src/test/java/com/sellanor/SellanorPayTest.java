/*
 * Tests SellanorPay purchases through GooglePay, with the static OpenIabHelper.paid deciding
 * whether the billing step succeeds. startGame prepares each test in a fixed order: the cache is
 * set to "demo", the product "gem_60" is registered, and then SellanorPay is initialised. Replies
 * collect in heard. An unpaid purchase is refused at once with status 999, and a paid one is
 * credited with its extra data. When the proxy answers 503, the reply still reaches the game with
 * an empty JSON. ActivityResult is forwarded to GooglePay's helper.
 */
package com.sellanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sellanor.google.GooglePay;
import com.sellanor.google.SellanorOpenIabHelper;
import com.sellanor.response.PayResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.onepf.oms.OpenIabHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SellanorPayTest {

    private Activity game;
    /**
     * Every PayResponse handed to the purchase callback, in the order received.
     */
    private final List<PayResponse> heard = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        StandIn.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SellanorCache.getInstance().init(game, "demo");
        GooglePay.getInstance().initProduct(Collections.singletonList("gem_60"), "com.google.play");
        SellanorPay.getInstance().init(game);
    }

    @After
    public void unpaid() {
        // paid is static, so it is reset after every test, and the next test starts unpaid unless
        // it sets the flag again.
        OpenIabHelper.paid = false;
    }

    private void buyGems() {
        // The last string before the price, "order-7", is what comes back as each reply's extra
        // data.
        SellanorPay.getInstance().purchase("demo", "gem_60", "hero", "sid-1", "10001", "order-7", "0.99", heard::add);
    }

    @Test
    public void unpaidPurchaseReports999() {
        assertTrue(GooglePay.getInstance().getSetupDone());
        assertTrue(GooglePay.getInstance().getSkuLists().containsKey("gem_60"));
        buyGems();
        // There is no await here: the 999 refusal has already been delivered when purchase
        // returns.
        assertEquals(1, heard.size());
        assertEquals("{\"status\":\"999\",\"error\":\"error client code\",\"orderId\":\"\"}", heard.get(0).getJson());
    }

    @Test
    public void paidPurchaseIsCreditedWithItsExtraData() throws Exception {
        OpenIabHelper.paid = true;
        buyGems();
        StandIn.await(() -> !heard.isEmpty());
        PayResponse reply = heard.get(0);
        assertEquals("100", reply.getStatus());
        assertFalse(reply.getOrderId().isEmpty());
        assertEquals("order-7", reply.getExtraData());
        assertTrue(reply.getJson().contains("\"productId\":\"gem_60\""));
    }

    @Test
    public void failedPostStillReachesTheGame() throws Exception {
        OpenIabHelper.paid = true;
        // Port 0 lets the system choose a free port. Every path answers 503 with no body, since a
        // length of -1 means no response body.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        // Pointing http.proxyPort at this server sends the proxied HTTP calls to the 503 handler.
        // The saved value is put back in finally.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(down.getAddress().getPort()));
        try {
            buyGems();
            StandIn.await(() -> !heard.isEmpty());
        } finally {
            System.setProperty("http.proxyPort", port);
            down.stop(0);
        }
        // The failed post gives an empty JSON but keeps the extra data, so the game can still
        // match the order.
        assertEquals("", heard.get(0).getJson());
        assertEquals("order-7", heard.get(0).getExtraData());
    }

    @Test
    public void activityResultGoesToTheHelper() {
        List<Integer> handled = new ArrayList<>();
        // The anonymous helper only records each request code and claims the result as handled.
        GooglePay.getInstance().setmHelper(new SellanorOpenIabHelper(game, new OpenIabHelper.Options.Builder().build()) {
            @Override
            public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
                handled.add(requestCode);
                return true;
            }
        });
        // The request code 42 must reach the helper unchanged, and only once.
        SellanorPay.getInstance().ActivityResult(42, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList(42), handled);
    }
}
