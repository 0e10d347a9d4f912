// Stand-in for the Robust SDK's pay server (PayNet, https://pay.example/): balances, balance pay,
// payment list with icons, deal list in pages, and the web pages that the SDK's pay WebView opens for
// wap pay and recharge (their buttons call back into the page's wap_pay_interface).
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class PayHandler extends SignedHandler {

    private static final String WAP = "wap";
    /** payment_id to [payment_name, payment_type, icon colour]. */
    private static final String[][] PAYMENTS = {
            {"1", "网页支付", WAP, "2e7d32"},
            {"2", "客户端支付", "app", "1565c0"},
    };
    private static final int SUCCESS = 10000;
    private static final int FAIL = 10001;

    private final Accounts accounts;
    /** plat_order_no of a wap payment not yet confirmed to [uid, amount, out_trade_no]. */
    private final Map<String, String[]> waiting = new HashMap<>();

    PayHandler(String ckey, Accounts accounts) {
        super(ckey);
        this.accounts = accounts;
    }

    @Override
    boolean unsigned(String path) {
        return path.endsWith("/confirm/");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/icon/")) {
            for (String[] payment : PAYMENTS) {
                if (path.equals("/icon/" + payment[0] + ".png")) {
                    send(exchange, "image/png", icon(payment[3]));
                    return;
                }
            }
        }
        super.handle(exchange);
    }

    @Override
    Object answer(String path, Map<String, String> p) {
        Accounts.Account account;
        switch (path) {
            case "/balance/info/":
                return data("balance", user(p).balance);
            case "/payment/list/":
                List<Map<String, Object>> list = new ArrayList<>();
                for (String[] payment : PAYMENTS) {
                    list.add(data("payment_id", payment[0], "payment_name", payment[1], "payment_type", payment[2],
                            "payment_icon", "https://pay.example/icon/" + payment[0] + ".png"));
                }
                return data("payment_list", list);
            case "/balance/pay/":
                account = user(p);
                if (!need(p, "access_token").equals(account.access_token)) {
                    throw new Refusal(403, "登录已失效，请重新登录");
                }
                int amount = amount(p);
                need(p, "out_trade_no");
                if (account.balance < amount) {
                    throw new Refusal(402, "余额不足");
                }
                account.balance -= amount;
                account.deal("余额支付", amount);
                return data("plat_order_no", Accounts.token());
            case "/deal/list/":
                account = user(p);
                int page = number(p, "page_no");
                int row = number(p, "row");
                if (page < 1 || row < 1) {
                    throw new Refusal(400, "页码或条数不对");
                }
                int count = account.deals.size();
                int from = Math.min((page - 1) * row, count);
                return data("deal_list", new ArrayList<>(account.deals.subList(from, Math.min(from + row, count))),
                        "page_count", (count + row - 1) / row);
            case "/wap/pay/":
                account = user(p);
                payment(p, WAP);
                String order = Accounts.token();
                waiting.put(order, new String[]{String.valueOf(account.uid), String.valueOf(amount(p)), need(p, "out_trade_no")});
                return page("支付 " + p.get("subject"), "金额：" + amount(p) + " 分",
                        "<input type=hidden name=order value=" + order + ">", "wap/confirm", "onPayComplete");
            case "/wap/confirm/":
                String[] pay = waiting.remove(need(p, "order"));
                if (pay == null) {
                    throw new Refusal(404, "订单不存在或已支付");
                }
                accounts.byUid(pay[0]).deal("网页支付", Integer.parseInt(pay[1]));
                return done("onPayComplete", data("flag", SUCCESS, "plat_order_no", p.get("order"), "out_trade_no", pay[2]));
            case "/recharge/skip/":
                account = user(p);
                payment(p, WAP);
                return page("充值", "账号：" + account.username,
                        "<input type=hidden name=user_id value=" + account.uid + ">"
                                + "<p>金额（分）：<input name=amount type=number min=1></p>", "recharge/confirm", "onRechargeComplete");
            case "/recharge/confirm/":
                account = user(p);
                amount = amount(p);
                account.balance += amount;
                account.deal("充值", amount);
                return done("onRechargeComplete", data("flag", SUCCESS, "balance", account.balance));
            default:
                throw new Refusal(404, "没有这个接口：" + path);
        }
    }

    private Accounts.Account user(Map<String, String> p) {
        Accounts.Account account = accounts.byUid(need(p, "user_id"));
        if (account == null) {
            throw new Refusal(404, "用户不存在");
        }
        return account;
    }

    private static int amount(Map<String, String> p) {
        int amount = number(p, "amount");
        if (amount <= 0) {
            throw new Refusal(400, "金额不对");
        }
        return amount;
    }

    private static void payment(Map<String, String> p, String type) {
        for (String[] payment : PAYMENTS) {
            if (payment[0].equals(need(p, "payment_id")) && payment[2].equals(type)) {
                return;
            }
        }
        throw new Refusal(400, "不支持的支付方式");
    }

    /** The pay page: a form that confirms here, and a cancel button that reports failure to the SDK. */
    private static Page page(String title, String line, String fields, String confirm, String callback) {
        return new Page("<html><head><meta charset=utf-8><title>" + title + "</title></head><body>"
                + "<h3>" + title + "</h3><p>" + line + "</p>"
                + "<form method=post action='/" + confirm + "/'>" + fields + "<button type=submit>确认</button></form>"
                + "<button onclick='wap_pay_interface." + callback + "(JSON.stringify({result:{flag:" + FAIL + "}}))'>取消</button>"
                + "</body></html>");
    }

    /** The page after a confirmed payment: hands the result to the SDK. */
    private static Page done(String callback, Map<String, Object> result) {
        String json = new com.google.gson.Gson().toJson(data("result", result));
        return new Page("<html><head><meta charset=utf-8></head><body><p>支付完成</p><script>"
                + "wap_pay_interface." + callback + "(JSON.stringify(" + json + "));</script></body></html>");
    }

    private static byte[] icon(String colour) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, Color.decode("#" + colour).getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }
}
