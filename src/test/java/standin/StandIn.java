package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support for the stand-in servers (stubs/server): starts them once per JVM and points the JVM's
 * proxy properties at them, and waits for the SDK's async replies under Robolectric.
 */
public final class StandIn {

    /** The demo game's ckey, which the tests pass to RobustApi.init; the stand-in checks every signature with it. */
    public static final String CKEY = org.cocos2dx.lua.AppActivity.CKEY;

    private static StandInServer server;

    private StandIn() {
    }

    /**
     * Call before the SDK's first request. The port is kept in a system property, so a copy of this
     * class in another Robolectric sandbox finds the servers already running.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperty("standin.port") != null) {
            return;
        }
        server = StandInServer.start(0, CKEY);
        String port = String.valueOf(server.getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("standin.port", port);
    }

    /** The SMS code the stand-in last sent to the mobile for the type (register, forget, bound). */
    public static String smsCode(String type, String mobile) {
        return server.smsCode(type, mobile);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply from the stand-in within 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** The analytics reports the stand-in received: "<package>/<chid> <decoded json>". */
    public static List<String> analytics() {
        return server.analyticsReports();
    }

    /** Every request the stand-in servers got, as "http(s)://host/path?query". */
    public static List<String> requests() {
        return server.requests();
    }

    /** Starts the stand-in servers for a run by hand: StandIn <port>. */
    public static void main(String[] args) throws Exception {
        StandInServer.start(Integer.parseInt(args[0]), CKEY);
        Thread.currentThread().join();
    }

    /** Makes the stand-in answer for host as it does for like, or (like null) not at all: unknown hosts get 404. */
    public static void serve(String host, String like) {
        server.serveAs(host, like);
    }
}
