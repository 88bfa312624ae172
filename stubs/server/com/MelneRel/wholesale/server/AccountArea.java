// Part of the replacement server (see ShopServer): shops and their login accounts (passwords, tokens,
// permissions), registration with captcha and SMS code, password recovery and change, the profile,
// shop info and its edits, business types, price-level names and device serial numbers.
package com.MelneRel.wholesale.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import static com.MelneRel.wholesale.server.ShopServer.ok;

public class AccountArea {
    /** Every permission key the app checks; a shop's boss holds them all. */
    public static final List<String> ALL_PERMISSIONS = Arrays.asList("goods", "goods.goods-management",
            "goods.goods-management.add", "goods.goods-management.modify", "goods.goods-management.remove",
            "goods.goods-management.stock-in", "goods.goods-management.view.purchase-price", "members.detail",
            "members.detail.modify", "members.list", "members.list.add", "orders.orders", "orders.orders.modify-order",
            "orders.orders.modify-order.item-price", "orders.orders.modify-order.order-effect-fee", "purchase.management",
            "purchase.management.info", "purchase.orders", "sale-queries", "settings.account-info", "settings.print",
            "settings.sale", "staff-management.permission", "supplier.management", "supplier.management.create",
            "supplier.management.info", "supplier.management.modify");

    public static class Shop {
        public int accId;
        public String accName, accShortName, shopType = "", shopTypeId = "0", regDate;
        /** Price-level names as the app sends them (name, state 1 = enabled). */
        public final List<JsonObject> pricings = new CopyOnWriteArrayList<>();
        /** Devices that posted their serial number, by sn. */
        public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    }

    public static class User {
        public String userId, account, password, userName, roleName, token;
        public boolean boss;
        public Shop shop;
        public final Set<String> permissions = new LinkedHashSet<>();
    }

    public static final List<Shop> SHOPS = new CopyOnWriteArrayList<>();
    public static final List<User> USERS = new CopyOnWriteArrayList<>();
    static final Map<String, String> captchas = new ConcurrentHashMap<>();
    static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    static final Map<String, String> resetCodes = new ConcurrentHashMap<>();
    /** The code drawn on the newest captcha image (what the user reads off the screen). */
    public static volatile String lastCaptcha;
    private static final Random RANDOM = new Random();
    private static int userSeq;
    private static final String[] INDUSTRIES = {"零售类:服装鞋帽,日用百货,食品饮料", "餐饮:中餐,快餐小吃",
            "生活服务:家政,维修", "休闲娱乐:KTV,健身", "丽人:美发,美甲"};

    static void install() {
        Shop shop = addShop("示范批发部", "13800000001", "王老板", "123456");
        shop.accShortName = "示范";
        // a shop in use: its wholesale price named and enabled (ids as GoodsArea's goods number them)
        shop.pricings.get(0).addProperty("name", "零售价");
        shop.pricings.get(1).addProperty("name", "批发价");
        shop.pricings.get(1).addProperty("state", 1);
        User clerk = addUser(shop, "13800000002", "123456", "小李", "店员", false);
        clerk.permissions.addAll(Arrays.asList("goods", "sale-queries"));

        ShopServer.route("/gatentry/wholesale/login/mob-login", AccountArea::login);
        ShopServer.route("/gatentry/wholesale/reg/mob/capcode", req -> {
            String code = String.format("%04d", RANDOM.nextInt(10000)), token = UUID.randomUUID().toString();
            captchas.put(token, code);
            lastCaptcha = code;
            return ok(obj("image", captchaImage(code), "token", token));
        });
        ShopServer.route("/gatentry/wholesale/reg/mob/smscode", AccountArea::smsCode);
        ShopServer.route("/gatentry/wholesale/reg/mob/unireg", AccountArea::register);
        ShopServer.route("/v1/mobile/adapter/getvercode", req -> {
            String phone = req.get("phone");
            if (byAccount(phone) == null) return old(1, 404, "账号不存在", null);
            resetCodes.put(phone, sixDigits());
            return old(0, 0, "", null);
        });
        ShopServer.route("/v1/mobile/adapter/resetpwd", req -> {
            User u = byAccount(req.get("PhoneNum"));
            String code = u == null ? null : resetCodes.get(u.account);
            if (code == null || !code.equals(req.get("Code"))) return old(1, 1, "验证码错误", null);
            if (req.get("Pwd") == null || req.get("Pwd").length() < 6) return old(1, 2, "密码长度不能小于6位", null);
            u.password = req.get("Pwd");
            resetCodes.remove(u.account);
            return old(0, 0, "", null);
        });
        ShopServer.route("/accsec/permission/current-granted", req -> {
            User u = current(req);
            return u == null ? expired() : ok(new ArrayList<>(u.boss ? ALL_PERMISSIONS : u.permissions));
        });
        ShopServer.route("/accsec/employee-prof/profile", req -> {
            User u = current(req);
            return u == null ? expired() : ok(obj("roleName", u.roleName, "userName", u.userName, "account", u.boss ? "" : u.account));
        });
        ShopServer.route("/v2/mobile/accounts/modifyacc", AccountArea::modifyShop);
        ShopServer.route("/v2/mobile/accounts/shoptypelist", req -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < INDUSTRIES.length; i++) {
                String[] top = INDUSTRIES[i].split(":"), subs = top[1].split(",");
                JsonArray subList = new JsonArray();
                for (int j = 0; j < subs.length; j++) {
                    subList.add(obj("IndustryId", String.valueOf((i + 1) * 100 + j + 1), "IndustryName", subs[j]));
                }
                list.add(obj("IndustryName", top[0], "SubIndustryInfos", subList));
            }
            return old(0, 0, "", list);
        });
        ShopServer.route("/api/account", req -> {
            User u = current(req);
            if (u == null) return old(1, 401, "登录已过期", null);
            if (!"modify".equals(req.get("method")) || !"ShopType".equals(req.get("field")) || isEmpty(req.get("val")))
                return old(1, 1, "参数错误", null);
            u.shop.shopType = req.get("val");
            u.shop.shopTypeId = req.get("extraInfo");
            return old(0, 0, "", null);
        });
        ShopServer.route("/api/UpdatePassword", AccountArea::changePassword);
        ShopServer.route("/shop-info-path", req -> {
            User u = current(req);
            if (u == null) return expired();
            User boss = bossOf(u.shop);
            JsonObject data = obj("accID", u.shop.accId, "accName", u.shop.accName, "accShortName", u.shop.accShortName,
                    "UserName", boss.userName, "RegDate", u.shop.regDate, "UserPhone", boss.account,
                    "ShopType", u.shop.shopType, "ShopTypeID", u.shop.shopTypeId);
            return old(1, 0, "", data);
        });
        ShopServer.route("/multi-config-path", req -> {
            User u = current(req);
            return u == null ? expired() : ok(u.shop.pricings);
        });
        ShopServer.route("/multi-config-update-path", req -> {
            User u = current(req);
            if (u == null) return expired();
            JsonElement list = req.json.get("pricings");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() != u.shop.pricings.size())
                return new ShopServer.Reply(400, obj("code", "400", "message", "价格设置不完整"));
            List<JsonObject> levels = new ArrayList<>();
            for (JsonElement e : list.getAsJsonArray()) levels.add(e.getAsJsonObject());
            u.shop.pricings.clear();
            u.shop.pricings.addAll(levels);
            return ok(true);
        });
        ShopServer.route("/post-sn-path", req -> {
            User u = current(req);
            if (u == null) return expired();
            if (isEmpty(req.get("sn"))) return new ShopServer.Reply(400, obj("code", "400", "message", "缺少序列号"));
            u.shop.devices.put(req.get("sn"), req.json);
            return ok(true);
        });
    }

    /**
     * Creates a shop with three disabled price levels and its boss account. A level's id is its
     * index, as the app numbers the price tiers of the goods it adds (GoodsAddFragment).
     */
    public static Shop addShop(String name, String phone, String bossName, String password) {
        Shop shop = new Shop();
        shop.accId = 10000 + SHOPS.size() + 1;
        shop.accName = name;
        shop.accShortName = "";
        shop.regDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (int i = 0; i < 3; i++) shop.pricings.add(obj("id", i, "name", "", "state", 0));
        SHOPS.add(shop);
        addUser(shop, phone, password, bossName, "老板", true);
        return shop;
    }

    public static User addUser(Shop shop, String account, String password, String name, String role, boolean boss) {
        User u = new User();
        u.userId = String.valueOf(++userSeq);  // not the list size: staff can be deleted (StaffArea)
        u.account = account;
        u.password = password;
        u.userName = name;
        u.roleName = role;
        u.boss = boss;
        u.shop = shop;
        USERS.add(u);
        return u;
    }

    public static User byAccount(String account) {
        for (User u : USERS) if (u.account.equals(account)) return u;
        return null;
    }

    /** The signed-in user of a request (header "token"), or null when the token is unknown or expired. */
    public static User current(Req req) {
        String token = req.header("token");
        if (token == null) return null;
        for (User u : USERS) if (token.equals(u.token)) return u;
        return null;
    }

    static User bossOf(Shop shop) {
        for (User u : USERS) if (u.shop == shop && u.boss) return u;
        return null;
    }

    /** Ends every session, as the back end does when logins time out. */
    public static void expireTokens() {
        for (User u : USERS) u.token = null;
    }

    public static String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static String resetCode(String phone) {
        return resetCodes.get(phone);
    }

    /** Logs a user in and returns the session token (as mob-login does for the app). */
    public static String signIn(User u) {
        u.token = UUID.randomUUID().toString();
        return u.token;
    }

    private static Object login(Req req) throws Exception {
        User u = byAccount(req.get("username"));
        if (u == null || !passwordMatches(u, req.get("password")))
            return ok(obj("status", 0, "errDesc", "账号或密码错误"));
        return ok(obj("status", 1, "accId", String.valueOf(u.shop.accId), "token", signIn(u), "userId", u.userId,
                "userName", u.account, "accName", u.shop.accName));
    }

    /** The login screen sends the password URL-encoded; registration sends it as typed. */
    private static boolean passwordMatches(User u, String given) throws Exception {
        return given != null && (u.password.equals(given) || u.password.equals(URLDecoder.decode(given, "UTF-8")));
    }

    private static Object smsCode(Req req) {
        String phone = req.get("phone"), expected = req.get("token") == null ? null : captchas.remove(req.get("token"));
        if (expected == null || !expected.equalsIgnoreCase(req.get("captcha")))
            return ok(obj("stat", "1001", "desc", "图形验证码错误"));
        if (phone == null || !phone.matches("1\\d{10}")) return ok(obj("stat", "1003", "desc", "手机号格式不正确"));
        if (byAccount(phone) != null) return ok(obj("stat", "1002", "desc", "该手机号已注册"));
        smsCodes.put(phone, sixDigits());
        return ok(obj("stat", "0000", "desc", "验证码已发送"));
    }

    private static Object register(Req req) {
        String phone = req.get("account"), code = phone == null ? null : smsCodes.get(phone);
        if (code == null || !code.equals(req.get("vercode"))) return ok(obj("stat", "1004", "desc", "短信验证码错误"));
        if (byAccount(phone) != null) return ok(obj("stat", "1002", "desc", "该手机号已注册"));
        if (req.get("password") == null || req.get("password").length() < 6)
            return ok(obj("stat", "1005", "desc", "密码长度不能小于6位"));
        if (isEmpty(req.get("storename"))) return ok(obj("stat", "1006", "desc", "请输入店铺名称"));
        smsCodes.remove(phone);
        addShop(req.get("storename"), phone, "", req.get("password"));
        return ok(obj("stat", "0000", "desc", "注册成功"));
    }

    private static Object modifyShop(Req req) {
        User u = current(req);
        if (u == null) return expired();
        String field = req.get("field"), val = req.get("val");
        if (isEmpty(val)) return new ShopServer.Reply(400, obj("code", "400", "message", "内容不能为空"));
        if ("accName".equals(field)) u.shop.accName = val;
        else if ("accShortName".equals(field)) u.shop.accShortName = val;
        else if ("UserName".equals(field)) bossOf(u.shop).userName = val;
        else return new ShopServer.Reply(400, obj("code", "400", "message", "不支持的字段"));
        return obj("code", 0, "message", "");
    }

    /** A password change: the old password must match; the app reads the HTTP status. */
    private static Object changePassword(Req req) {
        User u = current(req);
        String error = null, oldPwd = req.get("oldPassword"), pwd = req.get("newPassword");
        if (u == null) error = "登录已过期";
        else if (pwd == null || pwd.length() < 6) error = "密码长度不能小于6位";
        else if (!u.password.equals(oldPwd)) error = "原密码错误";
        if (error == null) u.password = pwd;
        return error == null ? obj("code", 0, "message", "") : new ShopServer.Reply(400, obj("code", "400", "message", error));
    }

    /** The answer to a request without a valid login: HTTP 401, read by all three callback kinds. */
    static Object expired() {
        return new ShopServer.Reply(401, obj("code", 401, "message", "登录已过期", "Status", 0, "ErrCode", 401, "ErrMsg", "登录已过期"));
    }

    /** Envelope of the older API. */
    static JsonObject old(int status, int errCode, String errMsg, Object data) {
        return obj("Status", status, "ErrCode", errCode, "ErrMsg", errMsg, "Data", data);
    }

    static JsonObject obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return ShopServer.GSON.toJsonTree(m).getAsJsonObject();
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String sixDigits() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    private static final String[] GLYPHS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** A PNG (base64) of the code's digits drawn in 3x5 blocks on a noisy background. */
    static String captchaImage(String code) throws Exception {
        BufferedImage img = new BufferedImage(16 * code.length() + 8, 28, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, 0xE0E0E0 + RANDOM.nextInt(0x1F) * 0x010101);
        for (int i = 0; i < code.length(); i++) {
            String glyph = GLYPHS[code.charAt(i) - '0'];
            int left = 6 + i * 16, top = 2 + RANDOM.nextInt(4);
            for (int b = 0; b < 15; b++) {
                if (glyph.charAt(b) != '1') continue;
                for (int dx = 0; dx < 4; dx++)
                    for (int dy = 0; dy < 4; dy++) img.setRGB(left + b % 3 * 4 + dx, top + b / 3 * 4 + dy, 0x203060);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
