// Part of the replacement server (see ShopServer): goods, SKUs, units and price tiers, barcodes,
// categories, attributes, goods-supplier links, stock, in/out orders. Other areas change stock
// through changeStock and add in/out orders through newOrder.
package com.MelneRel.wholesale.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.MelneRel.wholesale.server.ShopServer.fail;
import static com.MelneRel.wholesale.server.ShopServer.m;
import static com.MelneRel.wholesale.server.ShopServer.now;
import static com.MelneRel.wholesale.server.ShopServer.ok;
import static com.MelneRel.wholesale.server.ShopServer.page;

public class GoodsArea {
    public static class Pricing {
        public int id;
        public String name;
        public double pricing;
    }

    public static class Unit {
        public String unitName;
        public int rank, factor;
        public List<Pricing> pricings = new ArrayList<>();
    }

    public static class Attr {
        public int gaId, gaVid;
        public String gaName, gaVName;
    }

    public static class Sku {
        public int gsId;
        public double quantity, price, costPrice;
        public String barcode;
        public List<Attr> attrs = new ArrayList<>();
    }

    public static class Goods {
        public int gid, maxId, minId, minOrder = 1, isExtend;
        public String name, barcode = "", remark = "", addTime, unit = "个";
        public double costPrice, price, quantity;
        public List<String> pics = new ArrayList<>();
        public List<Unit> units = new ArrayList<>();
        public List<Sku> skus = new ArrayList<>();
        public Set<String> supplierIds = new LinkedHashSet<>();

        /** Stock of the item: the sum of its SKUs for a SKU item. */
        public double stock() {
            if (isExtend == 0) return quantity;
            double q = 0;
            for (Sku s : skus) q += s.quantity;
            return q;
        }
    }

    public static class Category {
        public int id;
        public String name;
        public Map<Integer, String> mins = new LinkedHashMap<>();
    }

    public static class OrderLine {
        public int gid, skuId;
        public double qty;
    }

    /** A stock-in (purchase) or stock-out (sale) order; shipState 80 once confirmed. */
    public static class Order {
        public String orderNo, time, remark = "";
        public boolean in;
        public int shipState = 10;
        public List<OrderLine> lines = new ArrayList<>();

        public Order add(int gid, int skuId, double qty) {
            OrderLine l = new OrderLine();
            l.gid = gid;
            l.skuId = skuId;
            l.qty = qty;
            lines.add(l);
            return this;
        }
    }

    public static final Map<Integer, Goods> GOODS = new LinkedHashMap<>();
    public static final Map<Integer, Category> CATEGORIES = new LinkedHashMap<>();
    public static final List<Order> ORDERS = new ArrayList<>();
    /** Attributes (颜色, 尺码) with their values: attributeId -> valueId -> valueName. */
    public static final Map<Integer, String> ATTR_NAMES = new LinkedHashMap<>();
    public static final Map<Integer, Map<Integer, String>> ATTR_VALUES = new LinkedHashMap<>();
    /** Public product library looked up when a new barcode is entered. */
    public static final Map<String, String> PRODUCT_LIBRARY = new HashMap<>();
    private static int nextId = 1;
    private static long nextCode = 2000000000001L;

    public static synchronized int newId() {
        return nextId++;
    }

    public static synchronized void changeStock(int gid, int skuId, double delta) {
        Goods g = GOODS.get(gid);
        if (g == null) return;
        Sku s = sku(g, skuId);
        if (s != null) s.quantity += delta;
        else g.quantity += delta;
    }

    public static synchronized Order newOrder(boolean in, String orderNo, String remark) {
        Order o = new Order();
        o.in = in;
        o.orderNo = orderNo;
        o.remark = remark;
        o.time = now();
        ORDERS.add(0, o);
        return o;
    }

    static Sku sku(Goods g, int skuId) {
        for (Sku s : g.skus) if (s.gsId == skuId) return s;
        return null;
    }

    static boolean barcodeUsed(String code, int exceptGid) {
        if (code == null || code.isEmpty()) return false;
        for (Goods g : GOODS.values()) {
            if (g.gid == exceptGid) continue;
            if (code.equals(g.barcode)) return true;
            for (Sku s : g.skus) if (code.equals(s.barcode)) return true;
        }
        return false;
    }

    static synchronized String newBarcode() {
        String code;
        do {
            code = String.valueOf(nextCode++);
        } while (barcodeUsed(code, -1));
        return code;
    }

    /** A goods that a search key finds: none, part of its name, or its own or a SKU's barcode. */
    static boolean matches(Goods g, String key) {
        if (key == null || key.isEmpty() || g.name.contains(key) || key.equals(g.barcode)) return true;
        for (Sku s : g.skus) if (key.equals(s.barcode)) return true;
        return false;
    }

    /** The SKU's attribute values, e.g. "红色 S". */
    static String skuName(Sku k) {
        StringBuilder b = new StringBuilder();
        for (Attr a : k.attrs) b.append(b.length() == 0 ? "" : " ").append(a.gaVName);
        return b.toString();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String k) {
        String s = str(o, k);
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    static void seed() {
        ATTR_NAMES.put(1, "颜色");
        ATTR_NAMES.put(2, "尺码");
        ATTR_VALUES.put(1, new LinkedHashMap<Integer, String>());
        ATTR_VALUES.put(2, new LinkedHashMap<Integer, String>());
        ATTR_VALUES.get(1).put(newId(), "红色");
        ATTR_VALUES.get(1).put(newId(), "黑色");
        ATTR_VALUES.get(2).put(newId(), "S");
        ATTR_VALUES.get(2).put(newId(), "M");
        Category drinks = new Category();
        drinks.id = newId();
        drinks.name = "饮料";
        drinks.mins.put(newId(), "矿泉水");
        drinks.mins.put(newId(), "茶饮");
        CATEGORIES.put(drinks.id, drinks);
        PRODUCT_LIBRARY.put("6901285991219", "怡宝纯净水555ml");
        Goods water = goods("农夫山泉550ml", "6921168509256", drinks.id, drinks.mins.keySet().iterator().next(), 1.2, 24, 2);
        water.units.add(unit("个", 1, 2.0, 1.8));
        water.units.add(unit("箱", 24, 45, 40));
        goods("绿茶500ml", "6925303721039", drinks.id, 0, 2.5, 0, 4).units.add(unit("瓶", 1, 4, 3.5));
        newOrder(true, "IN" + newId(), "采购入库").add(water.gid, 0, 24);
        newOrder(false, "OUT" + newId(), "销售出库").add(water.gid, 0, 5);
    }

    static Goods goods(String name, String barcode, int maxId, int minId, double cost, double qty, double price) {
        Goods g = new Goods();
        g.gid = newId();
        g.name = name;
        g.barcode = barcode;
        g.maxId = maxId;
        g.minId = minId;
        g.costPrice = cost;
        g.quantity = qty;
        g.price = price;
        g.addTime = "2024-01-01 10:00:00";
        GOODS.put(g.gid, g);
        return g;
    }

    static Unit unit(String name, int factor, double... prices) {
        Unit u = new Unit();
        u.unitName = name;
        u.factor = factor;
        for (int i = 0; i < prices.length; i++) {
            Pricing p = new Pricing();
            p.id = i;
            p.name = i == 0 ? "零售价" : "批发价";
            p.pricing = prices[i];
            u.pricings.add(p);
        }
        return u;
    }

    static String maxName(int id) {
        Category c = CATEGORIES.get(id);
        return c == null ? "默认分类" : c.name;
    }

    static String minName(int maxId, int minId) {
        Category c = CATEGORIES.get(maxId);
        return c == null ? null : c.mins.get(minId);
    }

    static void install() {
        seed();
        String api = "/GoodsStore/goods";
        ShopServer.route(api + "/list", GoodsArea::list);
        ShopServer.route(api + "/summary", r -> summary());
        ShopServer.route(api + "/detail", GoodsArea::detail);
        ShopServer.route(api + "/delete/*", GoodsArea::delete);
        ShopServer.route(api + "/stock/*", GoodsArea::inOutStock);
        ShopServer.route(api + "/barcode/search/*", GoodsArea::searchBarcode);
        ShopServer.route(api + "/barcode/generate", r -> ok(java.util.Collections.singletonList(newBarcode())));
        ShopServer.route(api + "/barcode/list", GoodsArea::barcodeList);
        ShopServer.route(api + "/barcode/bulk", GoodsArea::bulkBarcode);
        ShopServer.route(api + "/sku/add", GoodsArea::addSku);
        ShopServer.route(api + "/sku/delete", GoodsArea::deleteSku);
        ShopServer.route(api + "/category", r -> categories());
        ShopServer.route(api + ".supplier/relevance/*", GoodsArea::relevance);
        ShopServer.route("/api/goods", GoodsArea::legacyGoods);
        ShopServer.route("/api/goodscategory", GoodsArea::legacyCategory);
        ShopServer.route("/v1/mobile/goods/goodsclass", r -> goodsClass());
        ShopServer.route("/v0/mobile/goods/add", r -> save(r.json, false));
        ShopServer.route("/v0/mobile/goods/update", r -> save(r.json, true));
        ShopServer.route("/v0/mobile/goods/attributes", r -> attributes());
        ShopServer.route("/v0/mobile/goods/attributes/add", GoodsArea::addAttribute);
        ShopServer.route("/gashapon/warehouse.wholesale/*", GoodsArea::orders);
        ShopServer.route("/OrdersMgr/warehouse.wholesale/*", GoodsArea::orders);
    }

    // ---- goods list, summary, detail ----

    static synchronized Object list(Req r) {
        String key = str(r.json, "keyword");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Goods g : GOODS.values()) {
            if (!matches(g, key)) continue;
            double min = g.price, max = g.price;
            for (int i = 0; i < g.skus.size(); i++) {
                double p = g.skus.get(i).price;
                min = i == 0 ? p : Math.min(min, p);
                max = i == 0 ? p : Math.max(max, p);
            }
            all.add(m("goodsId", g.gid, "goodName", g.name, "image", g.pics.isEmpty() ? null : g.pics.get(0),
                    "quantity", g.stock(), "price", g.isExtend == 1 ? null : g.price, "minPrice", min, "maxPrice", max,
                    "isExtend", g.isExtend));
        }
        return ok(m("totalCounts", all.size(), "items", page(all, r)));
    }

    static synchronized Object summary() {
        double plusNum = 0, plusSum = 0, minusNum = 0, minusSum = 0;
        int mins = 0;
        for (Category c : CATEGORIES.values()) mins += c.mins.size();
        for (Goods g : GOODS.values()) {
            List<double[]> stocks = new ArrayList<>();
            if (g.isExtend == 0) stocks.add(new double[]{g.quantity, g.costPrice});
            for (Sku s : g.skus) stocks.add(new double[]{s.quantity, s.costPrice});
            for (double[] q : stocks) {
                if (q[0] > 0) {
                    plusNum += q[0];
                    plusSum += q[0] * q[1];
                } else {
                    minusNum += q[0];
                    minusSum += q[0] * q[1];
                }
            }
        }
        return ok(m("maxClassCnt", CATEGORIES.size(), "minClassCnt", mins, "goodsNum", GOODS.size(),
                "plusGoodsNum", plusNum, "plusGoodsSum", plusSum, "minusGoodsNum", minusNum, "minusGoodsSum", minusSum));
    }

    static synchronized Object detail(Req r) {
        Goods g = GOODS.get(Integer.parseInt(r.get("gid")));
        if (g == null) return m("Status", 0, "ErrCode", 0, "ErrMsg", "商品不存在", "Data", null);
        List<Object> tickets = new ArrayList<>();
        for (int i = 0; i < g.units.size(); i++) {
            Unit u = g.units.get(i);
            List<Object> ps = new ArrayList<>();
            for (Pricing p : u.pricings) ps.add(m("id", p.id, "name", p.name, "pricing", p.pricing));
            tickets.add(m("unitName", u.unitName, "rank", i, "factor", u.factor, "pricings", ps));
        }
        List<Object> skus = new ArrayList<>();
        for (Sku s : g.skus) {
            List<Object> rel = new ArrayList<>();
            for (Attr a : s.attrs)
                rel.add(m("gsId", s.gsId, "gaId", a.gaId, "gaName", a.gaName, "gaVid", a.gaVid, "gaVName", a.gaVName));
            skus.add(m("GsId", s.gsId, "GsQuantity", s.quantity, "GsPrice", s.price, "GsCostPrice", s.costPrice,
                    "GsBarcode", s.barcode, "SkuRelation", rel));
        }
        Map<String, Object> data = m("Gid", g.gid, "GoodsName", g.name, "Quantity", g.stock(), "Price", g.price,
                "CostPrice", g.costPrice, "AddTime", g.addTime, "IsShowCostPrice", false, "Barcode", g.barcode,
                "Remark", g.remark, "PicUrls", g.pics, "IsExtend", g.isExtend, "MaxClassId", g.maxId,
                "MaxClassName", maxName(g.maxId), "MinClassId", g.minId, "MinClassName", minName(g.maxId, g.minId),
                "Unit", g.unit, "Type", 4, "minOrder", g.minOrder, "SkuList", skus, "priceTickets", tickets,
                "priceNames", priceNames(r),
                "GoodAttributeItem", m("GsId", 0, "GsCostPrice", g.costPrice, "GsPrice", g.price, "GsQuantity", g.stock()));
        return m("Status", 1, "ErrCode", 0, "ErrMsg", "", "Data", data);
    }

    static synchronized Object delete(Req r) {
        Goods g = GOODS.get(Integer.parseInt(r.last()));
        if (g == null || g.stock() != 0) return m("result", false, "code", "-1");
        GOODS.remove(g.gid);
        return m("result", true, "code", "0");
    }

    // ---- add / update (AddGoods, AddSales) ----

    static Map<String, Object> error(String message) {
        return m("error", m("code", "-1", "message", message));
    }

    static synchronized Object save(JsonObject j, boolean update) {
        String name = str(j, "gName");
        if (name == null || name.trim().isEmpty()) return error("商品名称不能为空");
        Goods g;
        if (update) {
            g = GOODS.get((int) num(j, "gid"));
            if (g == null) return error("商品不存在");
        } else {
            g = new Goods();
            g.gid = newId();
            g.addTime = str(j, "gAddTime");
            g.isExtend = (int) num(j, "IsExtend");
        }
        String barcode = str(j, "gBarcode");
        if (barcodeUsed(barcode, g.gid)) return error("存在相同的条码，请重新输入");
        g.name = name.trim();
        g.barcode = barcode == null ? "" : barcode;
        g.maxId = (int) num(j, "gMaxID");
        g.minId = (int) num(j, "gMinID");
        g.costPrice = num(j, "gCostPrice");
        g.price = num(j, "gPrice");
        g.minOrder = Math.max(1, (int) num(j, "minOrder"));
        g.remark = str(j, "gRemark") == null ? "" : str(j, "gRemark");
        g.pics.clear();
        if (j.has("gPicUrls") && j.get("gPicUrls").isJsonArray())
            for (JsonElement e : j.getAsJsonArray("gPicUrls")) g.pics.add(e.getAsString());
        if (j.has("pricingUnits") && j.get("pricingUnits").isJsonArray()) {
            g.units.clear();
            for (JsonElement e : j.getAsJsonArray("pricingUnits")) {
                JsonObject u = e.getAsJsonObject();
                Unit unit = new Unit();
                unit.unitName = str(u, "unitname");
                unit.factor = Math.max(1, (int) num(u, "factor"));
                for (JsonElement pe : u.getAsJsonArray("pricings")) {
                    Pricing p = new Pricing();
                    p.id = (int) num(pe.getAsJsonObject(), "id");
                    p.name = str(pe.getAsJsonObject(), "name");
                    p.pricing = num(pe.getAsJsonObject(), "pricing");
                    unit.pricings.add(p);
                }
                g.units.add(unit);
            }
            if (!g.units.isEmpty()) g.unit = g.units.get(0).unitName;
        }
        JsonArray skus = j.has("SkuItems") && j.get("SkuItems").isJsonArray() ? j.getAsJsonArray("SkuItems") : new JsonArray();
        if (update) {
            for (JsonElement e : skus) {
                Sku s = sku(g, (int) num(e.getAsJsonObject(), "gsId"));
                String code = str(e.getAsJsonObject(), "gsBarcode");
                if (barcodeUsed(code, g.gid)) return error("存在相同的条码，请重新输入");
                if (s != null) s.barcode = code;
            }
        } else {
            if (g.isExtend == 0) g.quantity = num(j, "gQuantity");
            addSkus(g, skus);
            if (j.has("supplierIds") && j.get("supplierIds").isJsonArray())
                for (JsonElement e : j.getAsJsonArray("supplierIds")) g.supplierIds.add(e.getAsString());
            GOODS.put(g.gid, g);
        }
        // goods with SKUs keep a cost of their own: their SKUs' cost when the form sends none for the goods
        if (g.costPrice == 0 && !g.skus.isEmpty()) g.costPrice = g.skus.get(0).costPrice;
        return m("gid", g.gid);
    }

    /** Adds SkuItems ([{Attributes:[..], gsQuantity, gsPrice, gsCostPrice, gsBarcode}]) skipping existing value sets. */
    static int addSkus(Goods g, JsonArray items) {
        int added = 0;
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            Sku s = new Sku();
            StringBuilder key = new StringBuilder();
            for (JsonElement ae : o.getAsJsonArray("Attributes")) {
                JsonObject a = ae.getAsJsonObject();
                Attr attr = new Attr();
                attr.gaId = (int) num(a, "gaId");
                attr.gaName = str(a, "gaName");
                attr.gaVid = (int) num(a, "gaVid");
                attr.gaVName = str(a, "gaVName");
                s.attrs.add(attr);
                key.append(attr.gaVid).append(',');
            }
            boolean exists = false;
            for (Sku old : g.skus) {
                StringBuilder k = new StringBuilder();
                for (Attr a : old.attrs) k.append(a.gaVid).append(',');
                exists |= k.toString().equals(key.toString());
            }
            if (exists) continue;
            s.gsId = newId();
            s.quantity = num(o, "gsQuantity");
            s.price = num(o, "gsPrice");
            s.costPrice = num(o, "gsCostPrice");
            String code = str(o, "gsBarcode");
            s.barcode = barcodeUsed(code, -1) ? "" : code;
            g.skus.add(s);
            added++;
        }
        return added;
    }

    static synchronized Object addSku(Req r) {
        Goods g = GOODS.get((int) num(r.json, "gid"));
        if (g == null) return fail("商品不存在");
        int added = addSkus(g, r.json.has("SkuItems") ? r.json.getAsJsonArray("SkuItems") : new JsonArray());
        return added > 0 ? ok(true) : fail("规格已存在");
    }

    static synchronized Object deleteSku(Req r) {
        Goods g = GOODS.get(Integer.parseInt(r.get("gid")));
        Sku s = g == null || r.get("skuId").isEmpty() ? null : sku(g, Integer.parseInt(r.get("skuId")));
        if (s == null) return fail("属性不存在");
        if (s.quantity != 0) return fail("属性库存不为0");
        g.skus.remove(s);
        return ok(true);
    }

    // ---- barcodes ----

    static synchronized Object searchBarcode(Req r) {
        String name = PRODUCT_LIBRARY.get(r.last());
        return m("productName", name, "images", name == null ? null : new String[0]);
    }

    static synchronized Object barcodeList(Req r) {
        String key = str(r.json, "SelectKey");
        int maxId = (int) num(r.json, "MaxClassId");
        int page = Math.max(1, (int) num(r.json, "PageIndex")), size = r.json.has("PageSize") ? (int) num(r.json, "PageSize") : 20;
        List<Object> items = new ArrayList<>();
        for (Goods g : GOODS.values()) {
            if ((maxId != 0 && g.maxId != maxId) || !matches(g, key)) continue;
            List<Object> skus = new ArrayList<>();
            for (Sku s : g.skus) {
                List<Object> attrs = new ArrayList<>();
                for (Attr a : s.attrs) attrs.add(m("gaVName", a.gaVName));
                skus.add(m("gsPrice", s.price, "gsId", String.valueOf(s.gsId), "gsQuantity", s.quantity, "gsBarcode", s.barcode, "attributes", attrs));
            }
            items.add(m("gid", String.valueOf(g.gid), "gMaxName", maxName(g.maxId), "gQuantity", g.stock(), "isExtend", g.isExtend,
                    "gPrice", g.price, "gName", g.name, "gBarcode", g.barcode, "skuItems", skus));
        }
        int from = Math.min(items.size(), (page - 1) * size);
        return ok(m("goodsListItem", items.subList(from, Math.min(items.size(), from + size))));
    }

    /** PUT {"barcode":["gid-skuId",...]}: gives each chosen goods/SKU without a barcode a new one. */
    static synchronized Object bulkBarcode(Req r) {
        if (!r.json.has("barcode") || r.json.getAsJsonArray("barcode").size() == 0) return fail("请选择商品");
        for (JsonElement e : r.json.getAsJsonArray("barcode")) {
            String[] ids = e.getAsString().split("-");
            Goods g = GOODS.get(Integer.parseInt(ids[0]));
            if (g == null) continue;
            Sku s = sku(g, Integer.parseInt(ids[1]));
            if (s != null && (s.barcode == null || s.barcode.isEmpty())) s.barcode = newBarcode();
            if (s == null && g.barcode.isEmpty()) g.barcode = newBarcode();
        }
        return ok(true);
    }

    // ---- price names, categories, attributes, suppliers ----

    /** The shop's price names (AccountArea), with ids as the app numbers them when adding: the list index. */
    static List<Object> priceNames(Req r) {
        List<Object> names = new ArrayList<>();
        AccountArea.User u = AccountArea.current(r);
        List<JsonObject> pricings = u != null ? u.shop.pricings : AccountArea.SHOPS.get(0).pricings;
        for (int i = 0; i < pricings.size(); i++)
            names.add(m("id", i, "name", str(pricings.get(i), "name"), "state", (int) num(pricings.get(i), "state")));
        return names;
    }

    static synchronized Object categories() {
        List<Object> list = new ArrayList<>();
        for (Category c : CATEGORIES.values()) list.add(m("id", c.id, "name", c.name));
        return list;
    }

    static synchronized Object goodsClass() {
        Map<String, Object> classes = new LinkedHashMap<>();
        for (Category c : CATEGORIES.values()) {
            Map<String, Object> mins = new LinkedHashMap<>();
            for (Map.Entry<Integer, String> e : c.mins.entrySet()) mins.put(String.valueOf(e.getKey()), e.getValue());
            classes.put(String.valueOf(c.id), m("MaxID", c.id, "MaxName", c.name, "MinClassList", mins.isEmpty() ? null : mins));
        }
        return m("Status", 0, "ErrCode", 0, "Data", m("ClassList", classes));
    }

    /** The older /api/goods?method=... calls. */
    static synchronized Object legacyGoods(Req r) {
        String method = String.valueOf(r.get("method"));
        String keyword = r.params.get("keyword");
        switch (method) {
            case "chkbarcode":
                return m("status", barcodeUsed(keyword, -1) ? -1 : 1);
            case "isshowcostpricebypwd":
                AccountArea.User u = AccountArea.current(r);
                AccountArea.User boss = u == null ? null : AccountArea.bossOf(u.shop);
                return boss != null && boss.password.equals(keyword) ? m("Status", 1, "ErrCode", 0, "ErrMsg", "")
                        : m("Status", 0, "ErrCode", 0, "ErrMsg", "密码错误");
            case "addmaxclass":
                if (keyword == null || keyword.trim().isEmpty()) return m("Status", 0, "ErrCode", 0, "ErrMsg", "分类名称不能为空");
                for (Category c : CATEGORIES.values())
                    if (c.name.equals(keyword)) return m("Status", 0, "ErrCode", 0, "ErrMsg", "分类已存在");
                Category c = new Category();
                c.id = newId();
                c.name = keyword.trim();
                CATEGORIES.put(c.id, c);
                return m("Status", 1, "ErrCode", 0, "ErrMsg", "", "Data", String.valueOf(c.id));
            case "batchAddMinClassName":
                Category max = CATEGORIES.get((int) num(r.json, "GoodsMaxId"));
                if (max == null) return ShopServer.GSON.toJson(m("code", "-1", "message", "大分类不存在"));
                List<Object> exist = new ArrayList<>();
                for (JsonElement e : r.json.getAsJsonArray("MinClassList"))
                    if (max.mins.containsValue(e.getAsString())) exist.add(m("ExistName", e.getAsString()));
                if (!exist.isEmpty()) return exist;
                for (JsonElement e : r.json.getAsJsonArray("MinClassList")) max.mins.put(newId(), e.getAsString());
                return "null";
        }
        return fail("unknown method " + method);
    }

    /** /api/goodscategory?method=deleteMax|deleteMin|getMinCategoryGoodsNum */
    static synchronized Object legacyCategory(Req r) {
        String method = String.valueOf(r.get("method"));
        int cur = (int) num(r.json, "curCatID"), target = (int) num(r.json, "newCatID");
        int type = (int) num(r.json, "type");
        if ("getMinCategoryGoodsNum".equals(method)) {
            int n = 0;
            for (Goods g : GOODS.values()) if (g.maxId == cur && g.minId == target) n++;
            return String.valueOf(n);
        }
        if ("deleteMax".equals(method)) {
            if (CATEGORIES.remove(cur) == null) return m("code", "-1", "message", "分类不存在");
            for (Goods g : GOODS.values()) {
                if (g.maxId != cur) continue;
                g.maxId = type == 2 ? target : 0;
                g.minId = 0;
            }
            return m("result", true);
        }
        if ("deleteMin".equals(method)) {
            for (Category c : CATEGORIES.values()) {
                if (c.mins.remove(cur) == null) continue;
                for (Goods g : GOODS.values()) {
                    if (g.maxId != c.id || g.minId != cur) continue;
                    if (type == 3) g.maxId = target;
                    g.minId = type == 2 ? target : 0;
                }
                return m("result", true);
            }
            return m("code", "-1", "message", "分类不存在");
        }
        return m("code", "-1", "message", "unknown method " + method);
    }

    static synchronized Object attributes() {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String> a : ATTR_NAMES.entrySet()) {
            List<Object> values = new ArrayList<>();
            for (Map.Entry<Integer, String> v : ATTR_VALUES.get(a.getKey()).entrySet())
                values.add(m("valueId", v.getKey(), "valueName", v.getValue()));
            list.add(m("attributeId", a.getKey(), "attributeName", a.getValue(), "values", values));
        }
        return list;
    }

    static synchronized Object addAttribute(Req r) {
        String name = str(r.json, "attrName");
        Map<Integer, String> values = ATTR_VALUES.get((int) num(r.json, "attrType"));
        if (values == null || name == null || name.trim().isEmpty() || values.containsValue(name.trim()))
            return m("error", m("code", "-1", "message", "规格值为空或已存在"));
        values.put(newId(), name.trim());
        return m("result", true);
    }

    /** goods.supplier/relevance/gid (list), /add and /del: links between goods and SupplierArea's suppliers. */
    static synchronized Object relevance(Req r) {
        String action = r.last();
        if ("gid".equals(action)) {
            Goods g = GOODS.get(Integer.parseInt(r.get("value")));
            List<Object> items = new ArrayList<>();
            if (g != null) for (String id : g.supplierIds) items.add(SupplierArea.supplierItem(id));
            return ok(m("totalCounts", items.size(), "items", page(items, r)));
        }
        Goods g = GOODS.get((int) num(r.json, "goodsId"));
        if (g == null) return fail("商品不存在");
        for (JsonElement e : r.json.getAsJsonArray("supplierIds")) {
            if ("add".equals(action)) g.supplierIds.add(e.getAsString());
            else g.supplierIds.remove(e.getAsString());
        }
        return ok(true);
    }

    // ---- stock ----

    /** Manual stock in/out (GoodsOutOfstorageModel); a stock-in averages the cost price. */
    static synchronized Object inOutStock(Req r) {
        boolean input = r.path.endsWith("/input");
        Goods g = GOODS.get((int) num(r.json, "GoodsId"));
        double n = num(r.json, "GoodsNum");
        if (g == null || n <= 0) return m("result", false, "code", "-1");
        Sku s = sku(g, (int) num(r.json, "SkuId"));
        double stock = s != null ? s.quantity : g.quantity;
        if (!input && n > stock) return m("result", false, "code", "-2");
        if (input) {
            double cost = str(r.json, "CurrentPrice") == null ? 0 : num(r.json, "CurrentPrice");
            double old = s != null ? s.costPrice : g.costPrice, held = Math.abs(stock);
            double avg = (old * held + cost * n) / (held + n);
            if (s != null) s.costPrice = avg;
            else g.costPrice = avg;
        }
        changeStock(g.gid, s == null ? 0 : s.gsId, input ? n : -n);
        return m("result", true, "code", "0");
    }

    /** In orders under /gashapon, out orders under /OrdersMgr: list, detail, procure-into, out. */
    static synchronized Object orders(Req r) {
        boolean in = r.path.startsWith("/gashapon");
        String action = r.last();
        if ("list".equals(action)) {
            List<Object> items = new ArrayList<>();
            for (Order o : ORDERS) {
                if (o.in != in) continue;
                double qty = 0;
                for (OrderLine l : o.lines) qty += l.qty;
                Goods first = o.lines.isEmpty() ? null : GOODS.get(o.lines.get(0).gid);
                String display = (first == null ? "" : first.name) + (o.lines.size() > 1 ? "等" + o.lines.size() + "种" : "");
                items.add(m("orderNo", o.orderNo, "saleTime", o.time, "display", display, "quantity", qty, "shipState", o.shipState));
            }
            return ok(m("totalCounts", items.size(), "items", items));
        }
        String orderNo = "detail".equals(action) ? r.get("orderNo") : str(r.json, "orderNo");
        Order order = null;
        for (Order o : ORDERS) if (o.in == in && o.orderNo.equals(orderNo)) order = o;
        if (order == null) return fail("订单不存在");
        if ("detail".equals(action)) {
            List<Object> lines = new ArrayList<>();
            for (OrderLine l : order.lines) {
                Goods g = GOODS.get(l.gid);
                Sku s = g == null ? null : sku(g, l.skuId);
                String name = g == null ? "" : g.name;
                if (s != null) name += " " + skuName(s);
                lines.add(m("images", g == null ? new ArrayList<>() : g.pics, "display", name, "quantity", l.qty,
                        "itemData", m("unitName", g == null ? "" : g.unit)));
            }
            return ok(m("orderNo", order.orderNo, "saleTime", order.time, "remark", order.remark, "shipState", order.shipState, "items", lines));
        }
        if (order.shipState == 80) return m("code", -1, "message", in ? "订单已入库" : "订单已出库", "data", false);
        for (OrderLine l : order.lines) changeStock(l.gid, l.skuId, in ? l.qty : -l.qty);
        order.shipState = 80;
        return ok(true);
    }
}
