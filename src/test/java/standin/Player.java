package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalvenex.sdk.R;
import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.api.LoginCallback;
import com.zalvenex.sdk.api.RobustApi;
import com.zalvenex.sdk.common.analytics.AnalyticsHelper;
import com.zalvenex.sdk.loginpart.data.LocalUserInfo;
import com.zalvenex.sdk.loginpart.ui.activity.FastRegSuccessActivity;
import com.zalvenex.sdk.loginpart.ui.activity.MainLoginActivity;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Test support: plays the demo game as a player would, on the stand-in servers. Robolectric keeps the SDK's
 * process-wide singletons between tests, so each test starts from a fresh process state.
 */
public final class Player {

    private Player() {
    }

    /** Starts the stand-ins, clears the SDK's singletons and opens the game's launcher. */
    public static AppActivity launch() throws Exception {
        StandIn.start();
        clear(RobustApi.class, "robustMain");
        clear(RobustAppState.class, "INSTANCE");
        clear(AnalyticsHelper.class, "instance");
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void clear(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Builds the activity that was started last, checking it is of the given class. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the SDK's login screen from the game's login button. */
    public static MainLoginActivity loginScreen() throws Exception {
        launch().findViewById(R.id.robust_startLogin).performClick();
        return next(MainLoginActivity.class);
    }

    /** Quick login on the SDK's login screen; gives the new account's page, before its countdown. */
    public static FastRegSuccessActivity quickLogin(MainLoginActivity main) throws Exception {
        click(main, "robust_quick_loading");
        StandIn.await(main::isFinishing);
        return next(FastRegSuccessActivity.class);
    }

    /** The view of the given id name on the activity. */
    public static <V extends View> V view(Activity activity, String id) {
        return activity.findViewById(IdentifierUtil.getId(id));
    }

    public static void click(Activity activity, String id) {
        view(activity, id).performClick();
    }

    public static void type(Activity activity, String id, String text) {
        Player.<TextView>view(activity, id).setText(text);
    }

    /** What the game's LoginCallback got with the code, as its launcher shows it: a toast "code:json". */
    public static JSONObject loginResult(int code) throws Exception {
        String text = ShadowToast.getTextOfLatestToast();
        assertTrue(text, text != null && text.startsWith(code + ":"));
        return new JSONObject(text.substring(text.indexOf(':') + 1));
    }

    /**
     * What the game's LoginCallback got on SUCCESS: checks that the account is saved on the device as the last one
     * logged in, and gives the JSON.
     */
    public static JSONObject loggedIn() throws Exception {
        JSONObject login = loginResult(LoginCallback.SUCCESS);
        LocalUserInfo[] saved = LocalUserInfo.findFromLocal(RuntimeEnvironment.getApplication());
        LocalUserInfo last = saved[saved.length - 1];
        assertEquals(login.getString("uid"), last.getUid());
        assertEquals(login.getString("username"), last.getUserName());
        assertEquals(login.getString("login_time"), last.getLoginTime());
        assertEquals(login.getString("auth_token"), last.getAuthToken());
        assertFalse(login.getString("access_token").isEmpty());
        return login;
    }
}
