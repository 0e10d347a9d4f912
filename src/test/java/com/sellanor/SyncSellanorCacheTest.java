package com.sellanor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account calls through sync.SellanorCache and the shared SyncHttpClient; the version checks go
 * through SellanorFunction and the async client.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncSellanorCacheTest {

    @Test
    public void accountCallsAnswerBeforeReturning() throws Exception {
        assertEquals("cookies:; at once: login createUser createUser login login switchLogin bind isBind revokeBind"
                + " servers",
                SellanorCacheTest.play(com.sellanor.sync.SellanorCache.getInstance(), "sync"));
    }
}
