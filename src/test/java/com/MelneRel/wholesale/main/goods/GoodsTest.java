/*
 * Drives the goods screens end to end under Robolectric against the in-process GoodsArea server,
 * whose GOODS, CATEGORIES and ATTR_VALUES maps the tests both seed and inspect after each flow.
 * Each test builds a screen and acts on it through clicks, typing, popups and dialogs. It then
 * takes the intent that screen launched with next or started, builds the next screen from it, and
 * hands results back with receiveResult. Waiting goes through until, settle, later and the local
 * wait, because searches and lookups finish on the main looper after a delay. setUp does not clear
 * the server maps, so new goods get unique names from nanoTime or a fresh id.
 */
package com.MelneRel.wholesale.main.goods;

import android.content.Intent;
import android.os.Bundle;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.goods.activity.GoodsActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsAddActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsClassAddActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsClassDeleteActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsClassEditActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsClassSelectActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsDetailActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsEditActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsInoutActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsSupplierActivity;
import com.MelneRel.wholesale.main.goods.activity.SkuDetailActivity;
import com.MelneRel.wholesale.main.goods.activity.SkuDetailAddColorActivity;
import com.MelneRel.wholesale.main.goods.activity.SkuEditActivity;
import com.MelneRel.wholesale.main.goods.activity.SkuInoutActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsSupplierSelectActivity;
import com.MelneRel.wholesale.main.goods.activity.SkuAddActivity;
import com.MelneRel.wholesale.main.goods.activity.SkuAddBarcodeActivity;
import com.MelneRel.wholesale.main.goods.activity.SkuAddQuantityActivity;
import com.MelneRel.wholesale.main.goods.activity.SkuSelectActivity;
import com.MelneRel.wholesale.main.goods.model.Attributes;
import com.MelneRel.wholesale.main.goods.model.GoodsListBean;
import com.MelneRel.wholesale.main.goods.model.SkuInstances;
import com.MelneRel.wholesale.main.photo.activity.PhotoFirstActivity;
import com.MelneRel.wholesale.main.photo.activity.PhotoShowActivity;
import com.MelneRel.wholesale.main.photo.model.Bimp;
import com.MelneRel.wholesale.server.GoodsArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static com.MelneRel.wholesale.TestSupport.settle;
import static com.MelneRel.wholesale.TestSupport.until;
import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static com.MelneRel.wholesale.main.member.Rows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts signed in, then clears the SKU, colour, size and selected-photo
        // singletons so picks left by an earlier test do not show up in this one.
        TestSupport.loggedIn();
        SkuInstances.instance().setObject(null);
        Attributes.Attributes().setListColor(null);
        Attributes.Attributes().setListSize(null);
        Bimp.tempSelectBitmap.clear();
    }

    @After
    public void tearDown() {
        // listSearchAndScanOpensAddForAnUnknownCode overwrites the device model and manufacturer;
        // copying the real Build values back keeps later tests from inheriting that device.
        AppRunCache.deviceModel = android.os.Build.MODEL;
        AppRunCache.deviceManufacturer = android.os.Build.MANUFACTURER;
    }

    /** Names of the goods rows the list shows. */
    static java.util.List<String> names(ListView lv) {
        // Walks every adapter position, not only the rows on screen, so the result is the whole
        // filtered list; an item that is not a GoodsItemsBean makes the cast throw.
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            out.add(((GoodsListBean.GoodsItemsBean) lv.getAdapter().getItem(i)).getGoodName());
        return out;
    }

    @Test
    public void listSearchAndScanOpensAddForAnUnknownCode() throws Exception {
        // The device identity is set before buildActivity so the screen is created for this
        // device, and the broadcast below uses the action and extra that go with it.
        AppRunCache.deviceModel = "V2";
        AppRunCache.deviceManufacturer = "SUNMI";
        GoodsActivity list = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lvGoods);
        until(() -> names(lv).contains("农夫山泉550ml") && names(lv).contains("绿茶500ml"));
        // The count label has to equal the number of goods the server holds, not just the rows on
        // screen.
        until(() -> String.valueOf(GoodsArea.GOODS.size()).equals(text(list, R.id.tvGoodsNum)));
        settle();
        // Typing a prefix filters the list; later lets the delayed search run before the single
        // remaining row is checked.
        type(list, R.id.etSearch, "农夫");
        later();
        until(() -> names(lv).size() == 1 && names(lv).get(0).equals("农夫山泉550ml"));
        // getView with a null convertView builds row 0 fresh, so its stock label can be read
        // without laying out the list.
        assertEquals("剩余库存：24", text(lv.getAdapter().getView(0, null, lv), R.id.tvItemGoodsListStock));
        // This code belongs to no seeded goods, so the scan is expected to open the add screen
        // with the code under code in the data bundle.
        Intent scan = new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "6900000000017");
        RuntimeEnvironment.getApplication().sendBroadcast(scan);
        later();
        Intent add = started();
        assertEquals(GoodsAddActivity.class.getName(), add.getComponent().getClassName());
        Bundle data = add.getBundleExtra("data");
        assertEquals("6900000000017", data.getString("code"));

        AppRunCache.deviceModel = "95WSeries"; // an iData PDA (utils.ScannerInterface)
        GoodsActivity idata = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        settle();
        // A code owned by an existing goods filters the new list down to that one item.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "6921168509256"));
        later();
        ListView found = idata.findViewById(R.id.lvGoods);
        until(() -> names(found).equals(java.util.Collections.singletonList("农夫山泉550ml")));
        AppRunCache.deviceModel = "i6310"; // a PDA with android.device.ScanManager, default decode broadcast
        Robolectric.buildActivity(GoodsActivity.class).setup();
        settle();
        // This broadcast carries the code as raw bytes with a separate length extra instead of as
        // a string.
        byte[] code = "6900000000093".getBytes();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode", code).putExtra("length", code.length));
        later();
        // The code is unknown again, so the add screen receives the decoded string.
        assertEquals("6900000000093", started().getBundleExtra("data").getString("code"));
    }

    static GoodsArea.Goods goodsNamed(String name) {
        // Linear scan that returns the first goods with exactly this name, or null; if two goods
        // share a name, the result depends on map order.
        for (GoodsArea.Goods g : GoodsArea.GOODS.values()) if (g.name.equals(name)) return g;
        return null;
    }

    /** Lets delayed messages (debounced searches, lookups) run. */
    static void wait(int ms) {
        // idleFor moves the paused main looper's clock forward and runs each message that falls
        // due, so wait(900) runs messages posted with delays of up to 900 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void dialogClick(int id) {
        // Acts on the most recently shown dialog; an id missing from it makes findViewById return
        // null and the click throw.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    static void dialogType(int id, String text) {
        ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
    }

    /** Opens the category picker the screen started for a result, picks a sub-category and hands the result back. */
    static void pickCategory(Activity from, int minPosition) throws Exception {
        // The picker is built from the intent the calling screen launched, so it keeps whatever
        // extras that screen passed.
        Intent pick = started();
        GoodsClassSelectActivity select = Robolectric.buildActivity(GoodsClassSelectActivity.class, pick).setup().get();
        ListView mins = select.findViewById(R.id.listView_xiaofenlei);
        until(() -> mins.getAdapter() != null && mins.getAdapter().getCount() > minPosition);
        // Clicking a sub-category row is expected to finish the picker at once.
        mins.performItemClick(null, minPosition, minPosition);
        assertTrue(select.isFinishing());
        // The result carries no data intent; the caller's category label, checked afterwards,
        // shows that the choice arrives anyway.
        shadowOf(from).receiveResult(pick, Activity.RESULT_OK, null);
    }

    @Test
    public void addPlainGoodsWithUnitsStockAndLibraryBarcode() throws Exception {
        GoodsActivity list = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        click(list, R.id.ivAdd);
        // The add popup offers plain and multi-spec goods; this row opens the plain one.
        popupView(R.id.rlGoodsAdd).performClick();
        GoodsAddActivity add = next(GoodsAddActivity.class);
        RecyclerView units = add.findViewById(R.id.rvMulti);
        // A new plain goods starts with a single unit row, the base unit.
        until(() -> count(units) == 1);
        // Saving with no name is refused before anything else is checked.
        click(add, R.id.tvConfirm);
        waitToast("商品名称不能为空");
        click(add, R.id.tvGenerate);
        // Generate fills in a 13-digit code that starts with 2.
        until(() -> text(add, R.id.etCode).matches("2\\d{12}"));
        type(add, R.id.etCode, "6901285991219");
        // A known library barcode triggers a delayed lookup; advancing 900 ms lets it fill in the
        // name.
        wait(900);
        until(() -> "怡宝纯净水555ml".equals(text(add, R.id.etName)));
        click(add, R.id.rlClass);
        pickCategory(add, 0);
        assertEquals("饮料-矿泉水", text(add, R.id.tvClass));
        type(add, R.id.etInputPrice, "1.5");
        ((ViewGroup) row(units, 0).findViewById(R.id.llPricings)).getChildAt(0).performClick();
        // The row-0 pricing tile clicked above opens a price popup, and 2 becomes the base unit's
        // wholesale price.
        type(popup().getContentView(), R.id.etPrice, "2");
        popupView(R.id.tvConfirm).performClick();
        // Adds a box unit worth 12 base units; its wholesale price follows from the base one, 2 ×
        // 12 = 24.00.
        click(add, R.id.rlMultiAdd);
        dialogType(R.id.etUnitName, "箱");
        dialogType(R.id.etFactor, "12");
        dialogClick(R.id.btnConfirm);
        assertEquals(2, count(units));
        assertEquals("批发价：¥24.00", ((android.widget.TextView) ((ViewGroup) row(units, 1).findViewById(R.id.llPricings)).getChildAt(0)).getText().toString());
        click(add, R.id.rlMultiInventory);
        // A lone dot is typed before the real value to exercise the field's handling of an
        // incomplete number; only the 3 counts.
        dialogType(R.id.etUnit1, ".");
        dialogType(R.id.etUnit1, "3");
        // etUnit1 holds base units and etUnit2 boxes, so stock reads 2 boxes 3 pieces and is
        // stored as 2 × 12 + 3 = 27.
        dialogType(R.id.etUnit2, "2");
        dialogClick(R.id.btnConfirm);
        assertEquals("2箱3个", text(add, R.id.tvInventoryUnit));
        // A barcode another goods already owns is refused only at save time, with the
        // duplicate-barcode toast.
        type(add, R.id.etCode, "6921168509256");
        wait(900);
        click(add, R.id.tvConfirm);
        waitToast("存在相同的条码，请重新输入");
        // Going back to the library code clears the conflict before the photo step.
        type(add, R.id.etCode, "6901285991219");
        wait(900);
        // a photo from the phone's album, uploaded on save
        android.content.ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserts a 4×4 PNG into the shadow media store so the album picker has one image to
        // offer.
        android.content.ContentValues photo = new android.content.ContentValues();
        photo.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, "album.png");
        photo.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/png");
        android.net.Uri uri = media.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        try (java.io.OutputStream o = media.openOutputStream(uri)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        // Read and write storage permissions are granted before the album screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.widget.GridView pics = add.findViewById(R.id.noScrollgridview);
        // Clicking grid position 0 while no photo is chosen opens the source popup, whose album
        // entry starts PhotoFirstActivity for a result.
        pics.performItemClick(null, 0, 0);
        popupView(R.id.item_popupwindows_Photo).performClick();
        Intent pick = started();
        PhotoFirstActivity photos = Robolectric.buildActivity(PhotoFirstActivity.class, pick).setup().get();
        android.widget.GridView all = photos.findViewById(R.id.gvPhoto);
        // Ticks the first album photo through the toggle in a row built fresh with getView.
        all.getAdapter().getView(0, null, all).findViewById(R.id.tbPhotoSelect).performClick();
        click(photos, R.id.btnConfirm);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, null);
        // One picked photo plus the grid's extra tile gives 2.
        assertEquals(2, pics.getAdapter().getCount());
        click(add, R.id.tvConfirm);
        // Saving uploads the photo and finishes the screen asynchronously, so the test waits with
        // until.
        until(add::isFinishing);
        GoodsArea.Goods g = goodsNamed("怡宝纯净水555ml");
        assertEquals("6901285991219", g.barcode);
        assertEquals(27, g.quantity, 0);
        assertEquals(1.5, g.costPrice, 0);
        assertEquals(2, g.price, 0);
        assertEquals("箱", g.units.get(1).unitName);
        assertEquals(12, g.units.get(1).factor);
        // maxId selects the category in CATEGORIES and minId selects the name in its mins map.
        assertEquals("矿泉水", GoodsArea.CATEGORIES.get(g.maxId).mins.get(g.minId));
        assertEquals(1, g.pics.size());
        // The stored picture path must name a file under the upload library's root, so the upload
        // wrote it.
        assertTrue(new File(com.upyun.library.common.UploadManager.ROOT, g.pics.get(0)).isFile());
        assertTrue(Bimp.tempSelectBitmap.isEmpty());
    }

    /** Opens the colour/size picker from a screen's rlColor and waits for the values. */
    static SkuSelectActivity skuSelect(Activity from) throws Exception {
        // Returns only after at least two colours have loaded, so callers can click by position
        // without racing the load.
        click(from, R.id.rlColor);
        SkuSelectActivity select = next(SkuSelectActivity.class);
        android.widget.AbsListView colours = select.findViewById(R.id.gvColor);
        until(() -> colours.getAdapter() != null && colours.getAdapter().getCount() >= 2);
        return select;
    }

    @Test
    public void addSkuGoodsWithColoursSizesStockAndBarcodes() throws Exception {
        // nanoTime makes the name unique, because goodsNamed returns the first match and goods
        // from earlier tests stay in GOODS.
        String name = "纯棉T恤" + System.nanoTime();
        GoodsActivity list = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        click(list, R.id.ivAdd);
        popupView(R.id.rlGoodsSkuAdd).performClick();
        SkuAddActivity add = next(SkuAddActivity.class);
        type(add, R.id.etName, name);
        click(add, R.id.tvConfirm);
        // Saving with a name but no specs is refused.
        waitToast("请选择多规格");
        SkuSelectActivity select = skuSelect(add);
        click(select, R.id.btnSure);
        waitToast("请选择规格");
        android.widget.AbsListView colours = select.findViewById(R.id.gvColor), sizes = select.findViewById(R.id.gvSize);
        // One colour and two sizes combine into 1 × 2 = 2 specs.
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
        // The title action opens a batch popup; the 5 entered there goes to each spec, so total
        // stock is 2 × 5 = 10.
        click(quantity, R.id.txtTitleRightName);
        type(popup().getContentView(), R.id.etPrice, "5");
        popupView(R.id.tvConfirm).performClick();
        click(quantity, R.id.tvSkuSave);
        assertEquals("10", text(add, R.id.tvSkuQuantity));
        click(add, R.id.rlBarcode);
        SkuAddBarcodeActivity barcodes = next(SkuAddBarcodeActivity.class);
        RecyclerView rows = barcodes.findViewById(R.id.rvSkuList);
        ((android.widget.TextView) row(rows, 0).findViewById(R.id.etSkuBarcode)).setText("6900000000024");
        // Only the first spec row got a barcode, so the count reads 1.
        click(barcodes, R.id.tvSkuSave);
        assertEquals("共1个条码", text(add, R.id.tvSkuBarcode));
        click(add, R.id.rlClass);
        pickCategory(add, 1);
        type(add, R.id.etInputPrice, "30");
        // The cost is typed once on the add screen and is expected on the SKUs; the second one is
        // checked below.
        click(add, R.id.tvConfirm);
        until(add::isFinishing);
        GoodsArea.Goods g = goodsNamed(name);
        // isExtend 1 marks a multi-spec goods, the same flag skuGoods sets.
        assertEquals(1, g.isExtend);
        assertEquals(2, g.skus.size());
        assertEquals(10, g.stock(), 0);
        assertEquals("6900000000024", g.skus.get(0).barcode);
        assertEquals(30, g.skus.get(1).costPrice, 0);
        assertEquals("茶饮", GoodsArea.CATEGORIES.get(g.maxId).mins.get(g.minId));
        // the goods keeps its SKUs' cost: the SKU detail shows it
        SkuDetailActivity detail = open(g, SkuDetailActivity.class);
        until(() -> text(detail, R.id.tvInputPrice).equals("¥30.00"));
    }

    @Test
    public void addColourAndSizeValuesRefusingADuplicate() throws Exception {
        SkuAddActivity add = Robolectric.buildActivity(SkuAddActivity.class).setup().get();
        SkuSelectActivity select = skuSelect(add);
        android.widget.AbsListView colours = select.findViewById(R.id.gvColor), sizes = select.findViewById(R.id.gvSize);
        // Counts are taken first because ATTR_VALUES carries over between tests, so only the
        // growth can be checked.
        int before = colours.getAdapter().getCount(), sizesBefore = sizes.getAdapter().getCount();
        String colour = "天蓝" + System.nanoTime();
        click(select, R.id.tvAddColor);
        dialogType(R.id.discount_eidt, colour);
        dialogClick(R.id.btn_discount_sure);
        until(() -> colours.getAdapter().getCount() == before + 1);
        // ATTR_VALUES key 1 holds colours, the same attribute id sku() uses for colour.
        assertTrue(GoodsArea.ATTR_VALUES.get(1).containsValue(colour));
        click(select, R.id.tvAddSize);
        dialogType(R.id.discount_eidt, "XL" + System.nanoTime());
        dialogClick(R.id.btn_discount_sure);
        until(() -> sizes.getAdapter().getCount() == sizesBefore + 1);
        int values = GoodsArea.ATTR_VALUES.get(1).size();
        // Adding the same colour a second time must leave the value map the same size.
        click(select, R.id.tvAddColor);
        dialogType(R.id.discount_eidt, colour);
        dialogClick(R.id.btn_discount_sure);
        // There is no visible change to wait for, so settle lets any pending request finish before
        // the size is compared.
        settle();
        assertEquals(values, GoodsArea.ATTR_VALUES.get(1).size());
    }

    static GoodsClassSelectActivity categories() throws Exception {
        // Builds the picker with no intent and returns once its top-level list has at least one
        // row.
        GoodsClassSelectActivity select = Robolectric.buildActivity(GoodsClassSelectActivity.class).setup().get();
        ListView maxes = select.findViewById(R.id.listView_dafenglei);
        until(() -> maxes.getAdapter() != null && maxes.getAdapter().getCount() > 0);
        return select;
    }

    /** Clicks a top-level category in the picker by name. */
    static void pickMax(GoodsClassSelectActivity select, String name) throws Exception {
        ListView maxes = select.findViewById(R.id.listView_dafenglei);
        // Adapter items are JSONObjects keyed by MaxName; each matching row is clicked in turn.
        for (int i = 0; i < maxes.getAdapter().getCount(); i++)
            if (((org.json.JSONObject) maxes.getAdapter().getItem(i)).getString("MaxName").equals(name)) maxes.performItemClick(null, i, i);
    }

    @Test
    public void addCategoryWithSubCategoriesRefusingExistingNames() throws Exception {
        GoodsClassSelectActivity select = categories();
        click(select, R.id.txtTitleRightName);
        GoodsClassAddActivity add = Robolectric.buildActivity(GoodsClassAddActivity.class, started()).setup().get();
        // Saving with an empty top-level name is refused first.
        click(add, R.id.button_send_small);
        waitToast("亲，商品大分类不能为空哦！");
        String name = "日化" + System.nanoTime();
        type(add, R.id.big_type_big, name);
        // Two rounds of click then type yield both sub-categories, in that order, as the assertion
        // on mins shows.
        click(add, R.id.txt_cagroy);
        type(add, R.id.small_type_small, "洗衣液");
        click(add, R.id.txt_cagroy);
        type(add, R.id.small_type_small, "洗洁精");
        click(add, R.id.button_send_small);
        until(add::isFinishing);
        GoodsArea.Category made = null;
        for (GoodsArea.Category c : GoodsArea.CATEGORIES.values()) if (c.name.equals(name)) made = c;
        // made stays null if the save created no such category, and the call then throws a
        // NullPointerException.
        assertEquals("[洗衣液, 洗洁精]", made.mins.values().toString());
        // a sub-category of an existing category whose name is taken
        GoodsClassSelectActivity again = categories();
        pickMax(again, "饮料");
        // With 饮料 selected, small_classification opens the add screen for a sub-category with the
        // parent name filled in.
        click(again, R.id.small_classification);
        GoodsClassAddActivity sub = Robolectric.buildActivity(GoodsClassAddActivity.class, started()).setup().get();
        assertEquals("饮料", text(sub, R.id.big_type_small));
        // 矿泉水 already exists under 饮料, so the save is refused and the screen stays open.
        type(sub, R.id.small_type_small, "矿泉水");
        click(sub, R.id.button_send_small);
        waitToast("存在重复的分类名称");
        assertFalse(sub.isFinishing());
    }

    @Test
    public void moveGoodsOutOfADeletedSubCategoryThenDeleteItsCategory() throws Exception {
        // Seeds a category with two sub-categories and one goods in the first, all with fresh ids
        // so nothing collides with seeded data.
        GoodsArea.Category c = new GoodsArea.Category();
        c.id = GoodsArea.newId();
        c.name = "文具" + c.id;
        int pens = GoodsArea.newId(), books = GoodsArea.newId();
        c.mins.put(pens, "笔");
        c.mins.put(books, "本子");
        GoodsArea.CATEGORIES.put(c.id, c);
        GoodsArea.Goods pen = new GoodsArea.Goods();
        pen.gid = GoodsArea.newId();
        pen.name = "中性笔" + pen.gid;
        pen.maxId = c.id;
        pen.minId = pens;
        GoodsArea.GOODS.put(pen.gid, pen);
        GoodsClassSelectActivity select = categories();
        pickMax(select, c.name);
        click(select, R.id.edit_category);
        GoodsClassEditActivity edit = Robolectric.buildActivity(GoodsClassEditActivity.class, started()).setup().get();
        assertEquals(c.name, text(edit, R.id.tvMaxName));
        ((ListView) edit.findViewById(R.id.lvMin)).performItemClick(null, 0, 0);
        GoodsClassDeleteActivity delete = next(GoodsClassDeleteActivity.class);
        // The delete screen reports the single goods in the chosen sub-category.
        until(() -> text(delete, R.id.txt_class).equals("笔 该小分类下共有1种商品"));
        // Confirming the delete before any move target is chosen leaves the sub-category in place.
        click(delete, R.id.top_sure);
        popupView(R.id.tvConfirm).performClick();
        assertTrue(c.mins.containsKey(pens));
        ((android.widget.CheckBox) delete.findViewById(R.id.box_)).setChecked(true);
        ((ListView) popupView(R.id.list)).performItemClick(null, 0, 0);
        // Ticking the move option brings up a list of the other sub-categories, and its first row,
        // 本子, becomes the target.
        assertEquals("即将移至 本子", text(delete, R.id.txt_name));
        click(delete, R.id.top_sure);
        popupView(R.id.tvConfirm).performClick();
        // This time the delete also reassigns the goods, so pen.minId becomes the books id.
        until(() -> "删除成功\n并已重新分类".equals(text(delete, R.id.txt_delete)));
        assertFalse(c.mins.containsKey(pens));
        assertEquals(books, pen.minId);
        // the whole category, its goods left without one
        GoodsClassSelectActivity again = categories();
        pickMax(again, c.name);
        click(again, R.id.edit_category);
        GoodsClassEditActivity edit2 = Robolectric.buildActivity(GoodsClassEditActivity.class, started()).setup().get();
        click(edit2, R.id.tvDeleteMax);
        GoodsClassDeleteActivity deleteMax = next(GoodsClassDeleteActivity.class);
        // Only 本子 is left, hence 1 sub-category.
        assertEquals(c.name + "  该大分类下共有 1 个小分类", text(deleteMax, R.id.txt_class));
        ((android.widget.CheckBox) deleteMax.findViewById(R.id.check_select)).setChecked(true);
        click(deleteMax, R.id.top_sure);
        popupView(R.id.tvConfirm).performClick();
        // Deleting the whole category with check_select ticked removes it from CATEGORIES and sets
        // the goods' maxId to 0.
        until(() -> !GoodsArea.CATEGORIES.containsKey(c.id));
        assertEquals(0, pen.maxId);
    }

    /** A plain goods item in the server, in the drinks category. */
    static GoodsArea.Goods goods(String name, double stock) {
        // Name and barcode both come from a fresh id, so each call is unique; for example gid 7
        // gives the name plus 7 and the barcode 69100000007.
        GoodsArea.Goods g = new GoodsArea.Goods();
        g.gid = GoodsArea.newId();
        g.name = name + g.gid;
        g.barcode = "69" + (100000000L + g.gid);
        // Takes the first key in CATEGORIES' iteration order; an empty map throws
        // NoSuchElementException here.
        g.maxId = GoodsArea.CATEGORIES.keySet().iterator().next();
        g.quantity = stock;
        g.costPrice = 2;
        g.price = 5;
        g.addTime = "2024-01-01 10:00:00";
        GoodsArea.GOODS.put(g.gid, g);
        return g;
    }

    /** Finds the goods by name in the list screen and opens it. */
    static <T extends Activity> T open(GoodsArea.Goods g, Class<T> screen) throws Exception {
        // Builds a fresh list screen on each call, and the search by the full unique name must
        // leave exactly one row before row 0 is clicked.
        GoodsActivity list = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lvGoods);
        until(() -> !names(lv).isEmpty());
        settle();
        type(list, R.id.etSearch, g.name);
        later();
        until(() -> names(lv).equals(java.util.Collections.singletonList(g.name)));
        lv.performItemClick(null, 0, 0);
        T detail = next(screen);
        // The target screen loads asynchronously, so seeing the name confirms its data has
        // arrived.
        until(() -> findText(detail, g.name));
        return detail;
    }

    static boolean findText(Activity a, String text) {
        java.util.ArrayList<android.view.View> out = new java.util.ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case, so a
        // longer text that includes the name also counts.
        a.getWindow().getDecorView().findViewsWithText(out, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !out.isEmpty();
    }

    @Test
    public void viewEditLinkSuppliersAndDeleteGoods() throws Exception {
        // Stock of 3 makes the first delete attempt turn into a prompt; the two pictures fill the
        // image strip.
        GoodsArea.Goods g = goods("牙刷", 3);
        g.pics.addAll(java.util.Arrays.asList("/goodsImg/a.png", "/goodsImg/b.png"));
        GoodsDetailActivity detail = open(g, GoodsDetailActivity.class);
        assertEquals("¥2.00", text(detail, R.id.tvGoodsDetailCostPrice));
        ((ViewGroup) detail.findViewById(R.id.llGoodsDetailPics)).getChildAt(1).performClick();
        // Clicking the second picture opens the viewer at index 2 of 2.
        PhotoShowActivity show = next(PhotoShowActivity.class);
        assertEquals("2/2", text(show, R.id.tvPhotoShowIndex));
        // back from removing every picture, the reload shows none
        g.pics.clear();
        detail.onResume();
        until(() -> ((ViewGroup) detail.findViewById(R.id.llGoodsDetailPics)).getChildCount() == 0);
        assertEquals("3", text(detail, R.id.tvGoodsDetailNum));
        // Non-zero stock turns delete into a prompt to change the quantity, which is cancelled.
        click(detail, R.id.tvGoodsDetailDelete);
        assertEquals("商品数量不为0，是否修改？", ((android.widget.TextView) popupView(R.id.tvContent)).getText().toString());
        popupView(R.id.tvCancel).performClick();
        click(detail, R.id.txtTitleRightName);
        GoodsEditActivity edit = Robolectric.buildActivity(GoodsEditActivity.class, started()).setup().get();
        assertEquals(g.barcode, text(edit, R.id.etCode));
        // A single space counts as an empty name.
        type(edit, R.id.etName, " ");
        click(edit, R.id.tvConfirm);
        waitToast("商品名称不能为空");
        type(edit, R.id.etName, "软毛牙刷");
        // This barcode belongs to another seeded goods, so saving is refused.
        type(edit, R.id.etCode, "6921168509256");
        click(edit, R.id.tvConfirm);
        waitToast("存在相同的条码，请重新输入");
        // link a supplier from the edit screen
        click(edit, R.id.llSupplier);
        GoodsSupplierActivity suppliers = Robolectric.buildActivity(GoodsSupplierActivity.class, started()).setup().get();
        click(suppliers, R.id.llAdd);
        GoodsSupplierSelectActivity pick = next(GoodsSupplierSelectActivity.class);
        RecyclerView all = pick.findViewById(R.id.rvSupplier);
        // waitRow finds the supplier's row by name, and clicking it links the supplier in the
        // server without a save.
        row(all, waitRow(all, R.id.tvName, "南城批发部")).performClick();
        until(() -> g.supplierIds.size() == 1);
        RecyclerView linked = suppliers.findViewById(R.id.rvSupplier);
        waitRow(linked, R.id.tvName, "南城批发部");
        until(() -> "共1个".equals(text(edit, R.id.tvSupplier)));
        // Long press then confirm unlinks the supplier, emptying both the server list and the edit
        // screen's supplier label.
        row(linked, 0).performLongClick();
        popupView(R.id.tvConfirm).performClick();
        until(() -> g.supplierIds.isEmpty() && count(linked) == 0);
        until(() -> "".equals(text(edit, R.id.tvSupplier)));
        type(edit, R.id.etCode, "6900000000055");
        click(edit, R.id.tvConfirm);
        waitToast("修改成功");
        assertEquals("软毛牙刷", g.name);
        assertEquals("6900000000055", g.barcode);
        // at zero stock the item can be deleted
        g.quantity = 0;
        GoodsDetailActivity again = open(g, GoodsDetailActivity.class);
        click(again, R.id.tvGoodsDetailDelete);
        popupView(R.id.tvConfirm).performClick();
        until(again::isFinishing);
        assertFalse(GoodsArea.GOODS.containsKey(g.gid));
    }

    /** A SKU of a server goods item with one colour and one size value (by list index of the seeded values). */
    static GoodsArea.Sku sku(GoodsArea.Goods g, int colour, int size, double stock) {
        GoodsArea.Sku s = new GoodsArea.Sku();
        s.gsId = GoodsArea.newId();
        s.quantity = stock;
        s.price = 59;
        s.costPrice = 30;
        for (int attr = 1; attr <= 2; attr++) {
            // Picks by list position in ATTR_VALUES iteration order, attr 1 with the colour index
            // and attr 2 with the size index; for example sku(g, 1, 1, 4) takes the second colour
            // and the second size.
            java.util.Map.Entry<Integer, String> v = new java.util.ArrayList<>(GoodsArea.ATTR_VALUES.get(attr).entrySet()).get(attr == 1 ? colour : size);
            GoodsArea.Attr a = new GoodsArea.Attr();
            a.gaId = attr;
            a.gaName = GoodsArea.ATTR_NAMES.get(attr);
            a.gaVid = v.getKey();
            a.gaVName = v.getValue();
            s.attrs.add(a);
        }
        g.skus.add(s);
        return s;
    }

    static GoodsArea.Goods skuGoods(String name) {
        GoodsArea.Goods g = goods(name, 0);
        // isExtend 1 marks the goods as multi-spec, and the goods-level barcode is emptied, with
        // barcodes held per SKU.
        g.isExtend = 1;
        g.barcode = "";
        return g;
    }

    /** The row views of a popup's RecyclerView. */
    static android.view.View popupRow(int position) {
        return row((RecyclerView) popupView(R.id.rvSkuPop), position);
    }

    @Test
    public void skuGoodsDeleteASkuPickOneForStockAddMoreAndEdit() throws Exception {
        GoodsArea.Goods g = skuGoods("卫衣");
        // Total stock across the two SKUs is 0 + 4 = 4.
        GoodsArea.Sku empty = sku(g, 0, 0, 0), held = sku(g, 1, 1, 4);
        SkuDetailActivity detail = open(g, SkuDetailActivity.class);
        until(() -> text(detail, R.id.tvSku).startsWith("共2种属性，总库存为：4"));
        click(detail, R.id.tvGoodsDetailDelete);
        // Deleting with no SKU ticked is refused.
        popupView(R.id.tvDelete).performClick();
        waitToast("请选择属性");
        // Ticking the SKU that has stock shows a warning that it must be stocked out first.
        popupRow(1).performClick();
        assertEquals("属性库存不为0，请先出库", ((android.widget.TextView) popupView(R.id.tvSku)).getText().toString());
        popupRow(0).performClick();
        popupView(R.id.tvDelete).performClick();
        popupView(R.id.tvConfirm).performClick();
        waitToast("删除属性成功");
        // Only the SKU with stock is left, and it is now row 0 of the popup.
        assertEquals(java.util.Collections.singletonList(held), g.skus);
        // a SKU with stock is sent to stock out first
        click(detail, R.id.tvGoodsDetailDelete);
        popupRow(0).performClick();
        popupView(R.id.tvDelete).performClick();
        // Deleting a SKU that still has stock starts stock-out for that SKU id instead.
        Intent out = started();
        assertEquals(SkuInoutActivity.class.getName(), out.getComponent().getClassName());
        assertEquals(held.gsId, out.getIntExtra("skuId", 0));
        SkuInoutActivity stockOut = Robolectric.buildActivity(SkuInoutActivity.class, out).setup().get();
        assertEquals("出库", text(stockOut, R.id.txtTopTitleCenterName));
        type(stockOut, R.id.etInOutStockOutputNum, "1");
        click(stockOut, R.id.btnInOutStockSure);
        waitToast("出库成功");
        // Stocking out 1 of 4 leaves 3.
        assertEquals(3, held.quantity, 0);
        click(detail, R.id.tvGoodsDetailInout);
        popupRow(0).performClick();
        Intent inout = started();
        assertEquals(GoodsInoutActivity.class.getName(), inout.getComponent().getClassName());
        // The in/out launch carries a stock count as the string extra number.
        assertEquals("4", inout.getStringExtra("number"));
        // more SKUs: red/M is new
        click(detail, R.id.tvSkuAdd);
        SkuDetailAddColorActivity more = next(SkuDetailAddColorActivity.class);
        SkuSelectActivity select = skuSelect(more);
        ((android.widget.AbsListView) select.findViewById(R.id.gvColor)).performItemClick(null, 0, 0);
        ((android.widget.AbsListView) select.findViewById(R.id.gvSize)).performItemClick(null, 1, 1);
        // Colour 0 with size 1 makes one spec that no remaining SKU uses.
        click(select, R.id.btnSure);
        assertEquals("已选择1种规格", text(more, R.id.tvColor));
        click(more, R.id.add_sure);
        waitToast("增添属性成功");
        assertEquals(2, g.skus.size());
        // The added SKU comes after the existing one, with the same 59 price as the seeded SKU.
        assertEquals("红色", g.skus.get(1).attrs.get(0).gaVName);
        assertEquals(59, g.skus.get(1).price, 0);
        // edit the name and a SKU's barcode
        SkuDetailActivity reopened = open(g, SkuDetailActivity.class);
        until(() -> text(reopened, R.id.tvSku).startsWith("共2种属性"));
        click(reopened, R.id.txtTitleRightName);
        SkuEditActivity edit = Robolectric.buildActivity(SkuEditActivity.class, started()).setup().get();
        type(edit, R.id.etName, "连帽卫衣");
        ((android.widget.TextView) row((RecyclerView) edit.findViewById(R.id.rvSkuList), 0).findViewById(R.id.etSkuBarcode)).setText("6900000000062");
        // The barcode went to row 0, which is held, the first entry in g.skus.
        click(edit, R.id.tvConfirm);
        waitToast("修改成功");
        assertEquals("连帽卫衣", g.name);
        assertEquals("6900000000062", held.barcode);
    }

    @Test
    public void withoutPermissionsCostIsMaskedAndAddingEditingStockAreRefused() throws Exception {
        // Removes the add, modify and purchase-price view permissions before any screen is built.
        AppRunCache.permissions.removeAll(java.util.Arrays.asList("goods.goods-management.add", "goods.goods-management.modify",
                "goods.goods-management.view.purchase-price"));
        GoodsActivity list = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        click(list, R.id.ivAdd);
        waitToast("暂无此权限");
        GoodsDetailActivity detail = open(goods("火柴", 0), GoodsDetailActivity.class);
        // Without the purchase-price permission, the cost shows as three asterisks.
        assertEquals("***", text(detail, R.id.tvGoodsDetailCostPrice));
        click(detail, R.id.txtTitleRightName);
        click(detail, R.id.tvGoodsDetailInout);
        click(detail, R.id.tvGoodsDetailDelete);
        // None of edit, stock in/out or delete starts a screen, and the last toast shown is the
        // permission refusal.
        assertEquals("暂无此权限", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
