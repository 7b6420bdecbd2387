// Stand-in for the shop's server side (not part of the app): the routes of the stub shop server for
// every endpoint of the app's api/ApiInterface.kt and the sign-in, answered from ShopState.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.ShopState.find;
import static shopserver.ShopState.num;
import static shopserver.ShopState.str;

/** Routes of the app's Retrofit interface; the seed is completed here with the fields the app's beans read. */
public final class ShopRoutes {
    static final String GOODS_TEXT = "item_type close_reason cost_price create_time distribut goods_content goods_id goods_name goods_remark goods_sn keywords label_id label_name market_price mobile_content original_img shop_price exch_price sku sort spu store_name";
    static final String GOODS_INT = "cat_id3 brand_id click_count collect_sum comment_count exchange_integral give_integral goods_state goods_type is_free_shipping is_hot is_new is_on_sale is_own_shop is_recommend is_virtual last_update on_time plate_bottom plate_top prom_id prom_type sales_sum store_cat_id1 store_cat_id2 store_count store_id suppliers_id template_id good_comment_rate";
    static final String USER_TEXT = "agent_money bank_card bank_name birthday commission discount distribut_money email frozen_money head_pic idcard im_accid last_ip last_login level_name mobile netease_accid netease_token nickname password paypwd push_id qq realname reg_time token total_amount user_id user_money withdrawable xcx_qrcode";
    static final String USER_INT = "distribut_level email_validated first_leader is_certification is_distribut is_lock is_student level message_mask mobile_validated pay_points piv_type second_leader sex status third_leader underling_number coupon_count collect_count focus_count visit_count return_count waitPay waitSend waitReceive comment_count uncomment_count serve_comment_count is_second_agent cart_goods_num";
    static final String BLOCK_TEXT = "block_type div_order goods msg_bg_color msg_font_color name_show notice_pic num order roll_time search_style shape_type show_type spacing app_url width height pic url tab_title text_font timeid";
    static final String NAV_TEXT = "item_type pic url app_url tab_title title_name notice_info type title goods";
    static final String LOTTERY_TEXT = "act_name add_time draw_time id image_url item_id name pack prize_id prizes title user_id";
    static final String NOTICE_TEXT = "desc end_date id start_date title to_url url_type app_url is_able goods_id item_id coupon_id url";
    static final String LOGIN_TEXT = "author bank_code code desc icon name scene type version";
    static final String APPLY_TEXT = "applicant_identity applicant_identity_bg applicant_identity_fg applicant_name attached_tax_number auth_cert avg_price bank_account_name bank_account_number bank_branch_name business_date_end business_date_start business_licence_cert business_licence_number business_scope city company_address company_email company_fax company_name company_telephone company_website company_zipcode contacts_email contacts_mobile contacts_name contract_imgs delegate_auth_letter district exam_report legal_identity legal_identity_all legal_identity_bg legal_identity_cert legal_identity_fg legal_identity_hand legal_person mandator_identity mandator_identity_bg mandator_identity_fg open_account_license orgnization_cert orgnization_code other_cert paying_amount paying_amount_cert province reg_capital review_msg sales_volume sc_name seller_name sg_name special_cert status store_address store_name store_person_cert store_person_email store_person_identity store_person_mobile store_person_name store_person_qq taxpayer_cert trademark";
    static final String APPLY_INT = "add_time apply_state apply_type bank_city bank_province company_city company_district company_province company_type ec_experience entity_shop id is_legal_person_self main_channel sc_bail sc_id sg_id sku_num store_type tax_rate taxpayer threeinone user_id ware_house";
    static final int[] PRICE_STEPS = {0, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 100000};

    interface UserRoute {
        Object handle(Req r, JsonObject user) throws Exception;
    }

    /** A route that first checks the token (-100/-101/-102 otherwise). */
    static Route user(UserRoute h) {
        return r -> {
            JsonObject f = ShopServer.needUser(r);
            return f != null ? f : h.handle(r, r.user());
        };
    }

    static void register(ShopServer s) {
        ShopState st = s.state();
        complete(st);
        s.route("user/login", r -> login(st, r));
        s.route("user/token_status", user((r, u) -> ok("1")));
        s.route("index/block_index", r -> ok(home(st)));
        s.route("index/homepage", r -> ok(homePage(st)));
        s.route("goods/goodscategorylist", r -> ok(categories(st, 0, 1)));
        s.route("goods/goodssecandthirdcategorylist", r -> ok(categories(st, toInt(r.param("parent_id")), 2)));
        s.route("goods/goodslist", r -> ok(goodsList(st, r)));
        s.route("goods/search", r -> ok(goodsList(st, r)));
        s.route("goods/guessyoulike", r -> ok(guessYouLike(st, r.user())));
        s.route("goods/goodsinfo", r -> redemptionGoods(st, r));
        s.route("goods/collectgoodsorno", user((r, u) -> collect(st, u, "collect_goods", "goods_id", r.param("goods_id"),
                st.goods(toInt(r.param("goods_id"))) != null)));
        s.route("store/collectstoreorno", user((r, u) -> collect(st, u, "collect_stores", "store_id", r.param("store_id"),
                st.store(toInt(r.param("store_id"))) != null)));
        s.route("index/favourite", user((r, u) -> ok(favourites(st, u, r))));
        s.route("cart/addcart", user((r, u) -> addCart(st, str(u, "user_id"), st.goods(toInt(r.param("goods_id"))),
                r.param("item_id"), toInt(r.param("goods_num")))));
        s.route("cart/cartlist", user((r, u) -> cartList(st, str(u, "user_id"), r.param("cart_form_data"))));
        s.route("cart/delcart", user((r, u) -> delCart(st, str(u, "user_id"), r.param("ids"))));
        s.route("user/getaddresslist", user((r, u) -> ok(st.addresses(str(u, "user_id")))));
        s.route("user/addaddress", user((r, u) -> saveAddress(st, u, r, false)));
        s.route("user/addschooladdress", user((r, u) -> saveAddress(st, u, r, true)));
        s.route("user/del_address", user((r, u) -> delAddress(st, str(u, "user_id"), r.param("id"))));
        s.route("index/get_region", r -> ok(regions(st, r.param("parent_id"))));
        s.route("activity/school_list", r -> ok(schools(st, r)));
        s.route("prize/winlist", user((r, u) -> ok(prizes(st, str(u, "user_id")))));
        s.route("prize/receive", user((r, u) -> receivePrize(st, str(u, "user_id"), r.param("id"), r.param("address_id"))));
        s.route("prize/getactid", r -> {
            JsonObject act = find(st.list("prize_acts"), "cate", r.param("cate") == null ? "1" : r.param("cate"));
            return act == null ? fail(-1, "暂无抽奖活动") : ok(act.get("act_id"));
        });
        s.route("activity/red_packet_list", user((r, u) -> ok(redPackets(st, str(u, "user_id")))));
        s.route("activity/use_packet", user((r, u) -> openRedPacket(st, u, r.param("id"))));
        s.route("popup/query", r -> ok(popup(st)));
        s.route("index/getconfig", r -> ok(config(st)));
        s.route("message/getusermessagenoreadcount", user((r, u) -> {
            int n = 0;
            for (JsonElement e : st.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "user_id").equals(str(u, "user_id")) && num(m, "is_read") == 0) n++;
            }
            return ok(n);
        }));
        s.route("distribut/index", user((r, u) -> ok(distribution(st, u))));
        s.route("newjoin/getapply", user((r, u) -> ok(joinApply(st, u))));
        s.route("article/store_agreement_list", r -> {
            JsonObject o = new JsonObject();
            o.add("agreement_list", st.list("agreements"));
            return new Raw("application/json; charset=utf-8", ShopServer.GSON.toJson(o));
        });
        s.route("user/yuepaycode", user((r, u) -> {
            // a balance pay code of the user: user id and time, kept on the user for a cashier to check
            String code = "YUE" + String.format("%06d", toInt(str(u, "user_id"))) + (System.currentTimeMillis() / 1000);
            u.addProperty("pay_code", code);
            return new Raw(code);
        }));
    }

    // ---------------------------------------------------------------- seed completion

    /** Adds every field the app's beans read as non-null ("" or 0) where the seed leaves it out. */
    public static JsonObject fill(JsonObject o, String texts, String ints) {
        for (String k : texts.split(" ")) if (!o.has(k) || o.get(k).isJsonNull()) o.addProperty(k, "");
        if (ints != null) for (String k : ints.split(" ")) if (!o.has(k) || o.get(k).isJsonNull()) o.addProperty(k, 0);
        return o;
    }

    private static void complete(ShopState st) {
        for (JsonElement e : st.goods) {
            JsonObject g = e.getAsJsonObject();
            JsonObject store = st.store((int) num(g, "store_id"));
            if (store != null && !g.has("store_name")) g.addProperty("store_name", str(store, "store_name"));
            if (!g.has("mobile_content")) g.addProperty("mobile_content", str(g, "goods_content"));
            fill(g, GOODS_TEXT, GOODS_INT);
        }
        for (JsonElement e : st.users) fill(e.getAsJsonObject(), USER_TEXT, USER_INT);
        for (JsonElement e : st.categories) fill(e.getAsJsonObject(), "name mobile_name parent_id_path image", "cat_group commission commission_rate type_id");
        for (JsonElement e : st.blocks) {
            JsonObject b = fill(e.getAsJsonObject(), BLOCK_TEXT, "height_style url_type");
            if (!b.has("nav")) b.add("nav", new JsonArray());
            for (JsonElement n : b.getAsJsonArray("nav")) fill(n.getAsJsonObject(), NAV_TEXT, "url_type");
        }
        for (JsonElement e : st.prizes) fill(e.getAsJsonObject(), LOTTERY_TEXT, "cate status type_id");
        for (JsonElement e : st.notices) fill(e.getAsJsonObject(), NOTICE_TEXT, "type sort money");
        for (JsonElement e : st.list("join_applies")) fill(e.getAsJsonObject(), APPLY_TEXT, APPLY_INT);
        for (String name : new String[]{"payment", "login_plugins"}) {
            for (JsonElement e : st.list(name)) fill(e.getAsJsonObject(), LOGIN_TEXT, "status");
        }
        for (JsonElement e : st.users) {
            String uid = str(e.getAsJsonObject(), "user_id");
            JsonArray carts = st.carts(uid);
            for (int i = 0; i < carts.size(); i++) {
                JsonObject seed = carts.get(i).getAsJsonObject();
                JsonObject row = cartRow(st, uid, st.goods(toInt(str(seed, "goods_id"))), str(seed, "item_id"), (int) num(seed, "goods_num"));
                row.addProperty("id", str(seed, "id"));
                row.addProperty("selected", (int) num(seed, "selected"));
                carts.set(i, row);
            }
            for (JsonElement a : st.addresses(uid)) addressNames(st, a.getAsJsonObject());
        }
    }

    // ---------------------------------------------------------------- user

    private static Object login(ShopState st, Req r) {
        JsonObject u = find(st.users, "mobile", r.param("username"));
        if (u == null || r.param("password") == null || !r.param("password").equals(str(u, "password"))) {
            return fail(-1, "账号或密码错误");
        }
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("last_login", String.valueOf(System.currentTimeMillis() / 1000));
        return ok(userOut(st, u));
    }

    /** The user as the app's UserInfo reads it (no password or pay password; counts from state). */
    public static JsonObject userOut(ShopState st, JsonObject u) {
        JsonObject o = u.deepCopy();
        o.addProperty("password", "");
        o.addProperty("paypwd", "");
        String uid = str(u, "user_id");
        int n = 0;
        for (JsonElement e : st.carts(uid)) n += (int) num(e.getAsJsonObject(), "goods_num");
        o.addProperty("cart_goods_num", n);
        o.addProperty("collect_count", st.perUser("collect_goods", uid).size());
        return o;
    }

    // ---------------------------------------------------------------- home, categories

    private static JsonObject home(ShopState st) {
        JsonObject h = st.home.deepCopy();
        List<JsonObject> blocks = sorted(st.blocks, "order", true);
        JsonArray out = new JsonArray();
        for (JsonObject b : blocks) {
            JsonObject c = b.deepCopy();
            c.add("goods_list", goodsByIds(st, str(b, "goods")));
            for (JsonElement n : c.getAsJsonArray("nav")) {
                JsonObject nav = n.getAsJsonObject();
                nav.add("goods_list", goodsByIds(st, str(nav, "goods")));
            }
            out.add(c);
        }
        h.add("blocks", out);
        return h;
    }

    private static JsonArray goodsByIds(ShopState st, String ids) {
        JsonArray out = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject g = id.trim().isEmpty() ? null : st.goods(toInt(id.trim()));
            if (g != null && num(g, "is_on_sale") == 1) out.add(g.deepCopy());
        }
        return out;
    }

    private static JsonObject homePage(ShopState st) {
        JsonObject o = new JsonObject();
        o.add("ad", st.list("ads"));
        o.add("flash_sale_goods", new JsonArray());
        JsonArray high = new JsonArray(), fresh = new JsonArray(), prom = new JsonArray();
        for (JsonElement e : st.goods) {
            JsonObject g = e.getAsJsonObject();
            if (num(g, "is_on_sale") != 1) continue;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"goods_id", "goods_name", "shop_price"}) row.add(k, g.get(k));
            if (num(g, "is_recommend") == 1) {
                JsonObject h = row.deepCopy();
                h.addProperty("cat_id3", str(g, "cat_id3"));
                high.add(h);
            }
            if (num(g, "is_new") == 1) fresh.add(row);
            if (num(g, "prom_type") != 0 && g.has("prom")) {
                JsonObject p = row.deepCopy();
                p.addProperty("end_time", str(g.getAsJsonObject("prom"), "prom_end_time"));
                prom.add(p);
            }
        }
        o.add("high_quality_goods", high);
        o.add("new_goods", fresh);
        o.add("promotion_goods", prom);
        o.addProperty("server_time", System.currentTimeMillis() / 1000);
        return o;
    }

    /** Children of {@code parentId} sorted, each with its own children down {@code depth} levels. */
    private static JsonArray categories(ShopState st, int parentId, int depth) {
        JsonArray out = new JsonArray();
        for (JsonObject c : sorted(st.categories, "sort_order", true)) {
            if (num(c, "parent_id") != parentId) continue;
            JsonObject o = c.deepCopy();
            o.add("sub_category", depth > 1 ? categories(st, (int) num(c, "id"), depth - 1) : new JsonArray());
            out.add(o);
        }
        return out;
    }

    private static Set<Integer> categoryAndDescendants(ShopState st, int id) {
        Set<Integer> ids = new HashSet<>();
        ids.add(id);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonElement e : st.categories) {
                JsonObject c = e.getAsJsonObject();
                if (ids.contains((int) num(c, "parent_id")) && ids.add((int) num(c, "id"))) grew = true;
            }
        }
        return ids;
    }

    // ---------------------------------------------------------------- goods lists

    private static JsonObject goodsList(ShopState st, Req r) {
        String q = r.param("q") == null ? "" : r.param("q").trim().toLowerCase();
        boolean search = "search".equalsIgnoreCase(r.param("a"));
        String id = r.param("id");
        Set<Integer> cats = id == null || id.isEmpty() ? null : categoryAndDescendants(st, toInt(id));
        String hrefBase = search ? "/index.php/Api/Goods/search/q/" + q : "/index.php/Api/Goods/goodsList" + (cats == null ? "" : "/id/" + id);
        List<JsonObject> base = new ArrayList<>();
        for (JsonElement e : st.goods) {
            JsonObject g = e.getAsJsonObject();
            if (num(g, "is_on_sale") != 1) continue;
            if (cats != null && !cats.contains((int) num(g, "cat_id3"))) continue;
            if (search && !q.isEmpty() && !(str(g, "goods_name") + " " + str(g, "keywords")).toLowerCase().contains(q)) continue;
            base.add(g);
        }
        // brand and price narrow the list; the filter groups are drawn from the list before them
        Set<String> brands = new HashSet<>();
        String brandParam = r.param("brand_id");
        if (brandParam != null && !brandParam.isEmpty()) for (String b : brandParam.split("[_,]")) brands.add(b);
        double min = 0, max = Double.MAX_VALUE;
        String price = r.param("price");
        if (price != null && price.contains("-")) {
            min = toDouble(price.substring(0, price.indexOf('-')));
            max = toDouble(price.substring(price.indexOf('-') + 1));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : base) {
            if (!brands.isEmpty() && !brands.contains(str(g, "brand_id"))) continue;
            double p = num(g, "shop_price");
            if (p < min || p > max) continue;
            list.add(g);
        }
        String sort = r.param("sort") == null ? "" : r.param("sort");
        String sortAsc = r.param("sort_asc") == null ? "" : r.param("sort_asc");
        String key = sort.isEmpty() ? "goods_id" : sort;
        boolean asc = sort.isEmpty() ? !"desc".equals(sortAsc) : "asc".equals(sortAsc);
        Comparator<JsonObject> cmp = Comparator.comparingDouble(g -> num(g, key));
        list.sort(asc ? cmp : cmp.reversed());
        int page = Math.max(1, toInt(r.param("p")));
        int size = toInt(r.param("pagesize")) > 0 ? toInt(r.param("pagesize")) : 10;
        JsonArray goods = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) goods.add(list.get(i).deepCopy());

        JsonObject o = new JsonObject();
        o.add("filter_spec", filterGroups(base, "goods_spec_list", hrefBase));
        o.add("filter_attr", filterGroups(base, "goods_attr", hrefBase));
        o.add("filter_brand", filterBrands(st, base, hrefBase));
        o.add("filter_price", filterPrices(base, hrefBase));
        o.add("goods_list", goods);
        o.addProperty("orderby_default", hrefBase);
        o.addProperty("orderby_comment_count", hrefBase + "/sort/comment_count");
        o.addProperty("orderby_is_new", hrefBase + "/sort/is_new");
        o.addProperty("orderby_price", hrefBase + "/sort/shop_price");
        o.addProperty("orderby_sales_sum", hrefBase + "/sort/sales_sum");
        o.addProperty("sort", sort);
        o.addProperty("sort_asc", sortAsc);
        return o;
    }

    /** Spec groups (goods_spec_list) or attribute groups (goods_attr) of the goods, as FilterTitle rows. */
    private static JsonArray filterGroups(List<JsonObject> goods, String field, String hrefBase) {
        boolean spec = field.equals("goods_spec_list");
        Map<String, Map<String, JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject g : goods) {
            if (!g.has(field)) continue;
            for (JsonElement e : g.getAsJsonArray(field)) {
                JsonObject grp = e.getAsJsonObject();
                String title = str(grp, spec ? "spec_name" : "attr_name");
                Map<String, JsonObject> items = groups.computeIfAbsent(title, k -> new LinkedHashMap<>());
                for (JsonElement it : spec ? grp.getAsJsonArray("spec_list") : single(grp)) {
                    JsonObject i = it.getAsJsonObject();
                    String id = str(i, spec ? "item_id" : "attr_id");
                    String name = str(i, spec ? "item" : "attr_value");
                    JsonObject f = new JsonObject();
                    f.addProperty("href", hrefBase + (spec ? "/spec/" + id : "/attr/" + id + "_" + name));
                    f.addProperty("id", toInt(id));
                    f.addProperty("name", name);
                    f.addProperty("item_type", 1);
                    items.putIfAbsent(spec ? id : id + "_" + name, f);
                }
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Map<String, JsonObject>> e : groups.entrySet()) {
            JsonObject t = new JsonObject();
            t.addProperty("name", e.getKey());
            t.addProperty("type", spec ? 1 : 2);
            t.addProperty("filterId", e.getKey());
            JsonArray items = new JsonArray();
            for (JsonObject f : e.getValue().values()) items.add(f);
            t.add("item", items);
            t.addProperty("hasMore", false);
            out.add(t);
        }
        return out;
    }

    private static JsonArray single(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonArray filterBrands(ShopState st, List<JsonObject> goods, String hrefBase) {
        Set<String> seen = new HashSet<>();
        for (JsonObject g : goods) seen.add(str(g, "brand_id"));
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("brands")) {
            JsonObject b = e.getAsJsonObject();
            if (!seen.contains(str(b, "id"))) continue;
            JsonObject f = new JsonObject();
            f.addProperty("href", hrefBase + "/brand_id/" + str(b, "id"));
            f.addProperty("id", (int) num(b, "id"));
            f.addProperty("name", str(b, "name"));
            f.addProperty("item_type", 1);
            out.add(f);
        }
        return out;
    }

    /** Price ranges holding at least one of the goods; the href's last segment is "min-max". */
    private static JsonArray filterPrices(List<JsonObject> goods, String hrefBase) {
        JsonArray out = new JsonArray();
        for (int i = 0; i + 1 < PRICE_STEPS.length; i++) {
            int lo = PRICE_STEPS[i], hi = PRICE_STEPS[i + 1];
            boolean any = false;
            for (JsonObject g : goods) {
                double p = num(g, "shop_price");
                any |= p >= lo && p < hi;
            }
            if (!any) continue;
            JsonObject f = new JsonObject();
            f.addProperty("href", hrefBase + "/price/" + lo + "-" + hi);
            f.addProperty("id", i);
            f.addProperty("name", lo == 0 ? hi + "元以下" : lo + "-" + hi);
            f.addProperty("item_type", 2);
            out.add(f);
        }
        return out;
    }

    private static JsonArray guessYouLike(ShopState st, JsonObject user) {
        Set<String> inCart = new HashSet<>();
        if (user != null) for (JsonElement e : st.carts(str(user, "user_id"))) inCart.add(str(e.getAsJsonObject(), "goods_id"));
        JsonArray out = new JsonArray();
        for (JsonObject g : sorted(st.goods, "sales_sum", false)) {
            if (num(g, "is_on_sale") == 1 && !inCart.contains(str(g, "goods_id")) && out.size() < 10) out.add(g.deepCopy());
        }
        return out;
    }

    private static Object redemptionGoods(ShopState st, Req r) {
        List<String> path = r.path();
        int at = path.indexOf("id");
        JsonObject g = at >= 0 && at + 1 < path.size() ? st.goods(toInt(path.get(at + 1))) : null;
        if (g == null) return fail(-1, "商品不存在");
        JsonObject o = new JsonObject();
        JsonObject act = new JsonObject();
        JsonObject prom = g.has("prom") ? g.getAsJsonObject("prom") : new JsonObject();
        act.add("data", new JsonArray());
        act.addProperty("prom_type", (int) num(g, "prom_type"));
        act.addProperty("prom_price", prom.has("prom_price") ? str(prom, "prom_price") : str(g, "shop_price"));
        act.addProperty("prom_start_time", (long) num(prom, "prom_start_time"));
        act.addProperty("prom_end_time", (long) num(prom, "prom_end_time"));
        act.addProperty("server_current_time", System.currentTimeMillis() / 1000);
        o.add("activity", act);
        o.add("comment", new JsonArray());
        o.add("goods", g.deepCopy());
        o.add("goods_spec_list", g.has("goods_spec_list") ? g.get("goods_spec_list").deepCopy() : new JsonArray());
        o.add("spec_goods_price", g.has("spec_goods_price") ? g.get("spec_goods_price").deepCopy() : new JsonArray());
        JsonObject store = st.store((int) num(g, "store_id"));
        JsonObject s = store == null ? new JsonObject() : store.deepCopy();
        s.add("cartList", new JsonArray());
        s.addProperty("isNotCheckAll", false);
        o.add("store", s);
        return ok(o);
    }

    // ---------------------------------------------------------------- favourites

    private static Object collect(ShopState st, JsonObject u, String list, String key, String id, boolean exists) {
        if (!exists) return fail(-1, "不存在");
        JsonArray rows = st.perUser(list, str(u, "user_id"));
        JsonObject row = find(rows, key, id);
        JsonObject res;
        if (row != null) {
            rows.remove(row);
            res = ok("0");
            res.addProperty("msg", "已取消收藏");
        } else {
            row = new JsonObject();
            row.addProperty("user_id", str(u, "user_id"));
            row.addProperty(key, id);
            rows.add(row);
            res = ok("1");
            res.addProperty("msg", "收藏成功");
        }
        return res;
    }

    private static JsonObject favourites(ShopState st, JsonObject u, Req r) {
        int page = Math.max(1, toInt(r.param("p")));
        int size = toInt(r.param("page_size")) > 0 ? toInt(r.param("page_size")) : 10;
        JsonArray rows = st.perUser("collect_goods", str(u, "user_id"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject g = st.goods(toInt(str(rows.get(i).getAsJsonObject(), "goods_id")));
            if (g == null) continue;
            JsonObject f = new JsonObject();
            f.addProperty("cat_id3", (int) num(g, "cat_id3"));
            f.addProperty("distance", 0.0);
            f.addProperty("goods_id", toInt(str(g, "goods_id")));
            f.addProperty("goods_name", str(g, "goods_name"));
            f.addProperty("is_virtual", (int) num(g, "is_virtual"));
            f.addProperty("shop_price", str(g, "shop_price"));
            f.addProperty("store_id", (int) num(g, "store_id"));
            out.add(f);
        }
        JsonObject o = new JsonObject();
        o.add("favourite_goods", out);
        return o;
    }

    // ---------------------------------------------------------------- cart

    /** The spec row of {@code itemId}, or the first spec row with stock when none is named, or null for goods without specs. */
    public static JsonObject spec(JsonObject goods, String itemId) {
        if (!goods.has("spec_goods_price")) return null;
        JsonObject first = null;
        for (JsonElement e : goods.getAsJsonArray("spec_goods_price")) {
            JsonObject s = e.getAsJsonObject();
            if (itemId != null && !itemId.isEmpty() && itemId.equals(str(s, "item_id"))) return s;
            if (first == null && num(s, "store_count") > 0) first = s;
        }
        return itemId == null || itemId.isEmpty() ? first : null;
    }

    static JsonObject cartRow(ShopState st, String userId, JsonObject g, String itemId, int num) {
        JsonObject spec = spec(g, itemId);
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(st.nextId()));
        c.addProperty("user_id", userId);
        c.addProperty("store_id", str(g, "store_id"));
        c.addProperty("goods_id", str(g, "goods_id"));
        c.addProperty("goods_name", str(g, "goods_name"));
        c.addProperty("goods_sn", str(g, "goods_sn"));
        c.addProperty("goods_num", num);
        String price = spec != null ? str(spec, "price") : str(g, "shop_price");
        c.addProperty("goods_price", price);
        c.addProperty("member_goods_price", price);
        c.addProperty("market_price", str(g, "market_price"));
        c.addProperty("item_id", spec != null ? str(spec, "item_id") : "");
        c.addProperty("spec_key", spec != null ? str(spec, "key") : "");
        c.addProperty("spec_key_name", spec != null ? str(spec, "key_name") : "");
        c.addProperty("store_count", (int) (spec != null ? num(spec, "store_count") : num(g, "store_count")));
        c.addProperty("cat_id3", (int) num(g, "cat_id3"));
        c.addProperty("is_on_sale", (int) num(g, "is_on_sale"));
        c.addProperty("prom_id", str(g, "prom_id"));
        c.addProperty("prom_type", (int) num(g, "prom_type"));
        c.addProperty("prom_title", "");
        c.addProperty("is_balance_pay", 1);
        c.addProperty("selected", 1);
        c.addProperty("add_time", System.currentTimeMillis() / 1000);
        fill(c, "bar_code session_id sku", "sgs_id shop_id weight");
        return c;
    }

    /** Adds {@code num} of the goods (spec {@code itemId}, or its first spec) to the user's cart. */
    public static JsonObject addCart(ShopState st, String userId, JsonObject g, String itemId, int num) {
        if (g == null) return fail(-1, "商品不存在");
        if (num(g, "is_on_sale") != 1) return fail(-1, "商品已下架");
        if (num < 1) return fail(-1, "购买数量不能小于1");
        JsonObject spec = spec(g, itemId);
        if (g.has("spec_goods_price") && spec == null) return fail(-1, "请选择商品规格");
        String item = spec != null ? str(spec, "item_id") : "";
        JsonArray carts = st.carts(userId);
        JsonObject row = null;
        for (JsonElement e : carts) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "goods_id").equals(str(g, "goods_id")) && str(c, "item_id").equals(item)) row = c;
        }
        int total = num + (row == null ? 0 : (int) num(row, "goods_num"));
        if (total > (spec != null ? num(spec, "store_count") : num(g, "store_count"))) return fail(-1, "商品库存不足");
        if (row == null) {
            carts.add(cartRow(st, userId, g, item, total));
        } else {
            row.addProperty("goods_num", total);
            row.addProperty("selected", 1);
        }
        int n = 0;
        for (JsonElement e : carts) n += (int) num(e.getAsJsonObject(), "goods_num");
        JsonObject res = new JsonObject();
        res.addProperty("cart_goods_num", n);
        JsonObject o = ok(res);
        o.addProperty("msg", "加入购物车成功");
        return o;
    }

    /** Applies the changed rows (goods_num, selected) and answers the cart grouped by store with totals over selected rows. */
    private static Object cartList(ShopState st, String userId, String formData) {
        JsonArray carts = st.carts(userId);
        if (formData != null && !formData.trim().isEmpty()) {
            for (JsonElement e : new JsonParser().parse(formData).getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject row = find(carts, "id", in.has("cartID") ? str(in, "cartID") : str(in, "id"));
                if (row == null) continue;
                String n = in.has("goodsNum") ? "goodsNum" : "goods_num";
                if (in.has(n)) row.addProperty("goods_num", Math.max(1, (int) num(in, n)));
                if (in.has("selected")) row.addProperty("selected", num(in, "selected") == 0 ? 0 : 1);
            }
        }
        Map<String, JsonObject> stores = new LinkedHashMap<>();
        double total = 0, cut = 0;
        int count = 0;
        for (JsonElement e : carts) {
            JsonObject c = e.getAsJsonObject();
            JsonObject s = stores.get(str(c, "store_id"));
            if (s == null) {
                JsonObject store = st.store(toInt(str(c, "store_id")));
                s = store == null ? new JsonObject() : store.deepCopy();
                fill(s, "store_logo store_name", "is_own_shop store_id");
                s.add("cartList", new JsonArray());
                s.addProperty("isNotCheckAll", false);
                stores.put(str(c, "store_id"), s);
            }
            s.getAsJsonArray("cartList").add(c.deepCopy());
            if (num(c, "selected") == 0) {
                s.addProperty("isNotCheckAll", true);
            } else {
                int n = (int) num(c, "goods_num");
                total += num(c, "goods_price") * n;
                cut += Math.max(0, num(c, "market_price") - num(c, "goods_price")) * n;
                count += n;
            }
        }
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject s : stores.values()) list.add(s);
        o.add("storeList", list);
        JsonObject tp = new JsonObject();
        tp.addProperty("total_fee", Math.round(total * 100) / 100.0);
        tp.addProperty("cut_fee", Math.round(cut * 100) / 100.0);
        tp.addProperty("num", count);
        o.add("total_price", tp);
        return ok(o);
    }

    private static Object delCart(ShopState st, String userId, String ids) {
        Set<String> del = new HashSet<>();
        if (ids != null) for (String id : ids.split(",")) if (!id.trim().isEmpty()) del.add(id.trim());
        int removed = 0;
        for (Iterator<JsonElement> it = st.carts(userId).iterator(); it.hasNext(); ) {
            if (del.contains(str(it.next().getAsJsonObject(), "id"))) {
                it.remove();
                removed++;
            }
        }
        if (removed == 0) return fail(-1, "请选择要删除的商品");
        JsonObject o = ok("");
        o.addProperty("msg", "删除成功");
        return o;
    }

    // ---------------------------------------------------------------- addresses, regions, schools

    /** Fills the name fields of an address from its region or school ids. */
    public static JsonObject addressNames(ShopState st, JsonObject a) {
        String[][] levels = {{"province", "province_name", "province_id"}, {"city", "city_name", "city_id"},
                {"district", "district_name", "district_id"}, {"twon", "twon_name", ""}};
        for (String[] l : levels) {
            JsonObject reg = find(st.regions, "id", str(a, l[0]));
            a.addProperty(l[1], reg == null ? "" : str(reg, "name"));
            if (!l[2].isEmpty()) a.addProperty(l[2], str(a, l[0]));
        }
        JsonObject school = find(st.schools, "id", str(a, "school_id"));
        JsonObject area = find(st.schools, "id", str(a, "school_area_id"));
        JsonObject building = find(st.list("buildings"), "id", str(a, "school_building_id"));
        a.addProperty("school_name", school == null ? "" : str(school, "school_name"));
        a.addProperty("school_area_name", area == null ? "" : str(area, "school_name"));
        a.addProperty("school_building_name", building == null ? "" : str(building, "building_name"));
        a.addProperty("building_name", str(a, "school_building_name"));
        return fill(a, "address address_id consignee mobile is_default province city district twon school_id school_area_id school_building_id", null);
    }

    private static Object saveAddress(ShopState st, JsonObject u, Req r, boolean school) {
        String uid = str(u, "user_id");
        JsonArray list = st.addresses(uid);
        String id = r.param("address_id");
        JsonObject old = id == null || id.isEmpty() ? null : find(list, "address_id", id);
        if (id != null && !id.isEmpty() && old == null) return fail(-1, "地址不存在");
        if (isEmpty(r.param("consignee")) || isEmpty(r.param("mobile"))) return fail(-1, "请填写收货人和手机号");
        if (school ? isEmpty(r.param("school_building_id")) : isEmpty(r.param("province"))) return fail(-1, "请选择所在地区");
        JsonObject a = new JsonObject();
        a.addProperty("address_id", old != null ? id : String.valueOf(st.nextId()));
        a.addProperty("user_id", uid);
        String[] keys = school ? new String[]{"consignee", "mobile", "school_id", "school_area_id", "school_building_id", "address"}
                : new String[]{"consignee", "mobile", "province", "city", "district", "twon", "address"};
        for (String k : keys) a.addProperty(k, r.param(k) == null ? "" : r.param(k));
        String def = school ? (old != null ? str(old, "is_default") : "0") : (r.param("is_default") == null ? "0" : r.param("is_default"));
        if (list.size() == 0 || (old != null && list.size() == 1)) def = "1";
        a.addProperty("is_default", def);
        if ("1".equals(def)) for (JsonElement e : list) e.getAsJsonObject().addProperty("is_default", "0");
        addressNames(st, a);
        if (old != null) list.set(indexOf(list, old), a); else list.add(a);
        JsonObject o = ok(str(a, "address_id"));
        o.addProperty("msg", "保存成功");
        return o;
    }

    private static Object delAddress(ShopState st, String uid, String id) {
        JsonArray list = st.addresses(uid);
        JsonObject a = find(list, "address_id", id);
        if (a == null) return fail(-1, "地址不存在");
        list.remove(a);
        if ("1".equals(str(a, "is_default")) && list.size() > 0) list.get(0).getAsJsonObject().addProperty("is_default", "1");
        JsonObject o = ok("");
        o.addProperty("msg", "删除成功");
        return o;
    }

    private static JsonArray regions(ShopState st, String parentId) {
        String[] names = {"province_name", "city_name", "district_name", "twon_name"};
        String[] ids = {"province_id", "city_id", "district_id", ""};
        JsonArray out = new JsonArray();
        for (JsonElement e : st.regions) {
            JsonObject g = e.getAsJsonObject();
            if (!str(g, "parent_id").equals(parentId == null || parentId.isEmpty() ? "0" : parentId)) continue;
            JsonObject o = g.deepCopy();
            int level = Math.max(1, Math.min(4, (int) num(g, "level")));
            o.addProperty(names[level - 1], str(g, "name"));
            if (!ids[level - 1].isEmpty()) o.addProperty(ids[level - 1], str(g, "id"));
            out.add(o);
        }
        return out;
    }

    /** parent_id=0: schools; parent_id=school: its colleges; school_id=college: its buildings. */
    private static JsonArray schools(ShopState st, Req r) {
        JsonArray out = new JsonArray();
        String college = r.param("school_id");
        if (college != null && !college.isEmpty()) {
            for (JsonElement e : st.list("buildings")) {
                JsonObject b = e.getAsJsonObject();
                if (!str(b, "school_id").equals(college)) continue;
                JsonObject o = b.deepCopy();
                o.addProperty("school_building_name", str(b, "building_name"));
                out.add(o);
            }
            return out;
        }
        String parent = r.param("parent_id") == null ? "0" : r.param("parent_id");
        for (JsonElement e : st.schools) {
            if (str(e.getAsJsonObject(), "parent_id").equals(parent)) out.add(e.deepCopy());
        }
        return out;
    }

    // ---------------------------------------------------------------- prizes, red packets, notices

    private static JsonArray prizes(ShopState st, String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject p : sorted(st.prizes, "add_time", false)) {
            if (!str(p, "user_id").equals(uid)) continue;
            JsonObject o = p.deepCopy();
            JsonObject g = num(p, "type_id") == 1 ? st.goods(toInt(str(p, "item_id"))) : null;
            JsonArray goods = new JsonArray();
            if (g != null) goods.add(g.deepCopy());
            o.add("goods", g == null ? JsonNull.INSTANCE : goods);
            out.add(o);
        }
        return out;
    }

    private static Object receivePrize(ShopState st, String uid, String id, String addressId) {
        JsonObject p = find(st.prizes, "id", id);
        if (p == null || !str(p, "user_id").equals(uid)) return fail(-1, "奖品不存在");
        if (num(p, "status") != 1) return fail(-1, "奖品已领取");
        if (find(st.addresses(uid), "address_id", addressId) == null) return fail(-1, "请选择收货地址");
        p.addProperty("status", 2);
        p.addProperty("address_id", addressId);
        p.addProperty("receive_time", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject o = ok("领取成功");
        o.addProperty("msg", "领取成功");
        return o;
    }

    private static JsonArray redPackets(ShopState st, String uid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.redPackets) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "uid").equals(uid) && num(p, "status") == 0) out.add(p.deepCopy());
        }
        return out;
    }

    /** Opens an unopened packet of the user once: its earn goes to the balance (type 1) or points (type 2). */
    private static Object openRedPacket(ShopState st, JsonObject u, String id) {
        JsonObject p = find(st.redPackets, "id", id);
        if (p == null || !str(p, "uid").equals(str(u, "user_id"))) return fail(-1, "红包不存在");
        if (num(p, "status") != 0) return fail(-1, "红包已领取");
        int type = (int) num(p.getAsJsonObject("red_packet_info"), "type");
        p.addProperty("status", 1);
        p.addProperty("used_time", String.valueOf(System.currentTimeMillis() / 1000));
        if (type == 1) u.addProperty("user_money", String.format("%.2f", num(u, "user_money") + num(p, "earn")));
        if (type == 2) u.addProperty("pay_points", (int) (num(u, "pay_points") + num(p, "earn")));
        JsonObject res = new JsonObject();
        res.addProperty("earn", str(p, "earn"));
        res.addProperty("type", type);
        return ok(res);
    }

    /** Notices by kind (elastic, susp, other); start/end are epoch seconds placed around now by the seed's offsets. */
    private static JsonObject popup(ShopState st) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject o = new JsonObject();
        for (String kind : new String[]{"elastic", "susp", "other"}) o.add(kind, new JsonArray());
        for (JsonObject n : sorted(st.notices, "sort", true)) {
            JsonObject c = n.deepCopy();
            c.addProperty("start_date", String.valueOf(now + (long) num(n, "start_offset")));
            c.addProperty("end_date", String.valueOf(now + (long) num(n, "end_offset")));
            c.remove("start_offset");
            c.remove("end_offset");
            String kind = str(c, "kind");
            c.remove("kind");
            o.getAsJsonArray(o.has(kind) ? kind : "other").add(c);
        }
        return o;
    }

    private static JsonObject config(ShopState st) {
        JsonObject o = new JsonObject();
        o.add("config", st.config);
        o.add("payment", st.list("payment"));
        o.add("login", st.list("login_plugins"));
        return o;
    }

    // ---------------------------------------------------------------- distribution, join apply

    private static JsonObject distribution(ShopState st, JsonObject u) {
        JsonObject d = find(st.list("distribut_stores"), "user_id", str(u, "user_id"));
        if (d == null) d = new JsonObject();
        JsonObject o = new JsonObject();
        o.add("lower_count", d.has("lower_count") ? d.get("lower_count") : new JsonArray());
        JsonObject money = new JsonObject();
        for (String k : new String[]{"achieve_money", "today_money", "withdrawals_money"}) money.addProperty(k, num(d, k));
        o.add("money", money);
        o.addProperty("reward", d.has("reward") ? str(d, "reward") : "0.00");
        o.addProperty("sales_volume", d.has("sales_volume") ? str(d, "sales_volume") : "0.00");
        o.addProperty("store_name", str(d, "store_name"));
        o.addProperty("store_time", (long) num(d, "store_time"));
        o.add("user", userOut(st, u));
        return o;
    }

    /** The user's store application, or an empty one (apply_state 0) when none was made. */
    private static JsonObject joinApply(ShopState st, JsonObject u) {
        JsonObject a = find(st.list("join_applies"), "user_id", str(u, "user_id"));
        if (a != null) return a;
        JsonObject o = new JsonObject();
        o.addProperty("user_id", toInt(str(u, "user_id")));
        o.add("store_class", new JsonArray());
        return fill(o, APPLY_TEXT, APPLY_INT);
    }

    // ---------------------------------------------------------------- small helpers

    private static List<JsonObject> sorted(JsonArray a, String key, boolean asc) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        Comparator<JsonObject> c = Comparator.comparingDouble(o -> num(o, key));
        l.sort(asc ? c : c.reversed());
        return l;
    }

    private static int indexOf(JsonArray a, JsonObject o) {
        for (int i = 0; i < a.size(); i++) if (a.get(i) == o) return i;
        return -1;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int toInt(String s) {
        return (int) toDouble(s);
    }

    static double toDouble(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
