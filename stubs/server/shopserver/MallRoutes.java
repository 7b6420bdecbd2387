// Stand-in for the shop's server side (not part of the app): the routes of the stub shop server for the
// older HTTP stack of the app (com.solralor.pay.mall.http), answered from ShopState. The sign-in, the
// address list and the cart add of that stack use the routes of ShopRoutes.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.MessageDigest;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.ShopRoutes.user;
import static shopserver.ShopState.find;
import static shopserver.ShopState.num;
import static shopserver.ShopState.str;

/**
 * Keys: user/cashconfig, user/addcard, user/withdrawals, goods/goodsdetail, cart/presell,
 * cart/presellprice, cart/presellsubmit, order/orderamount. Amounts go out as text with two decimals.
 */
public final class MallRoutes {


    public static void register(ShopServer s) {
        ShopState st = s.state();
        s.route("user/cashconfig", user((r, u) -> ok(cashConfig(st, u))));
        s.route("user/addcard", user((r, u) -> addCard(u, r)));
        s.route("user/withdrawals", user((r, u) -> withdraw(st, u, r)));
        s.route("goods/goodsdetail", r -> goodsDetail(st, r.param("id")));
        s.route("cart/presell", user((r, u) -> preSellGoods(st, r.param("prom_id"), r.param("goods_num"))));
        s.route("cart/presellprice", user((r, u) -> preSellPrice(st, r.param("pre_sell_id"), r.param("goods_num"))));
        s.route("cart/presellsubmit", user((r, u) -> preSellSubmit(st, u, r)));
        s.route("order/orderamount", user((r, u) -> orderAmount(st, u, r.param("master_order_sn"))));
    }

    // ---------------------------------------------------------------- capital

    /** The user's bound accounts and the "cash" settings of the config (absent ones as ""). */
    private static JsonObject cashConfig(ShopState st, JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"cash_alipay", "openid", "nick_name", "realname"}) {
            o.addProperty(k, str(u, k));
        }
        for (String k : new String[]{"service_ratio", "min_service_money", "max_service_money", "count_cash", "min_cash", "max_cash"}) {
            JsonObject c = find(st.config, "name", k);
            o.addProperty(k, c == null ? "" : str(c, "value"));
        }
        return o;
    }

    /** Binds the WeChat account (type 1: openid, nick_name) to the user. */
    private static Object addCard(JsonObject u, Req r) {
        if (!"1".equals(r.param("type")) || r.param("openid") == null || r.param("openid").isEmpty()) {
            return fail(-1, "绑定信息有误");
        }
        u.addProperty("openid", r.param("openid"));
        u.addProperty("nick_name", r.param("nick_name") == null ? "" : r.param("nick_name"));
        JsonObject o = ok(null);
        o.addProperty("msg", "绑定成功");
        return o;
    }

    /** Checks the bound account, the amount, the pay password (SHA-1 of the user's) and the balance, then deducts. */
    private static Object withdraw(ShopState st, JsonObject u, Req r) throws Exception {
        String bank = r.param("bank_name");
        if ("微信".equals(bank) ? str(u, "openid").isEmpty() : str(u, "cash_alipay").isEmpty()) {
            return fail(-1, "请先绑定提现账户");
        }
        BigDecimal money = amount(r.param("money"));
        if (money == null || money.signum() <= 0) return fail(-1, "提现金额有误");
        JsonObject min = find(st.config, "name", "min_cash");
        JsonObject max = find(st.config, "name", "max_cash");
        if (min != null && money.compareTo(new BigDecimal(str(min, "value"))) < 0
                || max != null && money.compareTo(new BigDecimal(str(max, "value"))) > 0) {
            return fail(-1, "提现金额不在允许范围内");
        }
        if (str(u, "paypwd").isEmpty()) return fail(-1, "请先设置支付密码");
        if (!sha1(str(u, "paypwd")).equals(r.param("paypwd"))) return fail(-1, "支付密码错误");
        BigDecimal balance = new BigDecimal(str(u, "user_money").isEmpty() ? "0" : str(u, "user_money"));
        if (money.compareTo(balance) > 0) return fail(-1, "余额不足");
        u.addProperty("user_money", balance.subtract(money).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        JsonObject w = new JsonObject();
        w.addProperty("id", String.valueOf(st.nextId()));
        w.addProperty("user_id", str(u, "user_id"));
        w.addProperty("money", money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        for (String k : new String[]{"bank_name", "bank_card", "realname"}) {
            w.addProperty(k, r.param(k) == null ? "" : r.param(k));
        }
        w.addProperty("status", 0);
        w.addProperty("create_time", System.currentTimeMillis() / 1000);
        st.list("withdrawals").add(w);
        JsonObject o = ok(null);
        o.addProperty("msg", "提现申请成功");
        return o;
    }

    // ---------------------------------------------------------------- goods detail

    /** The goods with its promotion as "activity", its spec groups and its spec prices. */
    private static Object goodsDetail(ShopState st, String id) {
        JsonObject g = st.goods(ShopRoutes.toInt(id));
        if (g == null) return fail(-1, "商品不存在");
        JsonObject goods = g.deepCopy();
        JsonObject prom = g.has("prom") ? g.getAsJsonObject("prom") : new JsonObject();
        JsonObject act = new JsonObject();
        act.addProperty("prom_type", (int) num(g, "prom_type"));
        act.addProperty("prom_price", prom.has("prom_price") ? str(prom, "prom_price") : str(g, "shop_price"));
        act.addProperty("prom_store_count", prom.has("prom_store_count") ? (int) num(prom, "prom_store_count") : (int) num(g, "store_count"));
        goods.add("activity", act);
        JsonObject o = new JsonObject();
        o.add("goods", goods);
        o.add("goods_spec_list", g.has("goods_spec_list") ? g.get("goods_spec_list").deepCopy() : new JsonArray());
        o.add("spec_goods_price", g.has("spec_goods_price") ? g.get("spec_goods_price").deepCopy() : new JsonArray());
        return ok(o);
    }

    // ---------------------------------------------------------------- presell

    /** The goods of a running presell (prom_type 4) by its prom_id, or null. */
    private static JsonObject preSellOf(ShopState st, String promId) {
        for (JsonElement e : st.goods) {
            JsonObject g = e.getAsJsonObject();
            if (num(g, "prom_type") == 4 && promId != null && promId.equals(str(g, "prom_id"))) return g;
        }
        return null;
    }

    /** Unit price: the presell price, else the shop price. */
    private static BigDecimal unitPrice(JsonObject g) {
        JsonObject prom = g.has("prom") ? g.getAsJsonObject("prom") : new JsonObject();
        return new BigDecimal(prom.has("prom_price") ? str(prom, "prom_price") : str(g, "shop_price"));
    }

    private static Object preSellGoods(ShopState st, String promId, String goodsNum) {
        JsonObject g = preSellOf(st, promId);
        if (g == null) return fail(-1, "预售活动不存在");
        JsonObject row = g.deepCopy();
        row.addProperty("goods_num", ShopRoutes.toInt(goodsNum));
        row.addProperty("goods_price", money(unitPrice(g)));
        JsonArray out = new JsonArray();
        out.add(row);
        return ok(out);
    }

    /**
     * Prices of num pieces: total, deposit (prom "deposit_price" per piece, else the whole price),
     * balance (total - deposit); the amount to pay now is the deposit. Null when the num is not valid.
     */
    private static JsonObject prices(JsonObject g, int num) {
        if (num < 1 || num > num(g, "store_count")) return null;
        BigDecimal n = new BigDecimal(num);
        BigDecimal total = unitPrice(g).multiply(n);
        JsonObject prom = g.has("prom") ? g.getAsJsonObject("prom") : new JsonObject();
        BigDecimal deposit = prom.has("deposit_price") ? new BigDecimal(str(prom, "deposit_price")).multiply(n) : total;
        JsonObject p = new JsonObject();
        p.addProperty("goods_price", money(total));
        p.addProperty("total_amount", money(total));
        p.addProperty("total_num", String.valueOf(num));
        p.addProperty("shipping_price", "0.00");
        p.addProperty("deposit_price", money(deposit));
        p.addProperty("balance_price", money(total.subtract(deposit)));
        p.addProperty("order_amount", money(deposit));
        return p;
    }

    private static Object preSellPrice(ShopState st, String preSellId, String goodsNum) {
        JsonObject g = preSellOf(st, preSellId);
        if (g == null) return fail(-1, "预售活动不存在");
        JsonObject p = prices(g, ShopRoutes.toInt(goodsNum));
        return p == null ? fail(-1, "商品库存不足") : ok(p);
    }

    /** Creates the order (unpaid) under a new master order sn and takes the pieces from the stock. */
    private static Object preSellSubmit(ShopState st, JsonObject u, Req r) {
        JsonObject g = preSellOf(st, r.param("pre_sell_id"));
        if (g == null) return fail(-1, "预售活动不存在");
        String uid = str(u, "user_id");
        if (find(st.addresses(uid), "address_id", r.param("address_id")) == null) return fail(-1, "请选择收货地址");
        int num = ShopRoutes.toInt(r.param("goods_num"));
        JsonObject p = prices(g, num);
        if (p == null) return fail(-1, "商品库存不足");
        String sn = String.valueOf(System.currentTimeMillis()) + st.nextId();
        JsonObject order = p.deepCopy();
        order.addProperty("order_id", String.valueOf(st.nextId()));
        order.addProperty("order_sn", sn);
        order.addProperty("master_order_sn", "M" + sn);
        order.addProperty("user_id", uid);
        order.addProperty("goods_id", str(g, "goods_id"));
        order.addProperty("goods_num", num);
        order.addProperty("prom_id", str(g, "prom_id"));
        order.addProperty("prom_type", 4);
        for (String k : new String[]{"address_id", "user_note", "invoice_title", "taxpayer", "invoice_desc"}) {
            order.addProperty(k, r.param(k) == null ? "" : r.param(k));
        }
        order.addProperty("pay_status", 0);
        order.addProperty("add_time", System.currentTimeMillis() / 1000);
        st.list("orders").add(order);
        g.addProperty("store_count", (int) num(g, "store_count") - num);
        return ok("M" + sn);
    }

    /** The unpaid amount of the user's orders under a master order sn. */
    private static Object orderAmount(ShopState st, JsonObject u, String masterSn) {
        BigDecimal sum = BigDecimal.ZERO;
        boolean found = false;
        for (JsonElement e : st.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "master_order_sn").equals(masterSn) && str(o, "user_id").equals(str(u, "user_id"))) {
                found = true;
                if (num(o, "pay_status") == 0) sum = sum.add(new BigDecimal(str(o, "order_amount")));
            }
        }
        return found ? ok(money(sum)) : fail(-1, "订单不存在");
    }

    // ---------------------------------------------------------------- helpers

    private static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static BigDecimal amount(String s) {
        try {
            return new BigDecimal(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
