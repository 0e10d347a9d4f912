// Stand-in for the servers the SDKs talk to (passport, pay and analytics servers of the Robust SDK, the
// Sellanor game server), which cannot be had here. It listens on 127.0.0.1 only and is reached as the JVM's HTTP/HTTPS proxy
// (http(s).proxyHost/Port): plain requests arrive with their absolute URL, https comes as CONNECT
// host:443 and is tunnelled to a TLS server holding a certificate for all their hosts. Requests are
// handed to a handler by Host; an unknown host gets 404. Nothing is ever forwarded off this machine.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    /** Made by the build with keytool (pom.xml, generate-test-resources); holds the key for all hosts. */
    public static final String KEYSTORE = "target/standin.p12";
    public static final String KEYSTORE_PASSWORD = "standin";

    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    /** Host name (no port) to the handler that plays that server. */
    private final Map<String, HttpHandler> hosts = new ConcurrentHashMap<>();
    private ServerSocket proxy;
    private HttpServer http;
    private HttpsServer https;
    /** Every request the servers got, as "http(s)://host/path?query". */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private PassportHandler passport;
    private AnalyticsHandler analytics;

    /**
     * Starts the proxy on the given port (0 picks a free one) with the Robust servers, which check
     * every request's signature with ckey.
     */
    public static StandInServer start(int port, String ckey) throws Exception {
        StandInServer server = new StandInServer();
        Accounts accounts = new Accounts();
        server.passport = new PassportHandler(ckey, accounts);
        server.addHost("passport.sdkhost.example", server.passport);
        server.addHost("pay.example", new PayHandler(ckey, accounts));
        server.analytics = new AnalyticsHandler(ckey);
        server.addHost("analytics.sdkhost.example", server.analytics);
        SellanorGameServer sellanor = new SellanorGameServer();
        for (String host : SellanorGameServer.HOSTS) {
            server.addHost(host, sellanor);
        }
        server.listen(port);
        System.out.println("[stand-in] proxy on 127.0.0.1:" + server.getPort());
        return server;
    }

    public void addHost(String host, HttpHandler handler) {
        hosts.put(host, handler);
    }

    /** Serves host as like is served; like null: host becomes unknown (404). */
    public void serveAs(String host, String like) {
        if (like == null) {
            hosts.remove(host);
        } else {
            hosts.put(host, hosts.get(like));
        }
    }

    /** The SMS code last sent to the mobile for the type, as the player's phone shows it; null when none. */
    public String smsCode(String type, String mobile) {
        return passport.smsCodes.get(type + ":" + mobile);
    }

    /** Every analytics report received so far: "<package>/<chid> <decoded json>". */
    public List<String> analyticsReports() {
        return analytics.reports;
    }

    public List<String> requests() {
        return requests;
    }

    public int getPort() {
        return proxy.getLocalPort();
    }

    private void listen(int port) throws Exception {
        HttpHandler byHost = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String host = exchange.getRequestHeaders().getFirst("Host");
                HttpHandler handler = host == null ? null : hosts.get(host.replaceFirst(":\\d+$", ""));
                requests.add((exchange instanceof HttpsExchange ? "https://" : "http://") + host + exchange.getRequestURI());
                if (handler == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                } else {
                    handler.handle(exchange);
                }
            }
        };
        http = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        http.createContext("/", byHost);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", byHost);
        https.start();
        proxy = new ServerSocket(port, 50, LOOPBACK);
        daemon(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket client = proxy.accept();
                        daemon(new Runnable() {
                            @Override
                            public void run() {
                                tunnel(client);
                            }
                        });
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
    }

    private static SSLContext tls() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /**
     * A CONNECT is answered 200 and its bytes piped to the TLS server; any other request line is
     * piped, with the rest of the connection, to the plain server.
     */
    private void tunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String first = readLine(in);
            Socket inner;
            if (first.startsWith("CONNECT ")) {
                String host = first.split(" ")[1].replaceFirst(":\\d+$", "");
                while (!readLine(in).isEmpty()) {
                    // headers of the CONNECT are not needed
                }
                OutputStream out = client.getOutputStream();
                if (!hosts.containsKey(host)) {
                    out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    client.close();
                    return;
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                inner = new Socket(LOOPBACK, https.getAddress().getPort());
            } else {
                inner = new Socket(LOOPBACK, http.getAddress().getPort());
                inner.getOutputStream().write((first + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            pipe(inner, client);
            pipe(client, inner);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** Copies from one socket to the other; when either side ends, both are closed. */
    private static void pipe(final Socket from, final Socket to) {
        daemon(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[8192];
                try {
                    InputStream in = from.getInputStream();
                    OutputStream out = to.getOutputStream();
                    int n;
                    while ((n = in.read(buffer)) >= 0) {
                        out.write(buffer, 0, n);
                        out.flush();
                    }
                } catch (IOException ignored) {
                    // the other side went away
                }
                try {
                    from.close();
                    to.close();
                } catch (IOException ignored) {
                }
            }
        });
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "stand-in");
        thread.setDaemon(true);
        thread.start();
    }
}
