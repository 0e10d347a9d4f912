// Stand-in server part: the common work of the stand-in Robust servers. Reads a request's parameters
// (query or form), checks its `signatrue` as the SDK's SignatrueUtil makes it with the ckey, and
// answers {"code":200,"msg":...,"data":{...}}, or another code and a message on a refusal.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

abstract class SignedHandler implements HttpHandler {

    /** One lock for all stand-in servers: they share the accounts. */
    private static final Object LOCK = new Object();

    private final String ckey;

    SignedHandler(String ckey) {
        this.ckey = ckey;
    }

    /** Returns the reply's data, a {@link Page}, or throws a {@link Refusal}. */
    abstract Object answer(String path, Map<String, String> params);

    /** Paths a browser page calls back rather than the SDK; they carry no signature. */
    boolean unsigned(String path) {
        return false;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            if (!unsigned(path) && !sign(params).equals(params.get("signatrue"))) {
                throw new Refusal(401, "签名错误");
            }
            Object data;
            synchronized (LOCK) {
                data = answer(path, params);
            }
            if (data instanceof Page) {
                send(exchange, "text/html; charset=utf-8", ((Page) data).html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            reply.put("code", 200);
            reply.put("msg", "success");
            reply.put("data", data);
        } catch (Refusal refusal) {
            reply.put("code", refusal.code);
            reply.put("msg", refusal.getMessage());
        }
        send(exchange, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** md5 over the sorted key=value pairs (no signatrue; "null" and empty values as "") plus the ckey. */
    private String sign(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        keys.remove("signatrue");
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            text.append(key).append('=').append("null".equals(value) ? "" : value).append('&');
        }
        if (text.length() > 0) {
            text.setLength(text.length() - 1);
        }
        text.append(ckey);
        return md5(text.toString());
    }

    /** Lower-case hex MD5 of the text. */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The pairs of a query or an application/x-www-form-urlencoded body. */
    static Map<String, String> parse(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }


    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A parameter the request must carry. */
    static String need(Map<String, String> params, String key) {
        String value = params.get(key);
        if (value == null || value.isEmpty()) {
            throw new Refusal(400, "缺少参数 " + key);
        }
        return value;
    }

    static int number(Map<String, String> params, String key) {
        try {
            return Integer.parseInt(need(params, key));
        } catch (NumberFormatException e) {
            throw new Refusal(400, "参数 " + key + " 不是整数");
        }
    }

    static Map<String, Object> data(Object... keysAndValues) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    /** A refusal: its code and message go back in the reply. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A web page for the SDK's pay WebView instead of a JSON reply. */
    static class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }
}
