package com.MelneRel.wholesale.main.goods;

import android.content.Intent;
import android.os.Bundle;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.goods.activity.GoodsActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsAddActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsClassSelectActivity;
import com.MelneRel.wholesale.main.goods.activity.SkuAddActivity;
import com.MelneRel.wholesale.main.goods.activity.SkuAddBarcodeActivity;
import com.MelneRel.wholesale.main.goods.activity.SkuAddQuantityActivity;
import com.MelneRel.wholesale.main.goods.activity.SkuSelectActivity;
import com.MelneRel.wholesale.main.goods.model.Attributes;
import com.MelneRel.wholesale.main.goods.model.GoodsListBean;
import com.MelneRel.wholesale.main.goods.model.SkuInstances;
import com.MelneRel.wholesale.server.GoodsArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.MelneRel.wholesale.TestSupport.until;
import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static com.MelneRel.wholesale.main.member.Rows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    @Before
    public void setUp() throws Exception {
        reset();
        freshEventBus();
        TestSupport.loggedIn();
        SkuInstances.instance().setObject(null);
        Attributes.Attributes().setListColor(null);
        Attributes.Attributes().setListSize(null);
    }

    @After
    public void tearDown() {
        AppRunCache.deviceModel = android.os.Build.MODEL;
        AppRunCache.deviceManufacturer = android.os.Build.MANUFACTURER;
    }

    /** Names of the goods rows the list shows. */
    static java.util.List<String> names(ListView lv) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            out.add(((GoodsListBean.GoodsItemsBean) lv.getAdapter().getItem(i)).getGoodName());
        return out;
    }

    @Test
    public void listSearchAndScanOpensAddForAnUnknownCode() throws Exception {
        AppRunCache.deviceModel = "V2";
        AppRunCache.deviceManufacturer = "SUNMI";
        GoodsActivity list = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lvGoods);
        until(() -> names(lv).contains("农夫山泉550ml") && names(lv).contains("绿茶500ml"));
        until(() -> String.valueOf(GoodsArea.GOODS.size()).equals(text(list, R.id.tvGoodsNum)));
        settle();
        type(list, R.id.etSearch, "农夫");
        later();
        until(() -> names(lv).size() == 1 && names(lv).get(0).equals("农夫山泉550ml"));
        assertEquals("剩余库存：24", text(lv.getAdapter().getView(0, null, lv), R.id.tvItemGoodsListStock));
        Intent scan = new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "6900000000017");
        RuntimeEnvironment.getApplication().sendBroadcast(scan);
        later();
        Intent add = started();
        assertEquals(GoodsAddActivity.class.getName(), add.getComponent().getClassName());
        Bundle data = add.getBundleExtra("data");
        assertEquals("6900000000017", data.getString("code"));
    }

    static GoodsArea.Goods goodsNamed(String name) {
        for (GoodsArea.Goods g : GoodsArea.GOODS.values()) if (g.name.equals(name)) return g;
        return null;
    }

    /** Lets delayed messages (debounced searches, lookups) run. */
    static void wait(int ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    static void dialogType(int id, String text) {
        ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
    }

    /** Opens the category picker the screen started for a result, picks a sub-category and hands the result back. */
    static void pickCategory(Activity from, int minPosition) throws Exception {
        Intent pick = started();
        GoodsClassSelectActivity select = Robolectric.buildActivity(GoodsClassSelectActivity.class, pick).setup().get();
        ListView mins = select.findViewById(R.id.listView_xiaofenlei);
        until(() -> mins.getAdapter() != null && mins.getAdapter().getCount() > minPosition);
        mins.performItemClick(null, minPosition, minPosition);
        assertTrue(select.isFinishing());
        shadowOf(from).receiveResult(pick, Activity.RESULT_OK, null);
    }

    @Test
    public void addPlainGoodsWithUnitsStockAndLibraryBarcode() throws Exception {
        GoodsActivity list = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        click(list, R.id.ivAdd);
        popupView(R.id.rlGoodsAdd).performClick();
        GoodsAddActivity add = next(GoodsAddActivity.class);
        RecyclerView units = add.findViewById(R.id.rvMulti);
        until(() -> count(units) == 1);
        click(add, R.id.tvConfirm);
        waitToast("商品名称不能为空");
        type(add, R.id.etCode, "6901285991219");
        wait(900);
        until(() -> "怡宝纯净水555ml".equals(text(add, R.id.etName)));
        click(add, R.id.rlClass);
        pickCategory(add, 0);
        assertEquals("饮料-矿泉水", text(add, R.id.tvClass));
        type(add, R.id.etInputPrice, "1.5");
        ((ViewGroup) row(units, 0).findViewById(R.id.llPricings)).getChildAt(0).performClick();
        ((android.widget.TextView) popupView(R.id.etPrice)).setText("2");
        popupView(R.id.tvConfirm).performClick();
        click(add, R.id.rlMultiAdd);
        dialogType(R.id.etUnitName, "箱");
        dialogType(R.id.etFactor, "12");
        dialogClick(R.id.btnConfirm);
        assertEquals(2, count(units));
        assertEquals("批发价：¥24.00", ((android.widget.TextView) ((ViewGroup) row(units, 1).findViewById(R.id.llPricings)).getChildAt(0)).getText().toString());
        click(add, R.id.rlMultiInventory);
        dialogType(R.id.etUnit1, "3");
        dialogType(R.id.etUnit2, "2");
        dialogClick(R.id.btnConfirm);
        assertEquals("2箱3个", text(add, R.id.tvInventoryUnit));
        type(add, R.id.etCode, "6921168509256");
        wait(900);
        click(add, R.id.tvConfirm);
        waitToast("存在相同的条码，请重新输入");
        type(add, R.id.etCode, "6901285991219");
        wait(900);
        click(add, R.id.tvConfirm);
        until(add::isFinishing);
        GoodsArea.Goods g = goodsNamed("怡宝纯净水555ml");
        assertEquals("6901285991219", g.barcode);
        assertEquals(27, g.quantity, 0);
        assertEquals(1.5, g.costPrice, 0);
        assertEquals(2, g.price, 0);
        assertEquals("箱", g.units.get(1).unitName);
        assertEquals(12, g.units.get(1).factor);
        assertEquals("矿泉水", GoodsArea.CATEGORIES.get(g.maxId).mins.get(g.minId));
    }

    /** Opens the colour/size picker from a screen's rlColor and waits for the values. */
    static SkuSelectActivity skuSelect(Activity from) throws Exception {
        click(from, R.id.rlColor);
        SkuSelectActivity select = next(SkuSelectActivity.class);
        ListView colours = select.findViewById(R.id.gvColor);
        until(() -> colours.getAdapter() != null && colours.getAdapter().getCount() >= 2);
        return select;
    }

    @Test
    public void addSkuGoodsWithColoursSizesStockAndBarcodes() throws Exception {
        String name = "纯棉T恤" + System.nanoTime();
        GoodsActivity list = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        click(list, R.id.ivAdd);
        popupView(R.id.rlGoodsSkuAdd).performClick();
        SkuAddActivity add = next(SkuAddActivity.class);
        type(add, R.id.etName, name);
        click(add, R.id.tvConfirm);
        waitToast("请选择多规格");
        SkuSelectActivity select = skuSelect(add);
        click(select, R.id.btnSure);
        waitToast("请选择规格");
        ListView colours = select.findViewById(R.id.gvColor), sizes = select.findViewById(R.id.gvSize);
        colours.performItemClick(null, 0, 0);
        sizes.performItemClick(null, 0, 0);
        sizes.performItemClick(null, 1, 1);
        assertEquals("已添加2种规格", text(select, R.id.tvColorSize));
        click(select, R.id.btnSure);
        assertTrue(select.isFinishing());
        assertEquals("已选择2种规格", text(add, R.id.tvColor));
        // opened again, the picker shows copies of the chosen SKUs
        SkuSelectActivity again = skuSelect(add);
        assertEquals("已添加2种规格", text(again, R.id.tvColorSize));
        click(again, R.id.btnSure);
        click(add, R.id.rlQuantity);
        SkuAddQuantityActivity quantity = next(SkuAddQuantityActivity.class);
        click(quantity, R.id.txtTitleRightName);
        ((android.widget.TextView) popupView(R.id.etPrice)).setText("5");
        popupView(R.id.tvConfirm).performClick();
        click(quantity, R.id.tvSkuSave);
        assertEquals("10", text(add, R.id.tvSkuQuantity));
        click(add, R.id.rlBarcode);
        SkuAddBarcodeActivity barcodes = next(SkuAddBarcodeActivity.class);
        RecyclerView rows = barcodes.findViewById(R.id.rvSkuList);
        ((android.widget.TextView) row(rows, 0).findViewById(R.id.etSkuBarcode)).setText("6900000000024");
        click(barcodes, R.id.tvSkuSave);
        assertEquals("共1个条码", text(add, R.id.tvSkuBarcode));
        click(add, R.id.rlClass);
        pickCategory(add, 1);
        type(add, R.id.etInputPrice, "30");
        click(add, R.id.tvConfirm);
        until(add::isFinishing);
        GoodsArea.Goods g = goodsNamed(name);
        assertEquals(1, g.isExtend);
        assertEquals(2, g.skus.size());
        assertEquals(10, g.stock(), 0);
        assertEquals("6900000000024", g.skus.get(0).barcode);
        assertEquals(30, g.skus.get(1).costPrice, 0);
        assertEquals("茶饮", GoodsArea.CATEGORIES.get(g.maxId).mins.get(g.minId));
    }
}
