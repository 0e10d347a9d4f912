/*
 * Checks that SellanorTool.montor starts NetService, and that the service measures received
 * traffic once, stops itself and sends a report. The test starts the service by hand from the
 * intent Robolectric recorded and sets the total received bytes. It then advances the main looper
 * by one second. Last, it waits for the report line on System.out, which is swapped for a buffer
 * and restored in finally.
 */
package com.sellanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sellanor.util.NetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SellanorToolTest {

    @Test
    public void montorMeasuresOnceReportsAndStops() throws Exception {
        StandIn.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SellanorCache.getInstance().init(game, "tool-game");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once, so the await can see the report
        // line.
        System.setOut(new PrintStream(printed, true));
        try {
            SellanorTool.getInstance().montor("");
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(NetService.class.getName(), intent.getComponent().getClassName());
            // Robolectric records started services without running them, so the service is built
            // and given its start command here.
            NetService service = Robolectric.buildService(NetService.class, intent).create().startCommand(0, 1).get();
            // 3 * 1024 = 3072 bytes are set before the looper advances, so the one-second
            // measurement sees them.
            ShadowTrafficStats.setTotalRxBytes(3 * 1024);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(shadowOf(service).isStoppedBySelf());
            StandIn.await(() -> printed.toString().contains("Speed montor is sended"));
        } finally {
            System.setOut(out);
        }
    }
}
