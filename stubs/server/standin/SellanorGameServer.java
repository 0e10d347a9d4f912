/*
 * Stand-in for the Sellanor game server (the hosts written in com.sellanor's SellanorCache classes,
 * SellanorFunction, SellanorTool and SellanorPayEx). It reads their form posts, keeps accounts and bindings in
 * memory, checks each token as the client makes it (MD5 of the fields + unix time + the placeholder salt) and
 * answers with the JSON the com.sellanor.response beans read: "status" "100" on success, another status and a
 * "msg" on a refusal; game/sdk/server.php answers a JSON array of servers.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class SellanorGameServer implements HttpHandler {

    /** The hosts the Sellanor classes post to: their addresses and fallback host names. */
    public static final String[] HOSTS = {"203.0.113.67", "203.0.113.10", "www.gameservice.example",
            "www.sdk-service.example", "www.sdk-host.example"};

    // SellanorCache, sync.SellanorCache and SellanorCacheAsync salt with the first, optimizate.sync.SellanorCache
    // with the second; SellanorFunction signs loginToken.php with its own key.
    private static final String[] CACHE_SALTS = {"TOKEN_SALT_PLACEHOLDER", "YOUR_TOKEN_SALT"};
    private static final String[] FUNCTION_SALTS = {"SIGN_KEY_PLACEHOLDER"};
    private static final String LATEST_VERSION = "1.0";
    private static final String[][] SERVERS = {{"1", "S1"}, {"2", "S2"}};

    private static final class Account {
        final String uid;
        String email = "", password = "", emailFlag = "", facebook = "", facebookFlag = "", lastSid = "";

        Account(String uid) {
            this.uid = uid;
        }
    }

    private static final class Form extends HashMap<String, String> {
        String field(String name) {
            return getOrDefault(name, "");
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Function<Form, Object>> paths = new HashMap<>();
    private final Map<String, Account> byUid = new HashMap<>(), byDevice = new HashMap<>(),
            byEmail = new HashMap<>(), byFacebook = new HashMap<>();
    private final Set<String> orders = new HashSet<>();
    private int nextUid = 10001;

    public SellanorGameServer() {
        paths.put("/server/u/login_cache.php", f -> login(f, CACHE_SALTS));
        paths.put("/game/sdk/loginToken.php", f -> login(f, FUNCTION_SALTS));
        paths.put("/server/u/create_user_cache.php", this::createUser);
        paths.put("/game/sdk/create_user_cache.php", this::createUser);
        paths.put("/server/u/switch_login_cache_u.php", this::switchLogin);
        paths.put("/server/u/binded_cache_u.php", this::bind);
        paths.put("/server/u/is_bind_cache_u.php", this::isBind);
        paths.put("/server/u/remove_bind_cache_u.php", this::revokeBind);
        paths.put("/game/sdk/server.php", this::servers);
        paths.put("/server/sdk/playlog.php", this::playlog);
        paths.put("/game/sdk/version_check.php", this::versionCheck);
        paths.put("/game/sdk/param.php", this::param);
        paths.put("/game/sdk/speed_montor.php", this::speedMontor);
        paths.put("/payment/sdk/sdk.php", this::pay);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Function<Form, Object> path = paths.get(exchange.getRequestURI().getPath());
        byte[] body = path == null ? new byte[0]
                : gson.toJson(path.apply(readForm(exchange))).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(path == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** device login (no email) or email login; login_cache.php and loginToken.php */
    private Object login(Form f, String[] salts) {
        if (!tokenOk(f, salts, "device_id")) return answer("101", "bad token");
        Account account;
        if (f.field("email").isEmpty()) {
            if (f.field("device_id").isEmpty()) return answer("104", "device id missing");
            account = byDevice.computeIfAbsent(f.field("device_id"), d -> newAccount());
        } else {
            account = byEmail.get(f.field("email"));
            if (account == null || !account.password.equals(f.field("password")))
                return answer("102", "wrong email or password");
        }
        return reply(account, "login ok");
    }

    private Object createUser(Form f) {
        if (!tokenOk(f, CACHE_SALTS, "device_id")) return answer("101", "bad token");
        if (f.field("email").isEmpty() || f.field("password").isEmpty())
            return answer("104", "email and password needed");
        if (byEmail.containsKey(f.field("email"))) return answer("103", "email already used");
        Account account = newAccount();
        account.email = f.field("email");
        account.password = f.field("password");
        byEmail.put(account.email, account);
        if (!f.field("device_id").isEmpty()) byDevice.putIfAbsent(f.field("device_id"), account);
        return reply(account, "user created");
    }

    /** the device takes the account the email/password or facebook id names */
    private Object switchLogin(Form f) {
        if (!tokenOk(f, CACHE_SALTS, "email", "password", "facebook")) return answer("101", "bad token");
        boolean byMail = f.field("facebook").isEmpty();
        Account account = byMail ? byEmail.get(f.field("email")) : byFacebook.get(f.field("facebook"));
        if (account == null || byMail && !account.password.equals(f.field("password")))
            return answer("102", "wrong account");
        if (!f.field("device_id").isEmpty()) byDevice.put(f.field("device_id"), account);
        return reply(account, "switched");
    }

    /** binds an email/password, or a facebook id, to the account uid, remembering the flag it was bound with */
    private Object bind(Form f) {
        if (!tokenOk(f, CACHE_SALTS, "email", "password", "facebook")) return answer("101", "bad token");
        Account account = byUid.get(f.field("uid"));
        if (account == null) return answer("105", "unknown user");
        String facebook = f.field("facebook");
        if (facebook.isEmpty()) {
            if (f.field("email").isEmpty() || f.field("password").isEmpty())
                return answer("104", "email and password needed");
            if (!account.email.isEmpty()) return answer("106", "already bound");
            if (byEmail.containsKey(f.field("email"))) return answer("103", "email already used");
            account.email = f.field("email");
            account.password = f.field("password");
            account.emailFlag = f.field("flag");
            byEmail.put(account.email, account);
        } else {
            if (!account.facebook.isEmpty()) return answer("106", "already bound");
            if (byFacebook.containsKey(facebook)) return answer("103", "facebook account already used");
            account.facebook = facebook;
            account.facebookFlag = f.field("flag");
            byFacebook.put(facebook, account);
        }
        return reply(account, "bound");
    }

    private Object isBind(Form f) {
        Account account = byUid.get(f.field("uid"));
        if (account == null) return answer("105", "unknown user");
        return reply(account, "ok");
    }

    /** removes the binding made with loginFlag */
    private Object revokeBind(Form f) {
        Account account = byUid.get(f.field("uid"));
        if (account == null) return answer("105", "unknown user");
        String flag = f.field("loginFlag");
        if (!flag.isEmpty() && flag.equals(account.emailFlag)) {
            byEmail.remove(account.email);
            account.email = account.password = account.emailFlag = "";
        } else if (!flag.isEmpty() && flag.equals(account.facebookFlag)) {
            byFacebook.remove(account.facebook);
            account.facebook = account.facebookFlag = "";
        } else {
            return answer("106", "not bound");
        }
        return reply(account, "unbound");
    }

    /** the server list, the one the player last played on marked "last" */
    private Object servers(Form f) {
        if (f.field("code").isEmpty()) return answer("104", "code missing");
        Account account = byUid.get(f.field("jf_uid"));
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] server : SERVERS) {
            Map<String, String> s = new LinkedHashMap<>();
            s.put("sid", server[0]);
            s.put("name", server[1]);
            s.put("last", account != null && server[0].equals(account.lastSid) ? "1" : "0");
            list.add(s);
        }
        return list;
    }

    private Object playlog(Form f) {
        Account account = byUid.get(f.field("jf_uid"));
        if (account == null) return answer("105", "unknown user");
        if (f.field("sid").isEmpty()) return answer("104", "sid missing");
        account.lastSid = f.field("sid");
        return answer("100", "logged");
    }

    private Object versionCheck(Form f) {
        if (f.field("client").isEmpty()) return answer("104", "version missing");
        Map<String, String> reply = answer("100", "ok");
        reply.put("version", LATEST_VERSION);
        reply.put("update", compareVersions(f.field("client"), LATEST_VERSION) < 0 ? "1" : "0");
        return reply;
    }

    private Object param(Form f) {
        String key = f.field("key");
        String value = "version".equals(key) ? LATEST_VERSION
                : "time".equals(key) ? Long.toString(System.currentTimeMillis() / 1000L) : null;
        if (value == null) return answer("105", "unknown key");
        Map<String, String> reply = answer("100", "ok");
        reply.put("key", key);
        reply.put("value", value);
        return reply;
    }

    private Object speedMontor(Form f) {
        try {
            Float.parseFloat(f.field("speed"));
        } catch (NumberFormatException e) {
            return answer("104", "bad speed");
        }
        Map<String, String> reply = answer("100", "speed received");
        reply.put("uid", f.field("uid"));
        reply.put("speed", f.field("speed"));
        return reply;
    }

    /** credits a Play purchase once, by the orderId in its purchase data */
    private Object pay(Form f) {
        JsonObject purchase;
        try {
            purchase = JsonParser.parseString(f.field("purchase_data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return answer("104", "bad purchase data");
        }
        String orderId = purchase.has("orderId") ? purchase.get("orderId").getAsString() : "";
        if (orderId.isEmpty() || f.field("jf_uid").isEmpty()) return answer("104", "order or user missing");
        if (!orders.add(orderId)) return answer("107", "order already credited");
        Map<String, String> reply = answer("100", "paid");
        reply.put("orderId", orderId);
        reply.put("productId", purchase.has("productId") ? purchase.get("productId").getAsString() : "");
        return reply;
    }

    private Account newAccount() {
        Account account = new Account(Integer.toString(nextUid++));
        byUid.put(account.uid, account);
        return account;
    }

    private Map<String, String> reply(Account account, String msg) {
        Map<String, String> reply = answer("100", msg);
        reply.put("uid", account.uid);
        reply.put("email", account.email);
        reply.put("isBind", account.email.isEmpty() && account.facebook.isEmpty() ? "0" : "1");
        return reply;
    }

    private static Map<String, String> answer(String status, String msg) {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("msg", msg);
        return reply;
    }

    /** token = MD5(the named fields + time + salt), lower-case hex, as the client makes it */
    private static boolean tokenOk(Form f, String[] salts, String... names) {
        StringBuilder fields = new StringBuilder();
        for (String name : names) fields.append(f.field(name));
        for (String salt : salts) {
            if (SignedHandler.md5(fields + f.field("time") + salt).equalsIgnoreCase(f.field("token"))) return true;
        }
        return false;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** the posted application/x-www-form-urlencoded form (loopj's RequestParams default), plus any query */
    private static Form readForm(HttpExchange exchange) throws IOException {
        Form form = new Form();
        form.putAll(SignedHandler.parse(exchange.getRequestURI().getRawQuery()));
        form.putAll(SignedHandler.parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        return form;
    }
}
