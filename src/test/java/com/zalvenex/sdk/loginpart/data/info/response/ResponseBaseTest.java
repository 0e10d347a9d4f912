/*
 * Checks how ResponseBase reads a reply string, using a minimal subclass whose validity is just
 * the default code check, and that a packaged string resource can be found by its name.
 */
package com.zalvenex.sdk.loginpart.data.info.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResponseBaseTest {

    /**
     * Passes Object.class as the data type and makes isEffective the base class's default code
     * check.
     */
    static class Reply extends ResponseBase<Object> {
        Reply(String data) {
            super(data, Object.class);
        }

        @Override
        public boolean isEffective() {
            return verifyDefaultCode();
        }
    }

    @Test
    public void readsReplyAndPrefixesFailureCodes() {
        Reply empty = new Reply("");
        // An empty body does not parse and leaves the code at -1. The next case shows that a JSON
        // object with no code parses but still fails the code check.
        assertFalse(empty.isSuccessFull());
        assertEquals(-1, empty.getCode());

        Reply noCode = new Reply("{\"msg\":\"x\"}");
        assertTrue(noCode.isSuccessFull());
        assertFalse(noCode.verifyDefaultCode());

        Reply refused = new Reply("{\"code\":401,\"msg\":\"密码错误\",\"data\":\"\"}");
        // A failing code is put in front of the message with a colon, while the 200 reply below
        // keeps its message unchanged.
        assertEquals("401:密码错误", refused.getMsg());

        Reply ok = new Reply("{\"code\":200,\"msg\":\"ok\",\"data\":{\"a\":1}}");
        assertEquals("ok", ok.getMsg());
        assertTrue(ok.isParseSuccessFull());
    }

    @Test
    public void packagedStringResolvesByName() {
        Context context = RuntimeEnvironment.getApplication();
        // getIdentifier looks the resource up by name and type at run time and returns its id.
        int id = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
        assertEquals("游戏", context.getString(id));
    }
}
