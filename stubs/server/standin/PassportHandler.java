// Stand-in for the Robust SDK's passport server (LoginNet, https://passport.sdkhost.example/): accounts,
// logins, SMS codes (printed to this server's output, where the user reads them as from a phone),
// password reset and change, bound mobile, safe question, user centre and customer service.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class PassportHandler extends SignedHandler {

    private static final List<String> QUESTIONS = Arrays.asList(
            "您母亲的名字是？", "您的出生地是？", "您小学的校名是？", "您最喜欢的颜色是？");
    private static final String CUSTOMER_SERVICE = "800000000";

    private final Accounts accounts;
    /** "type:mobile" to the code last sent there. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Reset ticket to the account names it may reset. */
    private final Map<String, List<String>> tickets = new HashMap<>();

    PassportHandler(String ckey, Accounts accounts) {
        super(ckey);
        this.accounts = accounts;
    }

    @Override
    Object answer(String path, Map<String, String> p) {
        Accounts.Account account;
        switch (path) {
            case "/fast/reg/":
                String name;
                do {
                    name = "rb" + Accounts.digits(6);
                } while (accounts.byName(name) != null);
                account = accounts.create(name, Accounts.digits(6), "REG");
                return user(account, true);
            case "/user/reg/":
                String username = need(p, "username");
                if (!Character.isLetter(username.charAt(0))) {
                    throw new Refusal(400, "用户名须以字母开头");
                }
                if (accounts.byName(username) != null) {
                    throw new Refusal(409, "用户名已被注册");
                }
                return user(accounts.create(username, need(p, "password"), "REG"), false);
            case "/user/login/":
                account = accounts.byName(need(p, "username"));
                if (account == null || !account.password.equals(need(p, "password"))) {
                    throw new Refusal(403, "用户名或密码错误");
                }
                return user(account, false);
            case "/user/auth/":
                account = accounts.byAuthToken(need(p, "auth_token"));
                if (account == null) {
                    throw new Refusal(403, "登录已失效，请重新登录");
                }
                return user(account, false);
            case "/sms/verify/":
                String type = need(p, "type");
                String mobile = mobile(p);
                if (!Arrays.asList("forget", "bound", "register").contains(type)) {
                    throw new Refusal(400, "验证码类型不对");
                }
                if (type.equals("forget") && accounts.byMobile(mobile).isEmpty()) {
                    throw new Refusal(404, "该手机号未绑定账号");
                }
                String code = Accounts.digits(6);
                smsCodes.put(type + ":" + mobile, code);
                System.out.println("[stand-in sms] " + mobile + " (" + type + ") 验证码 " + code);
                return data();
            case "/sms/login/":
                mobile = mobile(p);
                checkCode("register", mobile, p);
                account = accounts.byName(mobile);
                if (account == null) {
                    account = accounts.create(mobile, Accounts.token(), "SMS");
                    account.mobile = mobile;
                }
                return user(account, false);
            case "/forget/ticket/":
                mobile = mobile(p);
                checkCode("forget", mobile, p);
                List<String> names = new ArrayList<>();
                for (Accounts.Account bound : accounts.byMobile(mobile)) {
                    names.add(bound.username);
                }
                String ticket = Accounts.token();
                tickets.put(ticket, names);
                return data("ticket", ticket, "username", names);
            case "/forget/reset/":
                List<String> allowed = tickets.get(need(p, "ticket"));
                username = need(p, "username");
                if (allowed == null || !allowed.contains(username)) {
                    throw new Refusal(403, "重置凭证无效");
                }
                tickets.remove(p.get("ticket"));
                accounts.byName(username).password = need(p, "password");
                return data();
            case "/modify/password/":
                account = session(p);
                if (!account.password.equals(need(p, "oldpassword"))) {
                    throw new Refusal(403, "原密码错误");
                }
                account.password = need(p, "newpassword");
                return data();
            case "/bound/mobile/":
                account = session(p);
                mobile = mobile(p);
                checkCode("bound", mobile, p);
                account.mobile = mobile;
                return data();
            case "/bound/user/":
                account = session(p);
                if (account.mobile == null) {
                    throw new Refusal(403, "请先绑定手机号");
                }
                Accounts.Account other = accounts.byName(need(p, "username"));
                if (other == null || !other.password.equals(need(p, "password"))) {
                    throw new Refusal(403, "用户名或密码错误");
                }
                other.mobile = account.mobile;
                return data();
            case "/user/center/":
                account = session(p);
                return data("nick_name", account.nick_name, "uid", String.valueOf(account.uid),
                        "balance", account.balance, "usertype", account.usertype,
                        "bound_mobile", account.mobile != null, "safe_question", account.question != null);
            case "/question/list/":
                return data("question_list", QUESTIONS);
            case "/safe/question/":
                account = session(p);
                String question = need(p, "question");
                if (!QUESTIONS.contains(question)) {
                    throw new Refusal(400, "请选择密保问题");
                }
                account.question = question;
                account.answer = need(p, "answer");
                return data();
            case "/customer/info/":
                return data("customer_service", CUSTOMER_SERVICE);
            default:
                throw new Refusal(404, "没有这个接口：" + path);
        }
    }

    /** Logs the account in and gives the user bean; a new account's password is shown once. */
    private Map<String, Object> user(Accounts.Account account, boolean withPassword) {
        account.login();
        Map<String, Object> user = data("uid", account.uid, "username", account.username,
                "login_time", account.login_time, "auth_token", account.auth_token,
                "access_token", account.access_token, "nick_name", account.nick_name);
        if (withPassword) {
            user.put("password", account.password);
        }
        return user;
    }

    private Accounts.Account session(Map<String, String> p) {
        Accounts.Account account = accounts.byAccessToken(need(p, "access_token"));
        if (account == null) {
            throw new Refusal(403, "登录已失效，请重新登录");
        }
        return account;
    }

    private static String mobile(Map<String, String> p) {
        String mobile = need(p, "mobile");
        if (!mobile.matches("\\d{11}")) {
            throw new Refusal(400, "手机号不对");
        }
        return mobile;
    }

    /** A code is good once, for the mobile and type it was sent for. */
    private void checkCode(String type, String mobile, Map<String, String> p) {
        String sent = smsCodes.get(type + ":" + mobile);
        if (sent == null || !sent.equals(need(p, "verify_code"))) {
            throw new Refusal(403, "验证码错误");
        }
        smsCodes.remove(type + ":" + mobile);
    }
}
