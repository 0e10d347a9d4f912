/*
 * Checks that SellanorAD takes its Facebook and AppsFlyer keys from the manifest and reports
 * lifecycle, purchase and custom events. It reads back what those SDKs wrote under the
 * AppEventsLogger and AppsFlyer log tags. onCreate must return the manifest's Facebook app id.
 */
package com.sellanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SellanorADTest {

    /**
     * Collects the message text of every log line under one tag, in order, so whole sequences can
     * be compared with equals.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void tracksTheGameWithTheManifestKeys() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Robolectric keeps statics between tests: the Facebook id comes from the manifest only on a fresh start.
        FacebookSdk.setApplicationId(null);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals("FACEBOOK_APP_ID_PLACEHOLDER", SellanorAD.onCreate(game));
        // The first AppsFlyer line must carry the manifest key.
        assertTrue(logs("AppsFlyer").get(0).contains("key APPSFLYER_KEY_PLACEHOLDER"));

        SellanorAD.onResume(game);
        SellanorAD.onPause(game);
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a dollar price is still in dollars on a device set elsewhere
        try {
            SellanorAD.purchase(game, "USD$0.99");
        } finally {
            // Restoring the locale in finally keeps the German default from reaching later tests,
            // even if purchase throws.
            Locale.setDefault(locale);
        }
        SellanorAD.activate(game);
        SellanorAD.customEvents(game, "level_up");
        String app = game.getPackageName();
        // The order is fixed. onResume activates and onPause deactivates, then come the purchase,
        // the explicit activate and the custom event. The purchase line shows "USD$0.99" parsed
        // into the amount 0.99 and the currency USD.
        assertEquals(List.of("activateApp " + app + " app FACEBOOK_APP_ID_PLACEHOLDER",
                "deactivateApp " + app + " app FACEBOOK_APP_ID_PLACEHOLDER",
                app + " purchase 0.99 USD",
                "activateApp " + app + " app FACEBOOK_APP_ID_PLACEHOLDER",
                app + " event level_up"), logs("AppEventsLogger"));
        // AppsFlyer lines are matched loosely; one line just needs to hold the purchase event
        // name, the revenue and the currency.
        assertTrue(logs("AppsFlyer").stream().anyMatch(log -> log.contains("af_purchase") && log.contains("af_revenue=0.99") && log.contains("af_currency=USD")));
    }
}
