/*
 * A single context takes every path and merges the query fields with a JSON body into one field
 * map, then looks up the handler for the path. The token field picks the user. Outside the
 * sign-in, region, SMS and captcha paths, no matching user fails the call. Handlers change only
 * the data loaded into memory. Passwords are held as MD5 hex, so a sign-in must send the hashed
 * form. Every balance change goes through move, which refuses a result below zero and rounds to
 * cents.
 */
package shopstub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/**
 * Stand-in for the shop's server (not the real one): an in-memory JDK HTTP server, seeded from
 * shop-data.json, that serves every path the app calls and does each call's work. Every answer is
 * {status, msg, data}: status 1 success, 0 failure with msg; sign-in also answers 2 (codes needed),
 * 3 (signed in, weak password) and 4 (QQ or WeChat identity bound to no account). The SMS, picture
 * and Google codes it issues are printed on its console, as the gateway would deliver them.
 */
public class ShopServer {

    interface Handler {
        Object handle(User user, Map<String, String> f) throws Fail;
    }

    static class Fail extends Exception {
        Fail(String msg) {
            super(msg);
        }
    }

    static class User {
        String uid, username, password, pay_pwd, nickname, avatar, sex, birthday, phone, token, qq, wx;
        double balance;
        boolean need_sms, need_pic, need_google, weak;
        transient String smsCode, picCode, googleCode;
        List<Address> addresses = new ArrayList<>();
        List<Map<String, Object>> records = new ArrayList<>();
        List<Map<String, Object>> withdrawals = new ArrayList<>();
        List<Map<String, Object>> recharges = new ArrayList<>();
    }

    static class Region {
        String id, name, parent, level;
    }

    static class Address {
        String id, detail, name, mobile, zipcode;
        Region province, city, county, town;
        int is_default;
    }

    static class Order {
        String id, order_no, uid, title, address_id, evaluation, refund, reject_reason;
        double amount;
        int status;
        Map<String, Object> logistics;
    }

    static class Data {
        List<User> users;
        List<Order> orders;
        List<Region> cities;
        List<Map<String, String>> withdrawal_methods, reject_reasons;
        List<String> pay_ways;
        double transfer_fee_rate, withdrawal_fee_rate, recharge_min, recharge_max;
        Map<String, String> agreements;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Map<String, Object>> pays = new HashMap<>();
    private final List<Map<String, Object>> transfers = new ArrayList<>();
    private final Data data;
    private final HttpServer server;
    private int nextId = 1000;
    /** The last code printed, as the gateway delivered it. */
    public volatile String lastCode;

    /**
     * Loads the data file and starts serving on a free port of this machine.
     */
    public ShopServer(String dataFile) throws IOException {
        try (FileReader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        for (User user : data.users) {
            user.password = md5(user.password);
            user.pay_pwd = md5(user.pay_pwd);
        }
        addRoutes();
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> f = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            f.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
        }
        Map<String, String> body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() { }.getType());
        if (body != null) {
            f.putAll(body);
        }
        String type = "application/json; charset=utf-8";
        Object answer;
        if (path.equals("api/agreement")) {
            type = "text/html; charset=utf-8";
            answer = data.agreements.get(f.get("type"));
        } else {
            Map<String, Object> result = new LinkedHashMap<>();
            Handler handler = routes.get(path);
            try {
                if (handler == null) {
                    throw new Fail("no such path: " + path);
                }
                User user = data.users.stream().filter(u -> u.token != null && u.token.equals(f.get("token")))
                        .findFirst().orElse(null);
                if (user == null && !path.startsWith("api/login") && !path.startsWith("api/region")
                        && !path.equals("api/sms/send") && !path.equals("api/captcha")) {
                    throw new Fail("请先登录");
                }
                Object out = handler.handle(user, f);
                Reply reply = out instanceof Reply ? (Reply) out : new Reply(1, out);
                result.put("status", reply.status());
                result.put("msg", "ok");
                result.put("data", reply.data());
            } catch (Fail | RuntimeException fail) {
                result.put("status", 0);
                result.put("msg", fail instanceof Fail ? fail.getMessage() : "参数错误");
            }
            answer = gson.toJson(result);
        }
        byte[] bytes = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    record Reply(int status, Object data) {
    }

    private void addRoutes() {
        // Sign-in
        routes.put("api/login", (u, f) -> checkCodes(find(data.users, x -> x.username.equals(f.get("username"))
                && x.password.equals(f.get("password")), "用户名或密码错误"), f));
        routes.put("api/login/token", (u, f) -> signIn(find(data.users, x -> x.username.equals(f.get("username"))
                && x.token != null && x.token.equals(f.get("access_token")), "登录已过期，请输入密码"), false));
        routes.put("api/login/qq", (u, f) -> oauth("qq", f.get("openid"), f.get("nickname")));
        // The WeChat code is taken as the identity: the real server would exchange it with WeChat.
        routes.put("api/login/wx", (u, f) -> oauth("wx", f.get("code"), f.get("code")));
        routes.put("api/sms/send", (u, f) -> {
            User user = find(data.users, x -> x.phone != null && x.phone.equals(f.get("phone")), "手机号未注册");
            user.smsCode = issue("SMS code to " + user.phone);
            return null;
        });
        routes.put("api/captcha", (u, f) -> {
            User user = find(data.users, x -> x.username.equals(f.get("username")), "用户不存在");
            user.picCode = issue("picture code for " + user.username);
            return null;
        });
        // Account
        Handler lookUp = (u, f) -> userInfo(find(data.users, x -> x.username.equals(f.get("username")), "用户不存在"));
        routes.put("api/user/info", lookUp);
        routes.put("api/user/password", (u, f) -> {
            boolean pay = "pay".equals(f.get("type"));
            if (!(pay ? u.pay_pwd : u.password).equals(f.get("oldPwd"))) {
                throw new Fail("原密码错误");
            }
            if (f.get("newPwd") == null || !f.get("newPwd").equals(f.get("rePwd"))) {
                throw new Fail("两次密码不一致");
            }
            if (pay) {
                u.pay_pwd = f.get("newPwd");
                return null;
            }
            u.password = f.get("newPwd");
            u.token = "guid-" + nextId++;
            return Map.of("guid", u.token);
        });
        routes.put("api/user/profile", (u, f) -> {
            u.avatar = valueOr(f.get("avatar"), u.avatar);
            u.nickname = valueOr(f.get("nickname"), u.nickname);
            u.sex = valueOr(f.get("sex"), u.sex);
            u.birthday = valueOr(f.get("birthday"), u.birthday);
            return userInfo(u);
        });
        routes.put("api/address/add", (u, f) -> {
            Address address = new Address();
            address.id = String.valueOf(nextId++);
            u.addresses.add(fill(u, address, f));
            return null;
        });
        routes.put("api/address/update", (u, f) -> {
            fill(u, address(u, f.get("id")), f);
            return null;
        });
        routes.put("api/address/delete", (u, f) -> {
            u.addresses.remove(address(u, f.get("id")));
            return null;
        });
        routes.put("api/address/default", (u, f) -> {
            Address address = address(u, f.get("id"));
            u.addresses.forEach(a -> a.is_default = a == address ? 1 : 0);
            return null;
        });
        routes.put("api/address/list", (u, f) -> u.addresses);
        routes.put("api/region/cities", (u, f) -> data.cities.stream()
                .filter(c -> c.parent.equals(f.get("code")) && c.level.equals(f.get("level"))).toList());
        // Wallet
        routes.put("api/wallet/info", (u, f) -> Map.of("balance", u.balance));
        routes.put("api/wallet/history", (u, f) -> Map.of("list", u.records));
        routes.put("api/wallet/log", (u, f) -> Map.of("list", u.records.stream()
                .filter(r -> f.get("type") == null || r.get("type").equals(f.get("type"))).toList()));
        routes.put("api/withdrawal/info", (u, f) -> Map.of("balance", u.balance, "fee_rate", data.withdrawal_fee_rate));
        routes.put("api/withdrawal/methods", (u, f) -> data.withdrawal_methods);
        routes.put("api/withdrawal/apply", (u, f) -> {
            find(data.withdrawal_methods, m -> m.get("id").equals(f.get("method")), "提现方式不存在");
            double amount = amount(f.get("amount"));
            double fee = round(amount * data.withdrawal_fee_rate);
            move(u, "withdrawal", -(amount + fee));
            Map<String, Object> withdrawal = new HashMap<>(Map.of("id", String.valueOf(nextId++), "amount", amount, "fee", fee));
            withdrawal.put("status", 0);
            u.withdrawals.add(withdrawal);
            return withdrawal;
        });
        routes.put("api/withdrawal/record", (u, f) -> Map.of("list", u.withdrawals.stream()
                .filter(w -> w.get("status").toString().equals(f.get("status"))).toList()));
        routes.put("api/withdrawal/cancel", (u, f) -> {
            Map<String, Object> w = find(u.withdrawals, x -> x.get("id").equals(f.get("id")) && x.get("status").equals(0), "无可取消的提现");
            w.put("status", 2);
            move(u, "withdrawal_cancel", (double) w.get("amount") + (double) w.get("fee"));
            return null;
        });
        routes.put("api/transfer/fee", (u, f) -> Map.of("fee_rate", data.transfer_fee_rate));
        routes.put("api/transfer/user", lookUp);
        routes.put("api/transfer/submit", (u, f) -> {
            User to = find(data.users, x -> x.username.equals(f.get("username")) && x != u, "收款用户不存在");
            double amount = amount(f.get("amount"));
            double fee = round(amount * data.transfer_fee_rate);
            move(u, "transfer_out", -(amount + fee));
            move(to, "transfer_in", amount);
            transfers.add(Map.of("from", u.username, "to", to.username, "amount", amount, "fee", fee));
            return null;
        });
        routes.put("api/transfer/record", (u, f) -> Map.of("list", transfers.stream()
                .filter(t -> t.get("from").equals(u.username) || t.get("to").equals(u.username)).toList()));
        // Recharge and payment; the pay gateway stand-in settles a pay number as soon as it is issued.
        routes.put("api/recharge/rules", (u, f) -> Map.of("min", data.recharge_min, "max", data.recharge_max, "ways", data.pay_ways));
        routes.put("api/recharge/pay", (u, f) -> {
            double amount = amount(f.get("amount"));
            if (amount < data.recharge_min || amount > data.recharge_max) {
                throw new Fail("充值金额超出范围");
            }
            String way = find(data.pay_ways, w -> w.equals(f.get("way")) && !w.equals("balance"), "不支持的支付方式");
            Map<String, Object> pay = pay(amount, way);
            move(u, "recharge", amount);
            u.recharges.add(pay);
            return pay;
        });
        routes.put("api/recharge/history", (u, f) -> Map.of("list", u.recharges));
        routes.put("api/pay/config", (u, f) -> Map.of("ways", data.pay_ways));
        routes.put("api/pay/rule", (u, f) -> Map.of("amount", unpaid(u, f.get("ids")).stream().mapToDouble(o -> o.amount).sum(),
                "ways", data.pay_ways));
        routes.put("api/pay/params", (u, f) -> {
            List<Order> orders = unpaid(u, f.get("ids"));
            double amount = orders.stream().mapToDouble(o -> o.amount).sum();
            String way = way(f.get("way"));
            if (way.equals("balance")) {
                move(u, "pay", -amount);
            }
            orders.forEach(o -> o.status = 1);
            return pay(amount, way);
        });
        routes.put("api/pay/status", (u, f) -> find(new ArrayList<>(pays.values()), p -> p.get("pay_no").equals(f.get("pay_no")), "支付单不存在"));
        // Orders
        routes.put("api/order/list", (u, f) -> {
            int page = f.get("page") == null || f.get("page").isEmpty() ? 1 : Integer.parseInt(f.get("page"));
            return Map.of("list", orders(u).stream().filter(o -> f.get("orderStatus") == null || f.get("orderStatus").isEmpty()
                    || String.valueOf(o.status).equals(f.get("orderStatus"))).skip((page - 1) * 10L).limit(10).toList());
        });
        routes.put("api/order/search", (u, f) -> Map.of("list", orders(u).stream().filter(o -> o.title.contains(f.get("keyword"))
                || o.order_no.contains(f.get("keyword"))).toList()));
        routes.put("api/order/detail", (u, f) -> order(u, f.get("id")));
        routes.put("api/order/extra", (u, f) -> {
            Order order = order(u, f.get("order_id"));
            String addressId = f.get("address_id") != null ? f.get("address_id") : order.address_id;
            Map<String, Object> extra = new HashMap<>(Map.of("order", order));
            u.addresses.stream().filter(a -> a.id.equals(addressId)).findFirst().ifPresent(a -> extra.put("address", a));
            return extra;
        });
        routes.put("api/order/status", (u, f) -> Map.of("status", order(u, f.get("id")).status));
        routes.put("api/order/logistics", (u, f) -> {
            Order order = order(u, f.get("id"));
            if (order.logistics == null) {
                throw new Fail("暂无物流信息");
            }
            return order.logistics;
        });
        routes.put("api/order/cancel", (u, f) -> change(find(orders(u), o -> o.order_no.equals(f.get("order_no")), "订单不存在"), 4, 0));
        routes.put("api/order/delete", (u, f) -> {
            Order order = find(orders(u), o -> o.order_no.equals(f.get("order_no")) && (o.status == 3 || o.status == 4), "订单不可删除");
            data.orders.remove(order);
            return null;
        });
        routes.put("api/order/confirm", (u, f) -> change(order(u, f.get("id")), 3, 2));
        routes.put("api/order/pay", (u, f) -> {
            Order order = order(u, f.get("id"));
            if (!u.pay_pwd.equals(f.get("pay_pwd"))) {
                throw new Fail("支付密码错误");
            }
            change(order, 0, 0); // only checks that it is unpaid
            move(u, "pay", -order.amount);
            order.status = 1;
            return null;
        });
        routes.put("api/order/remind", (u, f) -> {
            Order order = order(u, f.get("id"));
            if (order.status != 1) {
                throw new Fail("订单状态不支持此操作");
            }
            System.out.println("[shop] seller reminded to ship order " + order.order_no);
            return null;
        });
        routes.put("api/order/refund", (u, f) -> {
            Order order = order(u, f.get("pid"));
            change(order, 5, order.status == 2 ? 2 : 1);
            order.refund = f.get("num");
            return null;
        });
        routes.put("api/order/reject_reasons", (u, f) -> data.reject_reasons);
        routes.put("api/order/reject", (u, f) -> {
            Order order = order(u, f.get("id"));
            String reason = find(data.reject_reasons, r -> r.get("id").equals(f.get("reason")), "请选择原因").get("name");
            change(order, 6, 3);
            order.reject_reason = reason;
            return null;
        });
        routes.put("api/order/evaluate", (u, f) -> evaluate(order(u, f.get("order_id")), f, false));
        routes.put("api/order/re_evaluate", (u, f) -> evaluate(order(u, f.get("order_id")), f, true));
    }

    private Object checkCodes(User user, Map<String, String> f) throws Fail {
        boolean asked = isEmpty(f.get("verify_sms")) && isEmpty(f.get("verify_pic")) && isEmpty(f.get("verify_google"));
        if ((user.need_sms || user.need_pic || user.need_google) && asked) {
            if (user.need_pic) {
                user.picCode = issue("picture code for " + user.username);
            }
            if (user.need_google) {
                user.googleCode = issue("Google code for " + user.username);
            }
            Map<String, Object> check = new HashMap<>(Map.of("need_sms", user.need_sms, "need_pic", user.need_pic,
                    "need_google", user.need_google, "phone", user.phone, "area_code", "+86"));
            if (user.need_pic) {
                check.put("verify_url", url() + "api/captcha?username=" + user.username);
            }
            return new Reply(2, check);
        }
        if ((user.need_sms && !matches(user.smsCode, f.get("verify_sms")))
                || (user.need_pic && !matches(user.picCode, f.get("verify_pic")))
                || (user.need_google && !matches(user.googleCode, f.get("verify_google")))) {
            throw new Fail("验证码错误");
        }
        user.smsCode = user.picCode = user.googleCode = null;
        user.token = "token-" + nextId++;
        return signIn(user, user.weak);
    }

    private Reply signIn(User user, boolean weak) {
        Map<String, Object> account = new HashMap<>(Map.of("loginUser", user.username, "accessToken", user.token,
                "innerAccount", user.uid, "account", user.username, "nickName", user.nickname));
        account.put("ico", user.avatar);
        account.put("gender", user.sex);
        account.put("birthday", user.birthday);
        return new Reply(weak ? 3 : 1, account);
    }

    private Reply oauth(String type, String openid, String nickname) throws Fail {
        if (isEmpty(openid)) {
            throw new Fail("授权失败");
        }
        for (User user : data.users) {
            if (openid.equals(type.equals("qq") ? user.qq : user.wx)) {
                user.token = "token-" + nextId++;
                return signIn(user, false);
            }
        }
        return new Reply(4, Map.of("type", type, "openid", openid, "nickname", String.valueOf(nickname)));
    }

    private String issue(String what) {
        String code = String.format("%06d", random.nextInt(1000000));
        System.out.println("[shop] " + what + ": " + code);
        return lastCode = code;
    }

    private Object evaluate(Order order, Map<String, String> f, boolean again) throws Fail {
        if (order.status != 3 || (order.evaluation != null) != again) {
            throw new Fail(again ? "尚未评价" : "订单不可评价");
        }
        order.evaluation = f.get("star") + ":" + f.get("content");
        return null;
    }

    private Object change(Order order, int to, int from) throws Fail {
        if (order.status != from) {
            throw new Fail("订单状态不支持此操作");
        }
        order.status = to;
        return null;
    }

    private Address fill(User u, Address a, Map<String, String> f) {
        a.province = region(f, "province");
        a.city = region(f, "city");
        a.county = region(f, "county");
        a.town = region(f, "town");
        a.detail = f.get("address");
        a.name = f.get("contact");
        a.mobile = f.get("tel");
        a.zipcode = f.get("zipcode");
        a.is_default = "1".equals(f.get("is_default")) ? 1 : 0;
        if (a.is_default == 1) {
            u.addresses.forEach(other -> other.is_default = other == a ? 1 : 0);
        }
        return a;
    }

    private Region region(Map<String, String> f, String level) {
        Region region = new Region();
        region.id = f.get(level + "_code");
        region.name = f.get(level);
        return region;
    }

    private Address address(User u, String id) throws Fail {
        return find(u.addresses, a -> a.id.equals(id), "地址不存在");
    }

    private List<Order> orders(User u) {
        return data.orders.stream().filter(o -> o.uid.equals(u.uid)).toList();
    }

    private Order order(User u, String id) throws Fail {
        return find(orders(u), o -> o.id.equals(id), "订单不存在");
    }

    private List<Order> unpaid(User u, String ids) throws Fail {
        List<Order> orders = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            orders.add(find(orders(u), o -> o.id.equals(id) && o.status == 0, "订单不可支付"));
        }
        return orders;
    }

    private Map<String, Object> pay(double amount, String way) {
        Map<String, Object> pay = new HashMap<>(Map.of("pay_no", "P" + nextId++, "amount", amount, "way", way, "status", 1));
        pays.put((String) pay.get("pay_no"), pay);
        return pay;
    }

    private String way(String way) throws Fail {
        return find(data.pay_ways, w -> w.equals(way), "不支持的支付方式");
    }

    private void move(User u, String type, double amount) throws Fail {
        if (u.balance + amount < 0) {
            throw new Fail("余额不足");
        }
        u.balance = round(u.balance + amount);
        u.records.add(Map.of("type", type, "amount", round(amount), "balance", u.balance));
    }

    private Map<String, Object> userInfo(User user) {
        Map<String, Object> info = new HashMap<>(Map.of("uid", user.uid, "username", user.username, "nickname", user.nickname));
        info.put("avatar", user.avatar);
        return info;
    }

    private static double amount(String value) throws Fail {
        try {
            double amount = Double.parseDouble(value);
            if (amount > 0) {
                return amount;
            }
        } catch (RuntimeException ignored) {
        }
        throw new Fail("金额错误");
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static boolean matches(String issued, String given) {
        return issued != null && issued.equals(given);
    }

    private static String valueOr(String value, String old) {
        return isEmpty(value) ? old : value;
    }

    private static <T> T find(List<T> items, Predicate<T> test, String msg) throws Fail {
        for (T item : items) {
            if (test.test(item)) {
                return item;
            }
        }
        throw new Fail(msg);
    }

    static String md5(String value) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                    .digest(value.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
