package com.sellanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sellanor.network.optimize.IpOptimizate;
import com.sellanor.optimizate.async.SellanorCacheAsync;
import com.sellanor.response.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandIn;

/**
 * IpOptimizate pings the listed addresses, the game's listener hears the chosen one, and the optimizate
 * classes' requests go there (through the proxy, like every request).
 */
@RunWith(RobolectricTestRunner.class)
public class IpOptimizateTest {

    @Test
    public void pingChoosesTheAddressRequestsGoTo() throws Exception {
        StandIn.start();
        List<String> ips = Arrays.asList("127.0.0.1", "127.0.0.2", "127.0.0.3");
        IpOptimizate optimizate = IpOptimizate.getInstance();
        optimizate.init(String.join(";", ips));
        AtomicReference<String> heard = new AtomicReference<>();
        optimizate.exec(heard::set);
        StandIn.await(() -> heard.get() != null);
        String ip = heard.get();
        assertTrue(ip, ips.contains(ip));
        assertEquals(ip, optimizate.getVoteIp());
        assertEquals("http://" + ip + "/server/u/login_cache.php",
                optimizate.Urlreplace("http://203.0.113.10/server/u/login_cache.php"));

        // the game server answers at the chosen address only: the written address and the fallback host refuse
        StandIn.serve(ip, "203.0.113.10");
        StandIn.serve("203.0.113.10", null);
        StandIn.serve("www.sdk-host.example", null);
        try {
            LoginResponse login = (LoginResponse) SellanorCacheTest.call(SellanorCacheAsync.getInstance(), "login",
                    "dev-ping", "1.0", "s1", "g1", "", "")[0];
            assertEquals("100", login.getStatus());
        } finally {
            StandIn.serve("203.0.113.10", ip);
            StandIn.serve("www.sdk-host.example", ip);
            StandIn.serve(ip, null);
            optimizate.setVoteIp("");
        }

        // a second choice in the same process, with a shorter list, reports one of its own addresses
        List<String> again = Arrays.asList("127.0.0.4", "127.0.0.5");
        heard.set(null);
        optimizate.init(String.join(";", again));
        optimizate.exec(heard::set);
        StandIn.await(() -> heard.get() != null);
        assertTrue(heard.get(), again.contains(heard.get()));
        optimizate.setVoteIp("");
    }
}
