/*
 * Checks two paths of the demo game's launcher. Its login button starts the SDK's
 * MainLoginActivity. A photo request through AndroidFuncHelper starts the camera, saves the
 * returned picture as photo.png in the cache directory and reports that path to the Lua callback
 * whose number was passed in.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.zalvenex.sdk.R;
import com.zalvenex.sdk.loginpart.ui.activity.MainLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import standin.Player;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void loginButtonOpensTheSdkLoginScreen() throws Exception {
        AppActivity game = Player.launch();
        game.findViewById(R.id.robust_startLogin).performClick();
        Player.next(MainLoginActivity.class);
    }

    @Test
    public void photoReachesTheLuaCallback() throws Exception {
        AppActivity game = Player.launch();
        // 7 is the Lua function number that the log line checked below must name.
        new AndroidFuncHelper().getPhotoImage(7);

        Intent camera = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 4×4 bitmap under "data" is enough to play back the camera's result.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(game).receiveResult(camera, Activity.RESULT_OK, photo);

        String path = new File(game.getCacheDir(), "photo.png").getAbsolutePath();
        assertTrue(new File(path).isFile());
        assertTrue(ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").stream()
                .anyMatch(log -> log.msg.equals("lua function 7 <- " + path)));
    }
}
