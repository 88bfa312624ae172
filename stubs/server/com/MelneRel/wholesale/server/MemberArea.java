// Part of the replacement server (see ShopServer): customers, their price levels, debts and repayments.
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

public class MemberArea {
    /** Customers a shop on the basic plan may keep; adding one more answers code "-5". */
    public static final int CAP = 199;
    /** The shop's plan: only an upgraded plan lifts the cap. */
    public static boolean planUpgraded = false;

    public static class Member {
        public String memberId, memberNo, memberName, memberPhone, memberAddress, memberRemark, memberPortrait, memberLastBuyTime;
        public Long memberSalesMoney = 0L;
        public int memberSalesTimes;
        public Integer memberRankId;
    }

    /** An order of a customer that is not fully paid: payments owed, receives paid so far (fen). */
    public static class Debt {
        public String id, orderNo, memberId, createdAt;
        public Long payments, receives;
    }

    public static class Repay {
        public String orderNo, memberId, createdAt, remark;
        public Long amounts;
    }

    public static final Map<String, Member> members = new LinkedHashMap<>();
    public static final List<Debt> debts = new ArrayList<>();
    public static final List<Repay> repays = new ArrayList<>();
    private static int seq;

    static synchronized void install() {
        members.clear();
        debts.clear();
        repays.clear();
        add("张三", "13800000001", "东门市场12号");
        add("李四", "13800000002", null);
        String base = "/MemberSys/members/";
        ShopServer.route(base + "list", MemberArea::list);
        ShopServer.route(base + "member-info", r -> ok(members.get(r.get("memberId"))));
        ShopServer.route(base + "card-id", r -> cardId());
        ShopServer.route(base + "add", MemberArea::addMember);
        ShopServer.route(base + "delete/*", r -> result(members.remove(r.last()) != null, null));
        ShopServer.route(base + "edit/*", MemberArea::edit);
        ShopServer.route(base + "pricing-rank/set", MemberArea::setRank);
        ShopServer.route(base + "pricing-rank/*", r -> ok(members.containsKey(r.last()) ? members.get(r.last()).memberRankId : null));
        String repay = "/OrdersMgr/orders.wholesale/repay/";
        ShopServer.route(repay + "unpaid-stat", MemberArea::unpaidStat);
        ShopServer.route(repay + "unpaid-list", MemberArea::unpaidList);
        ShopServer.route(repay + "repay-do", MemberArea::repayDo);
        ShopServer.route(repay + "repay-list", MemberArea::repayList);
        ShopServer.route(repay + "repay-pay-types", r -> ok(SalesArea.payTypes(false, false)));
    }

    /** Called by the sales side for each order of a customer: counts the sale and keeps the unpaid part as a debt. */
    public static synchronized void sale(String memberId, String orderNo, long payments, long receives) {
        Member m = members.get(memberId);
        if (m == null) return;
        m.memberSalesMoney += payments;
        m.memberSalesTimes++;
        m.memberLastBuyTime = now();
        if (receives < payments) {
            Debt d = new Debt();
            d.id = "D" + (++seq);
            d.orderNo = orderNo;
            d.memberId = memberId;
            d.createdAt = m.memberLastBuyTime;
            d.payments = payments;
            d.receives = receives;
            debts.add(d);
        }
    }

    private static Object result(boolean result, String code) {
        return m("result", result, "code", code);
    }

    private static synchronized Member add(String name, String phone, String address) {
        Member m = new Member();
        m.memberId = String.valueOf(1000 + (++seq));
        m.memberNo = String.format("VIP%06d", seq);
        m.memberName = name;
        m.memberPhone = phone;
        m.memberAddress = address;
        members.put(m.memberId, m);
        return m;
    }

    private static synchronized Object list(Req r) {
        String key = r.get("keyword");
        List<Member> found = new ArrayList<>();
        for (Member m : members.values()) {
            if (key == null || key.isEmpty() || m.memberName.contains(key) || m.memberPhone.contains(key) || m.memberNo.contains(key)) {
                found.add(m);
            }
        }
        List<Member> items = page(found, r);
        return ok(m("memberTotalCount", found.size(), "memberCurrentCount", items.size(), "memberItems", items));
    }

    private static synchronized Object cardId() {
        return m("flowId", "F" + System.nanoTime(), "memberNo", String.format("VIP%06d", seq + 1));
    }

    private static synchronized Object addMember(Req r) {
        String name = r.get("UserName"), phone = r.get("UserPhone");
        if (name == null || name.trim().isEmpty() || phone == null || phone.trim().isEmpty()) return result(false, "-1");
        if (members.size() >= CAP && !planUpgraded) return result(false, "-5");
        Member m = add(name.trim(), phone.trim(), r.get("Address"));
        if (r.get("UserNo") != null) m.memberNo = r.get("UserNo");
        m.memberRemark = r.get("Remark");
        m.memberPortrait = r.get("Portrait");
        if (r.get("pricingRankId") != null) m.memberRankId = Integer.valueOf(r.get("pricingRankId"));
        return result(true, null);
    }

    private static synchronized Object edit(Req r) {
        Member m = members.get(r.last());
        String name = r.get("UserName");
        if (m == null || name == null || name.trim().isEmpty()) return result(false, "-1");
        m.memberName = name.trim();
        m.memberPhone = r.get("UserPhone");
        m.memberAddress = r.get("Address");
        m.memberRemark = r.get("Remark");
        if (r.get("Portrait") != null) m.memberPortrait = r.get("Portrait");
        return result(true, null);
    }

    private static synchronized Object setRank(Req r) {
        Member m = members.get(r.get("memberId"));
        if (m == null) return ok(false);
        m.memberRankId = Integer.valueOf(r.get("pricingRankId"));
        return ok(true);
    }

    private static List<Debt> owed(String memberId) {
        List<Debt> list = new ArrayList<>();
        for (Debt d : debts) {
            if (d.memberId.equals(memberId) && d.receives < d.payments) list.add(d);
        }
        return list;
    }

    private static synchronized Object unpaidStat(Req r) {
        long amounts = 0;
        List<Debt> list = owed(r.get("memberId"));
        for (Debt d : list) amounts += d.payments - d.receives;
        return ok(m("amounts", amounts, "count", list.size()));
    }

    private static synchronized Object unpaidList(Req r) {
        return ok(m("items", page(owed(r.get("memberId")), r)));
    }

    /** Pays the listed debts (all the customer's debts when none are listed) in turn, oldest first. */
    private static synchronized Object repayDo(Req r) {
        String memberId = r.get("memberId");
        List<Debt> targets = new ArrayList<>();
        JsonElement ids = r.json.get("debtIds");
        for (Debt d : owed(memberId)) {
            if (ids == null || ids.isJsonNull() || ids.getAsJsonArray().size() == 0 || contains(ids.getAsJsonArray(), d.id)) targets.add(d);
        }
        JsonObject pays = r.json.getAsJsonObject("pays");
        long pa = pays.get("pa").getAsLong(), total = 0;
        for (Debt d : targets) total += d.payments - d.receives;
        if (targets.isEmpty()) return fail("没有欠款单");
        if (pa <= 0 || pa > total) return fail("还款金额不能大于欠款");
        for (Debt d : targets) {
            long part = Math.min(pa, d.payments - d.receives);
            if (part <= 0) break;
            d.receives += part;
            pa -= part;
            Repay rp = new Repay();
            rp.orderNo = d.orderNo;
            rp.memberId = memberId;
            rp.createdAt = now();
            rp.amounts = part;
            rp.remark = "1".equals(pays.get("pt").getAsString()) ? "现金还款" : "还款";
            repays.add(0, rp);
        }
        return ok(true);
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }

    private static synchronized Object repayList(Req r) {
        List<Repay> list = new ArrayList<>();
        for (Repay rp : repays) {
            if (rp.memberId.equals(r.get("memberId"))) list.add(rp);
        }
        return ok(m("items", page(list, r)));
    }
}
