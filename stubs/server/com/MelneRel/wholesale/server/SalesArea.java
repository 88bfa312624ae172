// Part of the replacement server (see ShopServer): counter sales on GoodsArea's goods. A paid sale lowers
// stock at once (its stock-out order in GoodsArea is recorded as already out, so it is not counted twice)
// and a customer's unpaid part becomes a debt in MemberArea. Also payments, held tickets and receipts.
package com.MelneRel.wholesale.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static com.MelneRel.wholesale.server.ShopServer.fail;
import static com.MelneRel.wholesale.server.ShopServer.m;
import static com.MelneRel.wholesale.server.ShopServer.now;
import static com.MelneRel.wholesale.server.ShopServer.ok;
import static com.MelneRel.wholesale.server.ShopServer.page;

public class SalesArea {
    public static class Line {
        public int itemId, skuId;
        public String unitId, unitName, display, label = "";
        public double quantity, baseQty, cost;
        public long price, amounts;
    }

    /** A sale: payable before discount, payments after it, receives paid (fen); state 0 awaiting payment, 22 owing, 80 paid, -1 cancelled. */
    public static class Sale {
        public String orderNo, memberId, memberName, cashier, remark, saleTime, payType;
        public int state;
        public long payable, payments, receives;
        public List<Line> lines = new ArrayList<>();
    }

    public static class Ticket {
        public String id, ticketName, memberId, activeTime;
        public JsonObject cart;
    }

    public static final List<Sale> SALES = new ArrayList<>();
    public static final List<Ticket> TICKETS = new ArrayList<>();
    /** Pay codes (auth) the customer's wallet has paid; a scanned code not in here is refused. */
    public static final Set<String> PAID_CODES = ConcurrentHashMap.newKeySet();
    static final Map<String, String> PAY_NAMES = new LinkedHashMap<>();
    private static int seq;

    /** Test hook: the customer's wallet pays this scanned code. */
    public static void markPaid(String auth) {
        PAID_CODES.add(auth);
    }

    static synchronized void install() {
        SALES.clear();
        TICKETS.clear();
        String[] names = {"1", "现金", "2", "银行卡", "5", "欠款", "6", "支付宝记账", "8", "微信记账", "101", "支付宝", "102", "微信"};
        for (int i = 0; i < names.length; i += 2) PAY_NAMES.put(names[i], names[i + 1]);
        String g = "/OrdersMgr/wholesale/goods/";
        ShopServer.route(g + "list", SalesArea::goodsList);
        ShopServer.route(g + "search", SalesArea::goodsSearch);
        ShopServer.route(g + "detail/gid", r -> withGoods(Integer.parseInt(r.get("value")), go -> ok(goods(go, r, true))));
        ShopServer.route(g + "gid/*", r -> withGoods(Integer.parseInt(r.last()), go -> byGid(go, r)));
        String o = "/OrdersMgr/orders.wholesale/";
        // credit (5) only for a customer
        ShopServer.route(o + "pay/cashier-types", r -> ok(payTypes(r.get("memberId") != null && !r.get("memberId").isEmpty(), true)));
        ShopServer.route(o + "v1/record", r -> record(r, null));
        ShopServer.route(o + "change-order", r -> record(r, find(r.get("orderNo"))));
        ShopServer.route(o + "pay/v1/create", SalesArea::pay);
        ShopServer.route(o + "v1/list", SalesArea::list);
        ShopServer.route(o + "v1/detail", SalesArea::detail);
        ShopServer.route(o + "v1/cancel", SalesArea::cancel);
        ShopServer.route(o + "copy-order", SalesArea::copy);
        ShopServer.route(o + "view-token", r -> {
            if (find(r.get("orderNo")) == null) return fail("订单不存在");
            return ok(UUID.randomUUID().toString().replace("-", ""));
        });
        ShopServer.route(o + "adapter/print-raw", SalesArea::printRaw);
        ShopServer.route(o + "repay/unpaid-detail", SalesArea::unpaidDetail);
        ShopServer.route("/api/saleprint/*", SalesArea::legacyPrint);
        String t = "/tabmore/sales-pending/";
        ShopServer.route(t + "ticket-new", r -> saveTicket(r, new Ticket()));
        ShopServer.route(t + "ticket-set", r -> saveTicket(r, ticket(r.get("ticketid"))));
        ShopServer.route(t + "ticket-list", SalesArea::ticketList);
        ShopServer.route(t + "ticket-drop", r -> {
            synchronized (SalesArea.class) {
                return ok(TICKETS.remove(ticket(r.get("ticketid"))));
            }
        });
    }

    static long fen(double yuan) {
        return Math.round(yuan * 100);
    }

    static synchronized Object withGoods(int gid, java.util.function.Function<GoodsArea.Goods, Object> f) {
        synchronized (GoodsArea.class) {
            GoodsArea.Goods go = GoodsArea.GOODS.get(gid);
            return go == null ? fail("商品不存在") : f.apply(go);
        }
    }

    /** Index of the shop's price level with this id: goods number their tiers by that index. */
    static int tier(Req r) {
        AccountArea.User u = AccountArea.current(r);
        String id = r.get("pricingId");
        if (u == null || id == null) return 0;
        for (int i = 0; i < u.shop.pricings.size(); i++)
            if (id.equals(GoodsArea.str(u.shop.pricings.get(i), "id"))) return i;
        return 0;
    }

    static Line lastLine(String memberId, int gid) {
        if (memberId == null || memberId.isEmpty()) return null;
        for (Sale s : SALES) {
            if (s.state <= 0 || !memberId.equals(s.memberId)) continue;
            for (Line l : s.lines) if (l.itemId == gid) return l;
        }
        return null;
    }

    /** A goods as SalesGoods; with skus for the SKU screen. */
    static Map<String, Object> goods(GoodsArea.Goods go, Req r, boolean skus) {
        long price = fen(go.price);
        if (!go.units.isEmpty() && !go.units.get(0).pricings.isEmpty()) {
            List<GoodsArea.Pricing> ps = go.units.get(0).pricings;
            int t = tier(r);
            price = fen(ps.get(t < ps.size() ? t : 0).pricing);
        }
        Map<String, Object> m = m("goodsId", go.gid, "skuId", 0, "name", go.name, "picture", go.pics.isEmpty() ? null : go.pics.get(0),
                "unitId", "0", "unitName", go.units.isEmpty() ? go.unit : go.units.get(0).unitName, "isExtend", go.isExtend,
                "price", price, "dctprice", price, "quantity", go.stock(), "minOrder", (double) go.minOrder);
        Line last = lastLine(r.get("memberId"), go.gid);
        if (last != null) m.put("lastSale", m("lastTip", last.unitName, "lastPrice", last.price, "lastDPrice", last.price));
        if (skus) {
            List<Object> list = new ArrayList<>();
            for (GoodsArea.Sku k : go.skus) list.add(m("skuId", k.gsId, "skuName", GoodsArea.skuName(k), "skuQuantity", k.quantity));
            m.put("skus", list);
        }
        return m;
    }

    /** getByGid: the bare SalesGoods with its units' price tiers (ids = tier index) and the shop's price names. */
    static Object byGid(GoodsArea.Goods go, Req r) {
        Map<String, Object> m = goods(go, r, false);
        List<Object> tickets = new ArrayList<>();
        for (int i = 0; i < go.units.size(); i++) {
            GoodsArea.Unit u = go.units.get(i);
            List<Object> ps = new ArrayList<>();
            for (GoodsArea.Pricing p : u.pricings) ps.add(m("id", p.id, "name", p.name, "pricing", p.pricing));
            tickets.add(m("unitId", String.valueOf(i), "unitName", u.unitName, "rank", u.rank, "factor", (double) u.factor, "pricings", ps));
        }
        m.put("priceTickets", tickets);
        m.put("priceNames", GoodsArea.priceNames(r));
        return m;
    }

    static synchronized Object goodsList(Req r) {
        String cat = r.get("categoryId");
        List<Object> items = new ArrayList<>();
        synchronized (GoodsArea.class) {
            for (GoodsArea.Goods go : GoodsArea.GOODS.values())
                if (cat == null || "0".equals(cat) || cat.equals(String.valueOf(go.maxId))) items.add(goods(go, r, false));
        }
        return ok(m("total", items.size(), "items", page(items, r)));
    }

    static synchronized Object goodsSearch(Req r) {
        List<Object> items = new ArrayList<>();
        synchronized (GoodsArea.class) {
            for (GoodsArea.Goods go : GoodsArea.GOODS.values())
                if (GoodsArea.matches(go, r.get("query"))) items.add(goods(go, r, false));
        }
        return ok(items);
    }

    /** The pay types, with credit (5) or not and with the scan-to-pay (third party) ones or not. */
    static List<Object> payTypes(boolean credit, boolean scan) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> e : PAY_NAMES.entrySet()) {
            boolean third = e.getKey().length() == 3;
            if (("5".equals(e.getKey()) && !credit) || (third && !scan)) continue;
            list.add(m("typeId", e.getKey(), "typeDescription", e.getValue(), "thirdParty", third));
        }
        return list;
    }

    static synchronized Sale find(String orderNo) {
        for (Sale s : SALES) if (s.orderNo.equals(orderNo)) return s;
        return null;
    }

    static MemberArea.Debt debt(Sale s) {
        synchronized (MemberArea.class) {
            for (MemberArea.Debt d : MemberArea.debts) if (d.orderNo.equals(s.orderNo)) return d;
        }
        return null;
    }

    /** Paid so far: a customer's repayments go to the debt in MemberArea. */
    static long receives(Sale s) {
        MemberArea.Debt d = debt(s);
        return d != null ? d.receives : s.receives;
    }

    /** The state as of now: a customer's repayments can finish an owed order. */
    public static int state(Sale s) {
        return s.state <= 0 ? s.state : receives(s) >= s.payments ? 80 : 22;
    }

    static void stock(Sale s, int sign) {
        for (Line l : s.lines) GoodsArea.changeStock(l.itemId, l.skuId, sign * l.baseQty);
    }

    /** v1/record (a new order awaiting payment) or change-order (new lines for an owed order). */
    static synchronized Object record(Req r, Sale old) {
        JsonArray items = r.json.has("items") ? r.json.getAsJsonArray("items") : new JsonArray();
        if (items.size() == 0) return fail("您尚未选择任何商品");
        if (r.path.endsWith("change-order") && (old == null || state(old) != 22)) return fail("订单不可修改");
        List<Line> lines = new ArrayList<>();
        long payable = 0;
        synchronized (GoodsArea.class) {
            for (JsonElement e : items) {
                JsonObject j = e.getAsJsonObject();
                Line l = new Line();
                l.itemId = (int) GoodsArea.num(j, "itemId");
                l.skuId = (int) GoodsArea.num(j, "skuId");
                l.unitId = GoodsArea.str(j, "unitId");
                l.display = GoodsArea.str(j, "display");
                l.quantity = GoodsArea.num(j, "quantity");
                l.price = (long) GoodsArea.num(j, "price");
                l.amounts = (long) GoodsArea.num(j, "amounts");
                l.baseQty = l.quantity;
                GoodsArea.Goods go = GoodsArea.GOODS.get(l.itemId);
                if (go != null) {
                    int u = l.unitId == null || !l.unitId.matches("\\d+") ? 0 : Integer.parseInt(l.unitId);
                    if (u < go.units.size()) {
                        l.baseQty = l.quantity * go.units.get(u).factor;
                        l.unitName = go.units.get(u).unitName;
                    } else l.unitName = go.unit;
                    GoodsArea.Sku k = GoodsArea.sku(go, l.skuId);
                    l.label = k == null ? "" : GoodsArea.skuName(k);
                    l.cost = k == null ? go.costPrice : k.costPrice;
                } else l.itemId = 0;
                payable += l.amounts;
                lines.add(l);
            }
        }
        Sale s = old;
        if (s == null) {
            s = new Sale();
            s.orderNo = "XS" + System.currentTimeMillis() + (++seq);
            s.saleTime = now();
            s.memberId = r.get("memberId");
            s.memberName = r.get("memberName");
            AccountArea.User u = AccountArea.current(r);
            s.cashier = u == null ? null : u.userName;
            SALES.add(0, s);
        } else stock(s, 1);
        s.remark = r.get("remark");
        s.lines = lines;
        s.payable = payable;
        s.payments = r.json.has("amounts") && !r.json.get("amounts").isJsonNull() ? r.json.get("amounts").getAsLong() : payable;
        if (old != null) {
            stock(s, -1);
            MemberArea.Debt d = debt(s);
            if (d != null) d.payments = s.payments;
        }
        return ok(m("orderNo", s.orderNo));
    }

    /** Pays a recorded order: credit "5" owes it all (a customer's only); scan-to-pay needs a paid code. */
    static synchronized Object pay(Req r) {
        Sale s = find(r.get("orderNo"));
        if (s == null) return fail("订单不存在");
        if (s.state != 0) return fail("订单已付款");
        JsonObject pays = r.json.getAsJsonObject("pays");
        String pt = GoodsArea.str(pays, "pt"), auth = GoodsArea.str(pays, "auth");
        long pa = (long) GoodsArea.num(pays, "pa");
        boolean member = s.memberId != null && !s.memberId.isEmpty();
        if ("5".equals(pt) && !member) return fail("散客不能赊账");
        if (pt != null && pt.length() == 3 && (auth == null || !PAID_CODES.contains(auth)))
            return ok(m("tradeState", "FAILED", "message", "用户未完成付款", "orderNo", s.orderNo, "amount", 0));
        s.payType = pt;
        s.receives = "5".equals(pt) ? 0 : Math.min(s.payments, pa);
        s.state = s.receives >= s.payments ? 80 : 22;
        stock(s, -1);
        GoodsArea.Order out = GoodsArea.newOrder(false, s.orderNo, s.remark);
        for (Line l : s.lines) if (l.itemId != 0) out.add(l.itemId, l.skuId, l.baseQty);
        out.shipState = 80;
        if (member) MemberArea.sale(s.memberId, s.orderNo, s.payments, s.receives);
        return ok(m("tradeState", "SUCCESS", "orderNo", s.orderNo, "amount", s.receives));
    }

    static boolean has(String value, String key) {
        return key == null || key.isEmpty() || (value != null && value.contains(key));
    }

    static synchronized Object list(Req r) {
        String state = r.get("state"), start = r.get("startTime"), end = r.get("endTime"), display = r.get("displayKey"),
                memberId = r.get("memberId");
        boolean unpaid = "5".equals(r.get("payType"));
        List<Object> items = new ArrayList<>();
        for (Sale s : SALES) {
            int st = state(s);
            if (st <= 0 || (state != null && !state.equals(String.valueOf(st))) || (unpaid && st != 22)
                    || (start != null && end != null && (s.saleTime.compareTo(start) < 0 || s.saleTime.compareTo(end) > 0))
                    || (memberId != null && !memberId.equals(s.memberId)) || !has(s.memberName, r.get("memberKey"))
                    || !has(s.orderNo, r.get("orderNo"))) continue;
            boolean hit = display == null || display.isEmpty();
            for (Line l : s.lines) hit |= has(l.display, display);
            if (!hit) continue;
            items.add(m("orderNo", s.orderNo, "saleTime", s.saleTime, "memberId", s.memberId, "memberName", s.memberName,
                    "payments", s.payments, "receives", receives(s), "state", st, "shipStateDesc", "已出库", "items", s.lines));
        }
        return ok(m("total", items.size(), "items", page(items, r)));
    }

    static synchronized Object detail(Req r) {
        Sale s = find(r.get("orderNo"));
        if (s == null || s.state == 0) return fail("订单不存在");
        List<Object> items = new ArrayList<>();
        long cost = 0;
        for (Line l : s.lines) {
            GoodsArea.Goods go = GoodsArea.GOODS.get(l.itemId);
            items.add(m("display", l.display, "label", l.label, "images", go == null ? new ArrayList<>() : go.pics,
                    "quantity", l.quantity, "price", l.price, "itemData", m("unitName", l.unitName)));
            cost += fen(l.cost * l.baseQty);
        }
        int st = state(s);
        return ok(m("orderNo", s.orderNo, "saleTime", s.saleTime, "memberId", s.memberId, "memberName", s.memberName,
                "cashier", s.cashier, "remark", s.remark, "state", st, "stateDesc", st == 80 ? "已完成" : st == 22 ? "已确认" : "已取消",
                "shipStateDesc", st < 0 ? "已退回" : "已出库", "payable", s.payable, "payments", s.payments, "receives", receives(s),
                "grossProfit", s.payments - cost, "items", items));
    }

    /** Cancels an owed order: its stock comes back and its debt goes. */
    static synchronized Object cancel(Req r) {
        Sale s = find(r.get("orderNo"));
        if (s == null || state(s) != 22) return fail("订单不可取消");
        stock(s, 1);
        synchronized (GoodsArea.class) {
            GoodsArea.ORDERS.removeIf(o -> !o.in && o.orderNo.equals(s.orderNo));
        }
        synchronized (MemberArea.class) {
            MemberArea.debts.removeIf(d -> d.orderNo.equals(s.orderNo));
            MemberArea.Member mb = s.memberId == null ? null : MemberArea.members.get(s.memberId);
            if (mb != null) {
                mb.memberSalesMoney -= s.payments;
                mb.memberSalesTimes--;
            }
        }
        s.state = -1;
        return ok(true);
    }

    static synchronized Object copy(Req r) {
        Sale s = find(r.get("orderNo"));
        if (s == null) return fail("订单不存在");
        List<Object> items = new ArrayList<>();
        for (Line l : s.lines) {
            GoodsArea.Goods go = GoodsArea.GOODS.get(l.itemId);
            items.add(m("goodsId", l.itemId, "skuId", l.skuId, "name", l.display, "picture", go == null || go.pics.isEmpty() ? null : go.pics.get(0),
                    "unitId", l.unitId, "unitName", l.unitName, "price", l.price, "quantity", l.quantity));
        }
        return ok(items);
    }

    static synchronized Object unpaidDetail(Req r) {
        Sale s = find(r.get("orderNo"));
        MemberArea.Debt d = s == null ? null : debt(s);
        if (d == null || !d.memberId.equals(r.get("memberId"))) return fail("没有欠款");
        return ok(m("id", d.id, "orderNo", d.orderNo, "amounts", d.payments, "repaid", d.receives));
    }

    static synchronized Object printRaw(Req r) {
        Sale s = find(r.get("orderNo"));
        if (s == null || s.state == 0) return fail("订单不存在");
        AccountArea.User u = AccountArea.current(r);
        MemberArea.Member mb = s.memberId == null ? null : MemberArea.members.get(s.memberId);
        List<Object> items = new ArrayList<>();
        for (Line l : s.lines) {
            GoodsArea.Goods go = GoodsArea.GOODS.get(l.itemId);
            items.add(m("barcode", go == null ? "" : go.barcode, "display", l.display, "label", l.label, "unit", l.unitName,
                    "quantity", l.quantity, "price", l.price, "payable", (double) l.amounts, "payments", l.amounts));
        }
        long rec = receives(s);
        List<List<String>> payinfos = new ArrayList<>();
        payinfos.add(java.util.Arrays.asList(String.valueOf(PAY_NAMES.get(s.payType)), String.valueOf(rec / 100.0)));
        return ok(m("shopName", u == null ? "" : u.shop.accName, "shopPhone", u == null ? "" : u.account, "orderNo", s.orderNo,
                "saleTime", s.saleTime, "cashier", s.cashier, "memberName", s.memberName, "memberPhone", mb == null ? null : mb.memberPhone,
                "memberAddress", mb == null ? null : mb.memberAddress, "remark", s.remark, "payments", s.payments, "receives", rec,
                "debtAmounts", s.payments - rec, "payinfos", payinfos, "items", items));
    }

    /** The older template print: Data.MobileTemplate fields in MobileTemplateKey order; SaleList "name%price%qty%amount;...". */
    static synchronized Object legacyPrint(Req r) {
        Sale s = find(r.last());
        if (s == null) return m("Status", 0, "ErrMsg", "订单不存在");
        StringBuilder list = new StringBuilder();
        double qty = 0;
        for (Line l : s.lines) {
            list.append(l.display).append(l.label.isEmpty() ? "" : " " + l.label).append('%').append(l.price / 100.0).append('%')
                    .append(l.quantity).append('%').append(l.amounts / 100.0).append(';');
            qty += l.quantity;
        }
        list.append("hr;合计：%%").append(qty).append('%').append(s.payments / 100.0);
        AccountArea.User u = AccountArea.current(r);
        Map<String, Object> tpl = m("ShopName", u == null ? "" : u.shop.accName, "SaleList", list.toString(),
                "WholeRemark", "单号：" + s.orderNo);
        return m("Status", 1, "ErrCode", 0, "Data", m("ShowType", "0", "NewTemplate", "1",
                "MobileTemplateKey", "ShopName,SaleList,WholeRemark", "MobileTemplate", tpl));
    }

    // ---- held tickets ----

    static synchronized Ticket ticket(String id) {
        for (Ticket t : TICKETS) if (t.id.equals(id)) return t;
        return null;
    }

    static synchronized Object saveTicket(Req r, Ticket t) {
        JsonObject cart = r.json.getAsJsonObject("cart");
        if (t == null) return fail("挂单不存在");
        if (cart == null || !cart.has("items") || cart.getAsJsonArray("items").size() == 0) return fail("您尚未选择任何商品");
        if (t.id == null) {
            t.id = "T" + (++seq);
            t.ticketName = r.get("ticketName");
            TICKETS.add(0, t);
        }
        t.memberId = r.get("memberId");
        t.cart = cart;
        t.activeTime = now();
        return ok(true);
    }

    static synchronized Object ticketList(Req r) {
        List<Object> items = new ArrayList<>();
        for (Ticket t : TICKETS) {
            long amounts = 0;
            for (JsonElement e : t.cart.getAsJsonArray("items")) amounts += (long) GoodsArea.num(e.getAsJsonObject(), "amounts");
            MemberArea.Member mb = t.memberId == null ? null : MemberArea.members.get(t.memberId);
            items.add(m("id", t.id, "ticketName", t.ticketName, "memberId", t.memberId, "memberName", mb == null ? null : mb.memberName,
                    "activeTime", t.activeTime, "amounts", String.valueOf(amounts), "cart", t.cart));
        }
        return ok(m("total", items.size(), "items", page(items, r)));
    }
}
