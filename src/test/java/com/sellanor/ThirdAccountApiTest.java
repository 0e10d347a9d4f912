/*
 * Covers ThirdAccountApi's Google sign-in, Google Play Games login, Facebook login and Facebook
 * share. Each one opens its own activity and answers through a String callback collected in heard.
 * Accounts added to the shadow AccountManager before a call decide the path: with a matching
 * account the activity finishes and reports an id, and without one the result is an empty string.
 * Each started activity is taken with Player.next before anything is asserted on it.
 */
package com.sellanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.common.ResolutionActivity;
import com.sellanor.activity.FacebookLoginActivity;
import com.sellanor.activity.GooglePlayGameActivity;
import com.sellanor.activity.GoogleSignInActivity;
import com.sellanor.activity.SellanorFacebookShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.Player;

@RunWith(RobolectricTestRunner.class)
public class ThirdAccountApiTest {

    private Activity game;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SellanorCache.getInstance().init(game, "demo");
    }

    private static void addAccount(String name, String type) {
        // The account type picks the provider: these tests use "com.google" for Google and
        // "com.facebook.auth.login" for Facebook.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(name, type));
    }

    @Test
    public void googleAccountSignsInAndReturnsToTheGame() {
        addAccount("player@gmail.com", "com.google");
        ThirdAccountApi.getInstance().googleSignIn(game, heard::add);
        assertTrue(Player.next(GoogleSignInActivity.class).isFinishing());
        assertEquals(1, heard.size());
        // The reported Google id starts with "g".
        assertTrue(heard.get(0).startsWith("g"));

        ThirdAccountApi.getInstance().googlePlayGameLogin(game, heard::add);
        GooglePlayGameActivity play = Player.next(GooglePlayGameActivity.class);
        // The Play Games login reports the same id as the sign-in, so heard holds it twice. This
        // is already true before the looper advances.
        assertEquals(Arrays.asList(heard.get(0), heard.get(0)), heard);
        // The activity finishes only after main-looper time has passed, so three seconds are idled
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(play.isFinishing());
        // The next started activity is a plain Activity, which shows the flow went back to a game
        // screen.
        Player.next(Activity.class);
    }

    @Test
    public void withoutGoogleAccountTheCancelledSignInReportsEmpty() {
        ThirdAccountApi.getInstance().googlePlayGameLogin(game, heard::add);
        GooglePlayGameActivity play = Player.next(GooglePlayGameActivity.class);
        // With no Google account, the activity starts a resolution for a result and reports
        // nothing until that result returns.
        ShadowActivity.IntentForResult resolution = shadowOf(play).getNextStartedActivityForResult();
        assertEquals(ResolutionActivity.class.getName(), resolution.intent.getComponent().getClassName());
        assertTrue(heard.isEmpty());

        // A cancelled resolution reports an empty string, finishes the activity and records
        // "google:SIGN_IN_REQUIRED" in the error message.
        shadowOf(play).receiveResult(resolution.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList(""), heard);
        assertTrue(play.isFinishing());
        assertTrue(ThirdAccountApi.getInstance().getErrorMessage().contains("google:SIGN_IN_REQUIRED"));
    }

    @Test
    public void aSignInThatFailsAgainAfterItsResolutionReportsEmpty() {
        ThirdAccountApi.getInstance().googlePlayGameLogin(game, heard::add);
        GooglePlayGameActivity play = Player.next(GooglePlayGameActivity.class);
        ShadowActivity.IntentForResult resolution = shadowOf(play).getNextStartedActivityForResult();
        shadowOf(play).receiveResult(resolution.intent, Activity.RESULT_OK, null); // still no Google account
        // The main looper is drained so the work queued after the OK result has run; the sign-in
        // still fails and reports an empty string.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(""), heard);
        assertTrue(play.isFinishing());
    }

    @Test
    public void facebookLoginHearsTheAccountOrEmpty() {
        // No Facebook account exists yet, so the first call reports an empty string. The account
        // is added before the second call, which reports its name.
        ThirdAccountApi.getInstance().facebookLogin(game, "FACEBOOK_APP_ID_PLACEHOLDER", heard::add);
        Player.next(FacebookLoginActivity.class);
        addAccount("fb-1001", "com.facebook.auth.login");
        ThirdAccountApi.getInstance().facebookLogin(game, "FACEBOOK_APP_ID_PLACEHOLDER", heard::add);
        assertTrue(Player.next(FacebookLoginActivity.class).isFinishing());
        assertEquals(List.of("", "fb-1001"), heard);
    }

    @Test
    public void facebookShareSharesTheLinkAndHearsThePost() {
        addAccount("fb-1001", "com.facebook.auth.login");
        ThirdAccountApi.getInstance().facebookShare(game, "FACEBOOK_APP_ID_PLACEHOLDER", "Sea", "Come and play",
                "https://game.example/sea", "https://game.example/sea.png", heard::add);
        // The link content is built from the title, description, image and url before the share
        // activity runs.
        assertEquals("ShareLinkContent{title=Sea, description=Come and play, image=https://game.example/sea.png,"
                + " url=https://game.example/sea}", ThirdAccountApi.getInstance().getLinkContent().toString());
        assertTrue(Player.next(SellanorFacebookShare.class).isFinishing());
        assertEquals(1, heard.size());
        // The post id is the account name followed by an underscore and more text.
        assertTrue(heard.get(0).startsWith("fb-1001_"));
    }
}
