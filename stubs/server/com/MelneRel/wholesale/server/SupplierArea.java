// Part of the replacement server (see ShopServer): suppliers, purchase orders (which make stock-in
// orders in GoodsArea), supplier debts and their payments.
package com.MelneRel.wholesale.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.MelneRel.wholesale.server.ShopServer.fail;
import static com.MelneRel.wholesale.server.ShopServer.m;
import static com.MelneRel.wholesale.server.ShopServer.now;
import static com.MelneRel.wholesale.server.ShopServer.ok;
import static com.MelneRel.wholesale.server.ShopServer.page;

public class SupplierArea {
    public static class Supplier {
        public String supplierId, name, contacts, phone, address, remark, createdAt;
        public int status = 1;
        public List<String> pictures = new ArrayList<>();
    }

    public static class Line {
        public int itemId, skuId;
        public String display;
        public double quantity;
        public long price, amounts;
        public List<String> images = new ArrayList<>();
    }

    /** A purchase: payable before discount, payments after it, receives paid so far (fen); state 22 owing, 80 paid, 0 not yet paid or cancelled. */
    public static class Purchase {
        public String orderNo, supplierId, supplierName, remark, saleTime;
        public int state;
        public long payable, payments, receives;
        public List<Line> items = new ArrayList<>();
    }

    public static class Payment {
        public String orderNo, supplierId, createdAt, remark;
        public Long amounts;
    }

    public static final Map<String, Supplier> SUPPLIERS = new LinkedHashMap<>();
    public static final List<Purchase> PURCHASES = new ArrayList<>();
    public static final List<Payment> PAYMENTS = new ArrayList<>();
    private static int seq;

    static synchronized void install() {
        SUPPLIERS.clear();
        PURCHASES.clear();
        PAYMENTS.clear();
        JsonObject seed = new JsonObject();
        seed.addProperty("name", "南城批发部");
        seed.addProperty("contacts", "王五");
        seed.addProperty("phone", "13900000001");
        save(new Supplier(), seed);
        String s = "/SupplierSys/supplier/";
        ShopServer.route(s + "list", SupplierArea::list);
        ShopServer.route(s + "detail", r -> detail(r.get("supplierId")));
        ShopServer.route(s + "adm/add", r -> save(new Supplier(), r.json));
        ShopServer.route(s + "adm/update", r -> SUPPLIERS.containsKey(r.get("supplierId")) ? save(SUPPLIERS.get(r.get("supplierId")), r.json) : fail("供应商不存在"));
        String g = "/gashapon/wholesale/goods/";
        ShopServer.route(g + "list", SupplierArea::goodsList);
        ShopServer.route(g + "search", SupplierArea::goodsSearch);
        ShopServer.route(g + "detail/gid", r -> ok(goods(GoodsArea.GOODS.get(Integer.parseInt(r.get("value"))))));
        String o = "/gashapon/orders.wholesale/";
        ShopServer.route(o + "pay/cashier-types", r -> ok(SalesArea.payTypes(true, false)));
        ShopServer.route(o + "unpaid/pay-types", r -> ok(SalesArea.payTypes(false, false)));
        ShopServer.route(o + "record", SupplierArea::record);
        ShopServer.route(o + "pay/create", SupplierArea::pay);
        ShopServer.route(o + "list", SupplierArea::orderList);
        ShopServer.route(o + "detail", r -> find(r.get("orderNo")) == null ? fail("订单不存在") : ok(find(r.get("orderNo"))));
        ShopServer.route(o + "cancel", SupplierArea::cancel);
        ShopServer.route(o + "unpaid/unpaid-stat", SupplierArea::unpaidStat);
        ShopServer.route(o + "unpaid/unpaid-list", SupplierArea::unpaidList);
        ShopServer.route(o + "unpaid/pay-do", SupplierArea::payDo);
        ShopServer.route(o + "unpaid/pay-list", SupplierArea::payList);
    }

    /** A supplier as a list row (SupplierResp.ItemsBean), or null when unknown. */
    public static Object supplierItem(String id) {
        Supplier s = SUPPLIERS.get(id);
        return s == null ? null : m("supplierId", s.supplierId, "name", s.name, "contacts", s.contacts, "phone", s.phone);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString().trim();
    }

    private static synchronized Object save(Supplier s, JsonObject j) {
        String name = str(j, "name");
        if (name == null || name.isEmpty()) return fail("请输入供应商名称");
        if (s.supplierId == null) {
            s.supplierId = "S" + (++seq);
            s.createdAt = now();
            SUPPLIERS.put(s.supplierId, s);
        }
        s.name = name;
        s.contacts = str(j, "contacts");
        s.phone = str(j, "phone");
        s.address = str(j, "address");
        s.remark = str(j, "remark");
        if (j.has("status")) s.status = j.get("status").getAsInt();
        if (j.has("pictures")) {
            s.pictures.clear();
            for (JsonElement e : j.getAsJsonArray("pictures")) s.pictures.add(e.getAsString());
        }
        return ok(true);
    }

    private static boolean between(String time, Req r) {
        String start = r.get("startTime"), end = r.get("endTime");
        return start == null || end == null || (time.compareTo(start) >= 0 && time.compareTo(end) <= 0);
    }

    private static boolean has(String value, String key) {
        return value != null && value.contains(key);
    }

    private static synchronized Object list(Req r) {
        String key = r.get("supplierKey"), status = r.get("status");
        List<Object> items = new ArrayList<>();
        for (Supplier s : SUPPLIERS.values()) {
            if ((status == null || status.equals(String.valueOf(s.status))) && between(s.createdAt, r)
                    && (key == null || key.isEmpty() || has(s.name, key) || has(s.phone, key) || has(s.contacts, key))) {
                items.add(supplierItem(s.supplierId));
            }
        }
        return ok(m("totalCounts", items.size(), "items", page(items, r)));
    }

    private static synchronized Object detail(String id) {
        Supplier s = SUPPLIERS.get(id);
        if (s == null) return fail("供应商不存在");
        long total = 0;
        int count = 0;
        String last = null;
        for (Purchase p : PURCHASES) {
            if (id.equals(p.supplierId) && p.state != 0) {
                total += p.payments;
                count++;
                if (last == null || p.saleTime.compareTo(last) > 0) last = p.saleTime;
            }
        }
        return ok(m("supplierId", s.supplierId, "name", s.name, "contacts", s.contacts, "phone", s.phone, "address", s.address,
                "remark", s.remark, "status", s.status, "pictures", s.pictures.isEmpty() ? null : s.pictures.get(0),
                "totalMoney", total, "totalCnt", count, "lastSaleTime", last));
    }

    // ---- goods offered for purchase (GoodsArea's goods) ----

    private static Object goods(GoodsArea.Goods g) {
        if (g == null) return null;
        List<Object> skus = new ArrayList<>();
        for (GoodsArea.Sku k : g.skus)
            skus.add(m("skuId", k.gsId, "skuName", GoodsArea.skuName(k), "skuQuantity", k.quantity, "skuCostPrice", SalesArea.fen(k.costPrice)));
        return m("goodsId", g.gid, "name", g.name, "picture", g.pics.isEmpty() ? null : g.pics.get(0),
                "costPrice", SalesArea.fen(g.costPrice), "quantity", g.stock(), "isExtend", g.isExtend, "skus", skus);
    }

    private static Object goodsList(Req r) {
        List<Object> items = new ArrayList<>();
        String cat = r.get("categoryId");
        synchronized (GoodsArea.class) {
            for (GoodsArea.Goods g : GoodsArea.GOODS.values()) {
                if (cat == null || "0".equals(cat) || cat.equals(String.valueOf(g.maxId)) || cat.equals(String.valueOf(g.minId))) items.add(goods(g));
            }
        }
        return ok(m("items", page(items, r)));
    }

    private static Object goodsSearch(Req r) {
        List<Object> items = new ArrayList<>();
        synchronized (GoodsArea.class) {
            for (GoodsArea.Goods g : GoodsArea.GOODS.values()) if (GoodsArea.matches(g, r.get("query"))) items.add(goods(g));
        }
        return ok(items);
    }

    // ---- purchase orders ----

    static Purchase find(String orderNo) {
        for (Purchase p : PURCHASES) if (p.orderNo.equals(orderNo)) return p;
        return null;
    }

    private static synchronized Object record(Req r) {
        JsonArray lines = r.json.has("items") ? r.json.getAsJsonArray("items") : new JsonArray();
        if (lines.size() == 0) return fail("您尚未选择任何商品");
        Purchase p = new Purchase();
        p.orderNo = "CG" + System.currentTimeMillis() + (++seq);
        p.supplierId = r.get("supplierId");
        p.supplierName = r.get("supplierName");
        p.remark = r.get("remark");
        p.saleTime = now();
        p.payments = r.json.get("amounts").getAsLong();
        for (JsonElement e : lines) {
            JsonObject j = e.getAsJsonObject();
            Line l = new Line();
            l.itemId = j.get("itemId").getAsInt();
            l.skuId = j.get("skuId").getAsInt();
            l.display = str(j, "display");
            l.quantity = j.get("quantity").getAsDouble();
            l.price = j.get("price").getAsLong();
            l.amounts = j.get("amounts").getAsLong();
            GoodsArea.Goods g = GoodsArea.GOODS.get(l.itemId);
            if (g != null) l.images.addAll(g.pics);
            p.payable += l.amounts;
            p.items.add(l);
        }
        PURCHASES.add(0, p);
        return ok(m("orderNo", p.orderNo));
    }

    /** Pays a recorded purchase (credit "5" leaves it owed) and makes its stock-in order in GoodsArea. */
    private static synchronized Object pay(Req r) {
        Purchase p = find(r.get("orderNo"));
        if (p == null) return fail("订单不存在");
        if (p.state != 0) return fail("订单已付款");
        JsonObject pays = r.json.getAsJsonObject("pays");
        String pt = pays.get("pt").getAsString();
        p.receives = "5".equals(pt) ? 0 : Math.min(p.payments, pays.get("pa").getAsLong());
        p.state = p.receives >= p.payments ? 80 : 22;
        if (p.receives > 0) payment(p, p.receives, "采购付款");
        GoodsArea.Order in = null;
        for (Line l : p.items) {
            if (!GoodsArea.GOODS.containsKey(l.itemId)) continue;
            if (in == null) in = GoodsArea.newOrder(true, p.orderNo, p.remark);
            in.add(l.itemId, l.skuId, l.quantity);
        }
        return ok(m("tradeState", "SUCCESS", "orderNo", p.orderNo, "amount", p.receives));
    }

    private static void payment(Purchase p, long amount, String remark) {
        Payment m = new Payment();
        m.orderNo = p.orderNo;
        m.supplierId = p.supplierId;
        m.createdAt = now();
        m.amounts = amount;
        m.remark = remark;
        PAYMENTS.add(0, m);
    }

    private static String shipState(String orderNo) {
        for (GoodsArea.Order o : GoodsArea.ORDERS) {
            if (o.in && o.orderNo.equals(orderNo)) return o.shipState == 80 ? "已入库" : "待入库";
        }
        return "";
    }

    private static synchronized Object orderList(Req r) {
        String state = r.get("state"), supplierId = r.get("supplierId"), display = r.get("displayKey"),
                supplierKey = r.get("supplierKey"), orderNo = r.get("orderNo");
        boolean unpaidOnly = "5".equals(r.get("payType"));
        List<Object> items = new ArrayList<>();
        for (Purchase p : PURCHASES) {
            if (p.state == 0 || !between(p.saleTime, r) || (state != null && !state.equals(String.valueOf(p.state)))
                    || (unpaidOnly && p.receives >= p.payments) || (supplierId != null && !supplierId.equals(p.supplierId))
                    || (supplierKey != null && !has(p.supplierName, supplierKey)) || (orderNo != null && !has(p.orderNo, orderNo))) continue;
            boolean hit = display == null;
            for (Line l : p.items) hit |= display != null && has(l.display, display);
            if (!hit) continue;
            items.add(m("orderNo", p.orderNo, "saleTime", p.saleTime, "supplierId", p.supplierId, "supplierName", p.supplierName,
                    "payments", p.payments, "receives", p.receives, "state", p.state, "shipStateDesc", shipState(p.orderNo), "items", p.items));
        }
        return ok(m("total", items.size(), "items", page(items, r)));
    }

    /** Cancels a purchase whose goods are not yet in stock: its stock-in order goes with it. */
    private static synchronized Object cancel(Req r) {
        Purchase p = find(r.get("orderNo"));
        if (p == null || p.state == 0) return fail("订单不存在");
        synchronized (GoodsArea.class) {
            for (GoodsArea.Order o : GoodsArea.ORDERS) {
                if (o.in && o.orderNo.equals(p.orderNo) && o.shipState == 80) return fail("订单已入库，不能取消");
            }
            GoodsArea.ORDERS.removeIf(o -> o.in && o.orderNo.equals(p.orderNo));
        }
        p.state = 0;
        return ok(true);
    }

    private static List<Purchase> owed(String supplierId) {
        List<Purchase> list = new ArrayList<>();
        for (int i = PURCHASES.size() - 1; i >= 0; i--) {
            Purchase p = PURCHASES.get(i);
            if (p.state != 0 && p.receives < p.payments && p.supplierId != null && p.supplierId.equals(supplierId)) list.add(p);
        }
        return list;
    }

    private static synchronized Object unpaidStat(Req r) {
        long amounts = 0;
        List<Purchase> list = owed(r.get("supplierId"));
        for (Purchase p : list) amounts += p.payments - p.receives;
        return ok(m("amounts", amounts, "count", list.size()));
    }

    private static synchronized Object unpaidList(Req r) {
        List<Object> items = new ArrayList<>();
        for (Purchase p : owed(r.get("supplierId")))
            items.add(m("id", p.orderNo, "orderNo", p.orderNo, "createdAt", p.saleTime, "payments", p.payments, "receives", p.receives));
        return ok(m("items", page(items, r)));
    }

    /** Pays the listed purchase orders (all the supplier's debts when none are listed), oldest first. */
    private static synchronized Object payDo(Req r) {
        JsonElement ids = r.json.get("debtIds");
        List<Purchase> targets = new ArrayList<>();
        for (Purchase p : owed(r.get("supplierId"))) {
            if (ids == null || ids.isJsonNull() || ids.getAsJsonArray().size() == 0 || MemberArea.contains(ids.getAsJsonArray(), p.orderNo)) targets.add(p);
        }
        long pa = r.json.getAsJsonObject("pays").get("pa").getAsLong(), total = 0;
        for (Purchase p : targets) total += p.payments - p.receives;
        if (targets.isEmpty()) return fail("没有欠款单");
        if (pa <= 0 || pa > total) return fail("付款金额不能大于欠款");
        for (Purchase p : targets) {
            long part = Math.min(pa, p.payments - p.receives);
            if (part <= 0) break;
            p.receives += part;
            pa -= part;
            if (p.receives >= p.payments) p.state = 80;
            payment(p, part, "欠款付款");
        }
        return ok(true);
    }

    private static synchronized Object payList(Req r) {
        List<Payment> list = new ArrayList<>();
        for (Payment p : PAYMENTS) if (p.supplierId != null && p.supplierId.equals(r.get("supplierId"))) list.add(p);
        return ok(m("items", page(list, r)));
    }
}
