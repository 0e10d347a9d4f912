package com.sellanor;

import static org.junit.Assert.assertEquals;

import com.sellanor.optimizate.async.SellanorCacheAsync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account calls through the optimizate classes, whose URLs pass through IpOptimizate.Urlreplace
 * (IpOptimizateTest shows a chosen address taking their place). The sync class's isBind and three-argument
 * version check go through the async client.
 */
@RunWith(RobolectricTestRunner.class)
public class OptimizateCacheTest {

    @Test
    public void syncAccountCalls() throws Exception {
        assertEquals("cookies: async sync; at once: login createUser createUser login login switchLogin bind revokeBind"
                + " versionCheck servers",
                SellanorCacheTest.play(com.sellanor.optimizate.sync.SellanorCache.getInstance(), "osync"));
    }

    @Test
    public void asyncAccountCalls() throws Exception {
        assertEquals("cookies: async sync; at once:",
                SellanorCacheTest.play(SellanorCacheAsync.getInstance(), "oasync"));
    }
}
