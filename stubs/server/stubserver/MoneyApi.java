// Stands in for the app's backend: MDC coins (list, sale, transfer, purchase and payment), steps exchange, cash and withdrawals.
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class MoneyApi {
    private MoneyApi() {
    }

    static void register() {
        Server.route("money/mdcConfig", r -> Reply.ok(M.of("money", String.valueOf(Store.get().mdcPrice))));
        Server.route("money/moneyList", MoneyApi::moneyList);
        Server.route("money/sellMoney", MoneyApi::sell);
        Server.route("money/revokeMoney", MoneyApi::revoke);
        Server.route("money/sellMoneyLog", MoneyApi::sellLog);
        Server.route("money/finishList", MoneyApi::finishList);
        Server.route("money/zrMoney", MoneyApi::transfer);
        Server.route("money/buyMoney", MoneyApi::buy);
        Server.route("money/moneyLogLIst", MoneyApi::coinLogList);
        Server.route("pay/payStat", MoneyApi::payStat);
        Server.route("pay/zfbpay", MoneyApi::alipay);
        Server.route("pay/wxpay", MoneyApi::wxpay);
        Server.route("user/stepMoney", MoneyApi::stepMoney);
        Server.route("user/moneyyjLog", MoneyApi::cashLog);
        Server.route("moneyapp/txConfig", r -> Reply.ok(M.of("money", String.valueOf(Store.get().txMin))));
        Server.route("moneyapp/applyTx", MoneyApi::applyTx);
        Server.route("moneyapp/moneyappList", MoneyApi::withdrawals);
    }

    // ------------------------------------------------------------------ coins
    private static Reply moneyList(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        List<Store.Coin> held = new ArrayList<>();
        for (Store.Coin c : s.coinsOf(u.id)) if (c.state == 0) held.add(c);
        Collections.reverse(held);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Coin c : M.page(held, r.page())) {
            out.add(M.of("id", c.id, "code", c.code, "msg", c.msg, "create_time", String.valueOf(c.createTime), "isys", c.isys));
        }
        return Reply.ok(out);
    }

    /** The user's coins named by the "ids" comma list, each in the given state. */
    private static List<Store.Coin> mine(Store s, Store.User u, Req r, int state, String refusal) {
        List<Store.Coin> out = new ArrayList<>();
        for (String id : r.t("ids").split(",")) {
            if (id.trim().isEmpty()) continue;
            Store.Coin c = s.coins.get(id.trim());
            if (c == null || !u.id.equals(c.ownerId) || c.state != state) throw ApiException.fail(refusal);
            out.add(c);
        }
        if (out.isEmpty()) throw ApiException.fail("请选择挖人币");
        return out;
    }

    private static Reply sell(Req r) {
        Store s = Store.get();
        for (Store.Coin c : mine(s, s.auth(r), r, 0, "所选挖人币不可挂卖")) {
            c.state = 1;
            c.saleTime = Store.now();
        }
        return Reply.done("挂卖成功");
    }

    private static Reply revoke(Req r) {
        Store s = Store.get();
        for (Store.Coin c : mine(s, s.auth(r), r, 1, "所选挖人币未在挂卖中")) {
            c.state = 0;
            c.saleTime = 0;
        }
        return Reply.done("已取消挂卖");
    }

    /** Coins on sale: with user_id the user's own, without it the market (others' coins, oldest first). */
    private static Reply sellLog(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        boolean own = r.has("user_id");
        List<Store.Coin> list = new ArrayList<>();
        for (Store.Coin c : market(s)) if (own == u.id.equals(c.ownerId)) list.add(c);
        if (own) Collections.reverse(list);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Coin c : M.page(list, r.page())) {
            out.add(M.of("money_id", c.id, "moneyInfo", M.of("code", c.code, "create_time", String.valueOf(c.createTime),
                    "user_id", c.ownerId, "isys", c.isys)));
        }
        return Reply.ok(M.of("list", out));
    }

    private static List<Store.Coin> market(Store s) {
        List<Store.Coin> list = new ArrayList<>();
        for (Store.Coin c : s.coins.values()) if (c.state == 1) list.add(c);
        list.sort((a, b) -> Long.compare(a.saleTime, b.saleTime));
        return list;
    }

    /** Coins that left me: type 3 sold, 4 transferred. */
    private static Reply finishList(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        List<Store.CoinDone> list = new ArrayList<>();
        for (Store.CoinDone d : s.coinsDone) if (d.userId.equals(u.id)) list.add(d);
        Collections.reverse(list);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.CoinDone d : M.page(list, r.page())) {
            out.add(M.of("type", d.type, "moneyInfo", M.of("code", d.code, "create_time", String.valueOf(d.time))));
        }
        return Reply.ok(out);
    }

    private static void done(Store s, Store.User from, Store.Coin c, int type) {
        Store.CoinDone d = new Store.CoinDone();
        d.userId = from.id;
        d.coinId = c.id;
        d.code = c.code;
        d.type = type;
        d.time = Store.now();
        s.coinsDone.add(d);
    }

    /** Transfers held coins to another person; the sender confirms with an SMS code (type 3). */
    private static Reply transfer(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        Store.User to = s.byUsername(r.t("username"));
        if (to == null || to.type != 1) throw ApiException.fail("对方账号不存在");
        if (to == u) throw ApiException.fail("不能转让给自己");
        List<Store.Coin> list = mine(s, u, r, 0, "所选挖人币不可转让");
        s.checkCode(u.phone, "3", r.t("code")).used = true;
        for (Store.Coin c : list) {
            done(s, u, c, 4);
            s.coinLog(u.id, c.code, "转让给" + s.display(to), 1);
            c.ownerId = to.id;
            c.isys = 1;
            c.msg = "来自" + s.display(u) + "的转让";
            s.coinLog(to.id, c.code, c.msg, 0);
        }
        return Reply.done("转让成功");
    }

    /** An order for num coins; pay 1 = cash balance (password checked, done at once), 2 Alipay, 3 WeChat (unpaid). */
    private static Reply buy(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        int num = r.i("num", 0);
        if (num <= 0) throw ApiException.fail("请输入正确的购买数量");
        int pay = r.i("pay", 0);
        if (pay < 1 || pay > 3) throw ApiException.fail("请选择支付方式");
        Store.Order o = new Store.Order();
        o.sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.nextId();
        o.userId = u.id;
        o.num = num;
        o.pay = pay;
        o.price = s.mdcPrice;
        o.total = num * (double) s.mdcPrice;
        o.createTime = Store.now();
        if (pay == 1) {
            if (!u.password.equals(r.t("password"))) throw ApiException.fail("支付密码错误");
            if (u.money < o.total) throw ApiException.fail("余额不足");
            s.cash(u, -o.total, "购买挖人币" + num + "个");
            s.orders.put(o.sn, o);
            complete(s, o);
            return Reply.ok("购买成功", M.of("order_sn", o.sn));
        }
        s.orders.put(o.sn, o);
        return Reply.ok("下单成功", M.of("order_sn", o.sn));
    }

    /** Hands a paid order's coins over: coins on the market first (their sellers are paid), then new ones. */
    static void complete(Store s, Store.Order o) {
        Store.User buyer = s.user(o.userId);
        List<Store.Coin> market = new ArrayList<>();
        for (Store.Coin c : market(s)) if (!buyer.id.equals(c.ownerId)) market.add(c);
        for (int i = 0; i < o.num; i++) {
            if (i < market.size()) {
                Store.Coin c = market.get(i);
                Store.User seller = s.user(c.ownerId);
                done(s, seller, c, 3);
                s.coinLog(seller.id, c.code, "出售挖人币", 1);
                s.cash(seller, o.price, "出售挖人币" + c.code);
                c.ownerId = buyer.id;
                c.state = 0;
                c.saleTime = 0;
                c.isys = 1;
                c.msg = "购买获得";
                s.coinLog(buyer.id, c.code, c.msg, 0);
            } else {
                s.mint(buyer, "购买获得");
            }
        }
        o.paid = true;
        o.payTime = Store.now();
    }

    private static Store.Order order(Store s, Req r) {
        Store.Order o = s.orders.get(r.t("order_sn"));
        if (o == null) throw ApiException.fail("订单不存在");
        return o;
    }

    private static Reply payStat(Req r) {
        Store.Order o = order(Store.get(), r);
        if (!o.paid) throw ApiException.fail("订单未支付");
        return Reply.done("支付成功");
    }

    private static Store.Order unpaid(Req r) {
        Store.Order o = order(Store.get(), r);
        if (o.paid) throw ApiException.fail("订单已支付");
        return o;
    }

    /** The signed order string the Alipay SDK takes. */
    private static Reply alipay(Req r) {
        Store.Order o = unpaid(r);
        String biz = "{\"out_trade_no\":\"" + o.sn + "\",\"total_amount\":\"" + M.money(o.total)
                + "\",\"subject\":\"购买挖人币" + o.num + "个\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String ts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String unsigned = "app_id=2021000000000000&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&notify_url=" + enc(Store.SITE + "/api.php/pay/zfbnotify") + "&sign_type=RSA2&timestamp=" + enc(ts) + "&version=1.0";
        return Reply.ok(unsigned + "&sign=" + enc(md5(unsigned)));
    }

    /** The fields of a WeChat PayReq. */
    private static Reply wxpay(Req r) {
        Store s = Store.get();
        Store.Order o = unpaid(r);
        String nonce = s.newToken();
        String ts = String.valueOf(Store.now());
        String prepay = "wx" + o.sn;
        o.prepayId = prepay;
        String sign = md5("appid=YOUR_WX_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid="
                + prepay + "&timestamp=" + ts).toUpperCase();
        return Reply.ok(M.of("appid", "YOUR_WX_APP_ID", "partnerid", "1900000109", "prepayid", prepay,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", sign));
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String v) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(v.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Coin income record: sz 0 in, 1 out. */
    private static Reply coinLogList(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        List<Store.CoinLog> list = new ArrayList<>();
        for (Store.CoinLog l : s.coinLogs) if (l.userId.equals(u.id)) list.add(l);
        Collections.reverse(list);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.CoinLog l : M.page(list, r.page())) {
            out.add(M.of("code", l.code, "create_time", String.valueOf(l.time), "msg", l.msg, "sz", l.sz));
        }
        return Reply.ok(out);
    }

    /** Today's steps not yet exchanged buy one coin per stepsPerCoin. */
    private static Reply stepMoney(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        String key = u.id + "|" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        int used = s.stepsExchanged.containsKey(key) ? s.stepsExchanged.get(key) : 0;
        int num = (r.i("step", 0) - used) / s.stepsPerCoin;
        if (num <= 0) throw ApiException.fail("可兑换步数不足" + s.stepsPerCoin + "步");
        for (int i = 0; i < num; i++) s.mint(u, "步数兑换");
        s.stepsExchanged.put(key, used + num * s.stepsPerCoin);
        return Reply.ok("兑换成功", M.of("num", String.valueOf(num)));
    }

    // ------------------------------------------------------------------ cash
    private static Reply cashLog(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        List<Store.CashLog> list = new ArrayList<>();
        for (Store.CashLog l : s.cashLogs) if (l.userId.equals(u.id)) list.add(l);
        Collections.reverse(list);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.CashLog l : M.page(list, r.page())) {
            out.add(M.of("money", l.money, "msg", l.msg, "create_time", Store.formatTime(l.time), "balance", M.money(l.balance)));
        }
        return Reply.ok(M.of("data", out));
    }

    private static Reply applyTx(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        double money = r.d("money", 0);
        if (money <= 0) throw ApiException.fail("请输入正确的提现金额");
        if (money != Math.floor(money)) throw ApiException.fail("提现金额须为整数");
        if (money < s.txMin) throw ApiException.fail("最低提现金额" + s.txMin + "元");
        if (money > u.money) throw ApiException.fail("可提现余额不足");
        Store.Withdrawal w = new Store.Withdrawal();
        w.id = s.nextId();
        w.userId = u.id;
        w.money = money;
        w.bankName = "微信零钱";
        w.createTime = Store.now();
        s.withdrawals.add(w);
        s.cash(u, -money, "提现");
        return Reply.done("提现申请已提交");
    }

    private static Reply withdrawals(Req r) {
        Store s = Store.get();
        Store.User u = s.auth(r);
        List<Store.Withdrawal> list = new ArrayList<>();
        for (Store.Withdrawal w : s.withdrawals) if (w.userId.equals(u.id)) list.add(w);
        Collections.reverse(list);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Withdrawal w : M.page(list, r.page())) {
            out.add(M.of("id", w.id, "bankName", w.bankName, "money", M.money(w.money),
                    "create_time", Store.formatTime(w.createTime), "stat", w.stat));
        }
        return Reply.ok(M.of("data", out));
    }
}
