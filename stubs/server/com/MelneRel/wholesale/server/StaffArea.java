// Part of the replacement server (see ShopServer): a shop's staff (the accounts of AccountArea), its
// jobs (positions) and their permission keys, the staff seats of the shop's plan, the SMS check
// before a staff password is reset, and the WeChat binding of a shop.
package com.MelneRel.wholesale.server;

import com.MelneRel.wholesale.server.AccountArea.Shop;
import com.MelneRel.wholesale.server.AccountArea.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.MelneRel.wholesale.server.AccountArea.expired;
import static com.MelneRel.wholesale.server.AccountArea.isEmpty;
import static com.MelneRel.wholesale.server.AccountArea.obj;
import static com.MelneRel.wholesale.server.ShopServer.fail;
import static com.MelneRel.wholesale.server.ShopServer.now;
import static com.MelneRel.wholesale.server.ShopServer.ok;

public class StaffArea {
    /** Staff seats (besides the boss) that each plan gives. */
    public static final Map<String, Integer> PLAN_SEATS = new LinkedHashMap<>();
    /** The plan of each shop (by accId); a shop without one is on the free plan. */
    public static final Map<Integer, String> PLANS = new ConcurrentHashMap<>();

    public static class Position {
        public String id, displayName;
        public Shop shop;
        public final Set<String> permissions = new LinkedHashSet<>();
    }

    public static final List<Position> POSITIONS = new CopyOnWriteArrayList<>();
    /** The job of each staff member, by userId. */
    public static final Map<String, String> JOBS = new ConcurrentHashMap<>();
    static final Map<String, String> registered = new ConcurrentHashMap<>();
    /** SMS codes sent for the password check, by the userId that asked (what that phone received). */
    public static final Map<String, String> VERIFY_CODES = new ConcurrentHashMap<>();
    /** When each user last passed the SMS check, by userId. */
    public static final Map<String, Long> VERIFIED_AT = new ConcurrentHashMap<>();
    /** Codes the shop's WeChat account has handed out; a bound code is used up. */
    public static final Set<String> WECHAT_CODES = ConcurrentHashMap.newKeySet();
    public static final Map<Integer, String> WECHAT_BOUND = new ConcurrentHashMap<>();
    private static final long VERIFY_VALID_MS = 10 * 60 * 1000;
    private static final Random RANDOM = new Random();
    private static int seq;

    /** Display names of the permission keys' parts, e.g. "goods.goods-management.add" is 货品/货品管理/新增. */
    private static final Map<String, String> NAMES = new LinkedHashMap<>();

    static void install() {
        PLAN_SEATS.put("免费版", 2);
        PLAN_SEATS.put("专业版", 10);
        String[] names = {"goods", "货品", "goods.goods-management", "货品管理", "add", "新增", "modify", "修改",
                "remove", "删除", "stock-in", "入库", "view", "查看", "purchase-price", "进价", "members", "客户",
                "members.detail", "客户详情", "members.list", "客户列表", "orders", "订单", "orders.orders", "销售单",
                "modify-order", "改单", "item-price", "商品价格", "order-effect-fee", "整单金额", "purchase", "采购",
                "purchase.management", "采购管理", "info", "详情", "purchase.orders", "采购单", "sale-queries", "销售查询",
                "settings", "设置", "settings.account-info", "账户信息", "settings.print", "打印设置",
                "settings.sale", "销售设置", "staff-management", "员工管理", "staff-management.permission", "权限",
                "supplier", "供应商", "supplier.management", "供应商管理", "create", "新增"};
        for (int i = 0; i < names.length; i += 2) NAMES.put(names[i], names[i + 1]);

        Shop shop = AccountArea.byAccount("13800000001").shop;
        PLANS.put(shop.accId, "专业版");
        Position cashier = addPosition(shop, "收银员", "orders", "orders.orders", "sale-queries", "members", "members.list");
        addPosition(shop, "仓管", "goods", "goods.goods-management", "goods.goods-management.stock-in",
                "goods.goods-management.view.purchase-price");
        User zhang = AccountArea.addUser(shop, "13800000003", "123456", "小张", "店员", false);
        setJob(zhang, cashier);

        ShopServer.route("/accsec/employee/capacity", r -> withUser(r, u -> ok(capacity(u.shop))));
        ShopServer.route("/accsec/employee/list", StaffArea::list);
        ShopServer.route("/accsec/employee/add", StaffArea::add);
        ShopServer.route("/accsec/employee/modify-name", r -> withStaff(r, r.get("id"), (u, s) -> {
            if (isEmpty(r.get("name"))) return fail("姓名不能为空");
            s.userName = r.get("name").trim();
            return ok(null);
        }));
        ShopServer.route("/accsec/employee/*", StaffArea::employee);
        ShopServer.route("/accsec/position/list", r -> withUser(r, u -> {
            JsonArray list = new JsonArray();
            for (Position p : POSITIONS) if (p.shop == u.shop) list.add(obj("id", p.id, "displayName", p.displayName));
            return ok(list);
        }));
        ShopServer.route("/accsec/position/*", r -> withUser(r, u -> {
            Position p = position(u.shop, part(r, 3));
            if (p == null) return fail("职位不存在");
            if ("permissions".equals(part(r, 4))) return ok(tree(p.permissions));
            if (!"delete".equals(part(r, 4))) return fail("未知操作");
            POSITIONS.remove(p);
            for (User s : AccountArea.USERS) {
                if (p.id.equals(JOBS.get(s.userId))) {
                    JOBS.remove(s.userId);
                    s.permissions.clear();
                }
            }
            return ok(null);
        }));
        ShopServer.route("/accsec/pwd-verify/check", r -> withUser(r, u -> {
            Long at = VERIFIED_AT.get(u.userId);
            boolean ok = at != null && System.currentTimeMillis() - at < VERIFY_VALID_MS;
            return ok(obj("checkStatus", ok, "phone", AccountArea.bossOf(u.shop).account));
        }));
        ShopServer.route("/accsec/pwd-verify/send", r -> withUser(r, u -> {
            VERIFY_CODES.put(u.userId, String.format("%06d", RANDOM.nextInt(1000000)));
            return ok(true);
        }));
        ShopServer.route("/accsec/pwd-verify/validate/*", r -> withUser(r, u -> {
            String code = VERIFY_CODES.get(u.userId);
            boolean ok = code != null && code.equals(part(r, 4));
            if (ok) {
                VERIFY_CODES.remove(u.userId);
                VERIFIED_AT.put(u.userId, System.currentTimeMillis());
            }
            return ok(ok);
        }));
        ShopServer.route("/accsec/wechat/bind", r -> withUser(r, u -> {
            String code = r.get("authCode");
            if (code == null || !WECHAT_CODES.remove(code)) return fail("验证码错误");
            WECHAT_BOUND.put(u.shop.accId, code);
            return ok(true);
        }));
    }

    public static synchronized Position addPosition(Shop shop, String name, String... permissions) {
        Position p = new Position();
        p.id = String.valueOf(++seq);
        p.shop = shop;
        p.displayName = name;
        p.permissions.addAll(Arrays.asList(permissions));
        POSITIONS.add(p);
        return p;
    }

    /** A staff member takes a job and with it exactly the job's permissions. */
    public static void setJob(User u, Position p) {
        JOBS.put(u.userId, p.id);
        u.permissions.clear();
        u.permissions.addAll(p.permissions);
    }

    /** Seats of the shop's plan, those taken by staff and those still free. */
    public static JsonObject capacity(Shop shop) {
        int cap = PLAN_SEATS.get(PLANS.getOrDefault(shop.accId, "免费版")), used = 0;
        for (User s : AccountArea.USERS) if (s.shop == shop && !s.boss) used++;
        return obj("capacityCnt", cap, "usedCnt", used, "availCnt", Math.max(0, cap - used));
    }

    private static Object list(Req r) throws Exception {
        return withUser(r, u -> {
            String key = r.get("keyword") == null ? "" : r.get("keyword").trim();
            JsonArray list = new JsonArray();
            for (User s : AccountArea.USERS) {
                if (s.shop != u.shop || !(s.userName.contains(key) || s.account.contains(key))) continue;
                Position p = position(u.shop, JOBS.get(s.userId));
                list.add(obj("id", Integer.parseInt(s.userId), "name", s.userName, "account", s.account,
                        "grade", s.boss ? "管理员" : "店员", "phoneNumber", s.boss ? s.account : "",
                        "userEmail", "", "positionName", p == null ? "" : p.displayName,
                        "registerTime", registered.getOrDefault(s.userId, u.shop.regDate), "lastLogin", ""));
            }
            return ok(list);
        });
    }

    /** The shop's own add-staff page: refused once the plan's seats are taken. */
    private static Object add(Req r) throws Exception {
        return withUser(r, u -> {
            if (capacity(u.shop).get("availCnt").getAsInt() < 1) return fail("员工名额已满，请升级套餐");
            String account = r.get("account"), password = r.get("password");
            if (isEmpty(r.get("name")) || isEmpty(account)) return fail("请填写姓名和账号");
            if (password == null || password.length() < 6) return fail("密码长度不能小于6位");
            if (AccountArea.byAccount(account) != null) return fail("该账号已存在");
            User s = AccountArea.addUser(u.shop, account, password, r.get("name"), "店员", false);
            registered.put(s.userId, now());
            Position p = position(u.shop, r.get("positionId"));
            if (p != null) setJob(s, p);
            return ok(obj("id", Integer.parseInt(s.userId)));
        });
    }

    /** /accsec/employee/{id}/permissions, /position, /delete and /password. */
    private static Object employee(Req r) throws Exception {
        String action = part(r, 4);
        if ("permissions".equals(action)) {
            return withUser(r, u -> {
                User s = staff(u.shop, part(r, 3));
                return s == null ? fail("店员不存在") : ok(tree(s.boss ? AccountArea.ALL_PERMISSIONS : s.permissions));
            });
        }
        return withStaff(r, part(r, 3), (u, s) -> {
            if ("position".equals(action)) {
                Position p = position(u.shop, r.get("positionId"));
                if (p == null) return fail("职位不存在");
                setJob(s, p);
                return ok(null);
            } else if ("delete".equals(action)) {
                AccountArea.USERS.remove(s);
                JOBS.remove(s.userId);
                return ok(null);
            } else if ("password".equals(action)) {
                Long at = VERIFIED_AT.get(u.userId);
                if (at == null || System.currentTimeMillis() - at >= VERIFY_VALID_MS) return fail("请先验证手机号");
                String pwd = r.get("password");
                if (pwd == null || pwd.length() < 6) return fail("密码长度不能小于6位");
                if (!pwd.equals(r.get("passwordRepeat"))) return fail("两次密码输入不一致");
                s.password = pwd;
                return ok(true);
            }
            return fail("未知操作");
        });
    }

    /** A node of the permission tree as StaffPremStrBean reads it. */
    static class Node {
        final String name;
        final List<Node> children = new ArrayList<>();

        Node(String name) {
            this.name = name;
        }
    }

    /** The permission keys as a tree of named nodes, each part of a key one level deeper. */
    static List<Node> tree(Collection<String> keys) {
        List<Node> roots = new ArrayList<>();
        Map<String, Node> nodes = new LinkedHashMap<>();
        for (String key : keys) {
            String path = "";
            Node parent = null;
            for (String part : key.split("\\.")) {
                path = path.isEmpty() ? part : path + "." + part;
                Node node = nodes.get(path);
                if (node == null) {
                    node = new Node(NAMES.containsKey(path) ? NAMES.get(path) : NAMES.getOrDefault(part, part));
                    nodes.put(path, node);
                    (parent == null ? roots : parent.children).add(node);
                }
                parent = node;
            }
        }
        return roots;
    }

    private interface UserHandler {
        Object handle(User u) throws Exception;
    }

    private interface StaffHandler {
        Object handle(User u, User staff) throws Exception;
    }

    private static Object withUser(Req r, UserHandler h) throws Exception {
        User u = AccountArea.current(r);
        return u == null ? expired() : h.handle(u);
    }

    /** A staff member (not the boss, who is read-only here) of the signed-in user's shop. */
    private static Object withStaff(Req r, String id, StaffHandler h) throws Exception {
        return withUser(r, u -> {
            User s = staff(u.shop, id);
            if (s == null) return fail("店员不存在");
            if (s.boss) return fail("管理员信息不能修改");
            return h.handle(u, s);
        });
    }

    private static User staff(Shop shop, String id) {
        for (User s : AccountArea.USERS) if (s.shop == shop && s.userId.equals(id)) return s;
        return null;
    }

    private static Position position(Shop shop, String id) {
        for (Position p : POSITIONS) if (p.shop == shop && p.id.equals(id)) return p;
        return null;
    }

    /** The n-th part of the path, e.g. part 3 of /accsec/employee/7/delete is "7". */
    private static String part(Req r, int n) {
        String[] parts = r.path.split("/");
        return parts.length > n ? parts[n] : "";
    }
}
