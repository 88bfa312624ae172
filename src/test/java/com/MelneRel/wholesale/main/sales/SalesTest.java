package com.MelneRel.wholesale.main.sales;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.main.main.activity.MainActivity;
import com.MelneRel.wholesale.main.member.activity.MemberHistoryActivity;
import com.MelneRel.wholesale.main.sales.activity.BuyCartActivity;
import com.MelneRel.wholesale.main.sales.activity.EditTextAreaActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesDetailActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesDetailSkuActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesMemberActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesReceiptActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesSuccessActivity;
import com.MelneRel.wholesale.main.sales.activity.ScanActivity;
import com.MelneRel.wholesale.server.AccountArea;
import com.MelneRel.wholesale.server.GoodsArea;
import com.MelneRel.wholesale.server.MemberArea;
import com.MelneRel.wholesale.server.SalesArea;
import com.MelneRel.wholesale.utils.StringFormatUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static com.MelneRel.wholesale.TestSupport.until;
import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static com.MelneRel.wholesale.main.member.Rows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SalesTest {
    private Runnable restore;
    private final Map<GoodsArea.Goods, Double> stock = new HashMap<>();
    private GoodsArea.Goods water, shirt;
    private MainActivity main;
    private View sales;

    @Before
    public void setUp() throws Exception {
        reset();
        freshEventBus();
        AccountArea.User boss = TestSupport.loggedIn();
        restore = keep(boss);
        String[] levels = {"零售价", "批发价", ""};
        for (int i = 0; i < 3; i++) {
            boss.shop.pricings.get(i).addProperty("name", levels[i]);
            boss.shop.pricings.get(i).addProperty("state", i < 2 ? 1 : 0);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (GoodsArea.Goods g : GoodsArea.GOODS.values()) {
            stock.put(g, g.quantity);
            if (g.name.equals("农夫山泉550ml")) water = g;
        }
        shirt = new GoodsArea.Goods();
        shirt.gid = GoodsArea.newId();
        shirt.name = "销售T恤" + shirt.gid;
        shirt.isExtend = 1;
        shirt.price = 30;
        for (String colour : new String[]{"红色", "黑色"}) {
            GoodsArea.Sku k = new GoodsArea.Sku();
            k.gsId = GoodsArea.newId();
            k.quantity = 10;
            k.barcode = "69" + k.gsId;
            GoodsArea.Attr a = new GoodsArea.Attr();
            a.gaVName = colour;
            k.attrs.add(a);
            shirt.skus.add(k);
        }
        GoodsArea.GOODS.put(shirt.gid, shirt);
    }

    @After
    public void tearDown() {
        restore.run();
        GoodsArea.GOODS.remove(shirt.gid);
        for (Map.Entry<GoodsArea.Goods, Double> e : stock.entrySet()) e.getKey().quantity = e.getValue();
        GoodsArea.ORDERS.removeIf(o -> o.orderNo.startsWith("XS"));
        MemberArea.debts.removeIf(d -> d.orderNo.startsWith("XS"));
    }

    private void openSales() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        sales = ((android.support.v4.app.Fragment) field(main, "fmSales")).getView();
        goodsRow("农夫山泉550ml");
        settle();
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private RecyclerView goods() {
        return sales.findViewById(R.id.rvGoods);
    }

    private View goodsRow(String name) throws Exception {
        return row(goods(), waitRow(goods(), R.id.tvName, name));
    }

    private String cartText() {
        return ((android.widget.TextView) sales.findViewById(R.id.tvBuyQuantity)).getText().toString();
    }

    private void search(String text) {
        ((android.widget.TextView) sales.findViewById(R.id.etSearch)).setText(text);
        later();
    }

    /** Water x2 through its detail screen, red T-shirt x1 through the SKU screen. */
    private void fillCart() throws Exception {
        goodsRow("农夫山泉550ml").performClick();
        SalesDetailActivity detail = next(SalesDetailActivity.class);
        until(() -> !text(detail, R.id.tvPricingName).isEmpty());
        type(detail, R.id.etMultiQuantity, "2");
        click(detail, R.id.tvConfirm);
        goodsRow(shirt.name).performClick();
        SalesDetailSkuActivity sku = next(SalesDetailSkuActivity.class);
        RecyclerView skus = sku.findViewById(R.id.rvSku);
        row(skus, 0).findViewById(R.id.ivAdd).performClick();
        click(sku, R.id.tvConfirm);
    }

    /** Chooses a payment type in the pay popup once its types have arrived. */
    static void pay(String typeName) throws Exception {
        until(() -> popup() != null && popup().isShowing() && count((RecyclerView) popupView(R.id.gvPayment)) > 0);
        RecyclerView types = (RecyclerView) popupView(R.id.gvPayment);
        for (int i = 0; i < count(types); i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            row(types, i).findViewsWithText(found, typeName, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                row(types, i).performClick();
                return;
            }
        }
        fail("no pay type " + typeName);
    }

    @Test
    public void buildCartFromCategoriesSearchScanAndSkus() throws Exception {
        openSales();
        RecyclerView categories = sales.findViewById(R.id.rvCategory);
        row(categories, waitRow(categories, R.id.tvName, "饮料")).performClick();
        until(() -> count(goods()) == 2);
        assertEquals("¥2.00", text(goodsRow("农夫山泉550ml"), R.id.tvPrice));
        row(categories, 0).performClick();
        goodsRow(shirt.name);

        fillCart();
        assertEquals("商品 2  数量 3", cartText());

        // a line opened again keeps its quantity; a bigger unit from the dialog counts in its factor
        search("农夫");
        until(() -> count(goods()) == 1);
        goodsRow("农夫山泉550ml").performClick();
        SalesDetailActivity again = next(SalesDetailActivity.class);
        assertEquals("2", text(again, R.id.etMultiQuantity));
        click(again, R.id.tvMulti1);
        android.app.Dialog units = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView unitRows = units.findViewById(R.id.gvUnit);
        row(unitRows, 1).performClick();
        units.findViewById(R.id.btnConfirm).performClick();
        assertEquals("箱", text(again, R.id.tvMulti2));
        type(again, R.id.etMultiQuantity, "1");
        click(again, R.id.tvConfirm);
        assertEquals("商品 2  数量 2", cartText());

        // scanning a SKU's barcode finds its goods
        click(main, R.id.ivScan);
        Intent scanIntent = started();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        cn.bingoogolapple.qrcode.zxing.ZXingView camera = scan.findViewById(R.id.zbarview);
        assertEquals(shirt.skus.get(1).barcode, camera.decodeQRCode(StringFormatUtils.creatBarcode(shirt.skus.get(1).barcode, 600, 200)));
        assertTrue(scan.isFinishing());
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        later();
        until(() -> count(goods()) == 1 && text(row(goods(), 0), R.id.tvName).equals(shirt.name));

        click(main, R.id.rlBuyCart);
        BuyCartActivity cart = next(BuyCartActivity.class);
        RecyclerView lines = cart.findViewById(R.id.rvGoods);
        assertEquals("农夫山泉550ml", text(row(lines, 0), R.id.tvName));
        assertEquals(shirt.name + " 红色", text(row(lines, 1), R.id.tvName));
        row(lines, 1).findViewById(R.id.ivSubtract).performClick();
        assertEquals("1种商品", text(cart, R.id.tvCount));
        assertEquals("商品 1  数量 1", cartText());
    }

    /** Opens the screen the app started for a result, and hands its result back to the main screen. */
    private <T extends Activity> T forResult(Class<T> type, java.util.function.Consumer<T> use) throws Exception {
        Intent i = started();
        assertEquals(type.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, i).setup().get();
        use.accept(a);
        shadowOf(main).receiveResult(i, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        return a;
    }

    @Test
    public void customerAndPriceLevel() throws Exception {
        MemberArea.Member zhang = MemberArea.members.values().iterator().next();
        Integer rank = zhang.memberRankId;
        zhang.memberRankId = 1;
        try {
            openSales();
            click(main, R.id.llMemberSelect);
            forResult(SalesMemberActivity.class, pick -> {
                try {
                    RecyclerView members = pick.findViewById(R.id.rvMember);
                    row(members, waitRow(members, R.id.tvItemMemberListName, zhang.memberName)).performClick();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            until(() -> (zhang.memberName + "-批发价").equals(text(main, R.id.tvMemberName)));
            until(() -> "¥1.80".equals(text(goodsRow("农夫山泉550ml"), R.id.tvPrice)));

            click(main, R.id.llMultiSelect);
            RecyclerView levels = (RecyclerView) popupView(R.id.gvPayment);
            row(levels, 0).performClick();
            assertEquals(zhang.memberName + "-零售价", text(main, R.id.tvMemberName));
            until(() -> "¥2.00".equals(text(goodsRow("农夫山泉550ml"), R.id.tvPrice)));
            click(main, R.id.ivMemberDeselect);
            until(() -> "散客".equals(text(main, R.id.tvMemberName)));
        } finally {
            zhang.memberRankId = rank;
        }
    }
}
