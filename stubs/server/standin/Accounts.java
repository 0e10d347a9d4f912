// Stand-in server part: the accounts the stand-in passport and pay servers keep in memory (one store
// shared by both, as the real servers share their users).
package standin;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Account> byName = new LinkedHashMap<>();
    private int lastUid = 10000;

    static class Account {
        int uid;
        String username;
        String password;
        String nick_name;
        String usertype;
        String mobile;
        String question;
        String answer;
        String auth_token;
        String access_token;
        String login_time;
        int balance;
        /** Newest first. */
        final List<Map<String, Object>> deals = new ArrayList<>();

        /** Starts a session: a new access token and the login time in epoch milliseconds. */
        void login() {
            access_token = token();
            login_time = String.valueOf(System.currentTimeMillis());
        }

        void deal(String orderType, int amount) {
            deals.add(0, SignedHandler.data("orderType", orderType,
                    "date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "amount", amount));
        }
    }

    Account create(String username, String password, String usertype) {
        Account account = new Account();
        account.uid = ++lastUid;
        account.username = username;
        account.password = password;
        account.nick_name = username;
        account.usertype = usertype;
        account.auth_token = token();
        byName.put(username, account);
        return account;
    }

    Account byName(String username) {
        return byName.get(username);
    }

    Account byUid(String uid) {
        for (Account account : byName.values()) {
            if (String.valueOf(account.uid).equals(uid)) {
                return account;
            }
        }
        return null;
    }

    Account byAuthToken(String authToken) {
        for (Account account : byName.values()) {
            if (authToken.equals(account.auth_token)) {
                return account;
            }
        }
        return null;
    }

    Account byAccessToken(String accessToken) {
        for (Account account : byName.values()) {
            if (accessToken.equals(account.access_token)) {
                return account;
            }
        }
        return null;
    }

    List<Account> byMobile(String mobile) {
        List<Account> found = new ArrayList<>();
        for (Account account : byName.values()) {
            if (mobile.equals(account.mobile)) {
                found.add(account);
            }
        }
        return found;
    }

    static String token() {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            token.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return token.toString();
    }

    static String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(RANDOM.nextInt(10));
        }
        return digits.toString();
    }
}
