package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.api.RobustApi;
import com.zalvenex.sdk.common.analytics.AnalyticsHelper;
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
}
