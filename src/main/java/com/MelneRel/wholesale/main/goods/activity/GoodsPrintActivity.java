/*
 * Shows a paged, searchable, category-filtered list of goods SKUs where the user selects rows,
 * sets label counts, registers barcodes with the server and prints labels over Bluetooth. Category
 * clicks, the debounced search box (handler message 10000), pull-to-refresh, a successful barcode
 * registration and a scan result all reset page to 1 and call getGoodsList(true), while load-more
 * raises page and appends. goodsList is shared by the adapter, the row click handlers, the barcode
 * request and printBarcode, so each row's selection and print count drive both. The Bluetooth
 * manager is created in onCreate, its service set up in onStart and stopped in onDestroy, and
 * printMe reconnects to the last saved device and sets isHaveConnect, which gates printing.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.main.goods.adapter.GoodsPrintAdapter;
import com.MelneRel.wholesale.main.goods.model.BarCodeModel;
import com.MelneRel.wholesale.main.goods.model.GoodsCategoryModel;
import com.MelneRel.wholesale.main.goods.model.GoodsSkuBean;
import com.MelneRel.wholesale.main.goods.model.classification_goods;
import com.MelneRel.wholesale.main.goods.printlabel.LabelCommand;
import com.MelneRel.wholesale.main.goods.printlabel.LabelUtils;
import com.MelneRel.wholesale.main.query.activity.BluetoothPrintDialog;
import com.MelneRel.wholesale.main.sales.activity.ScanActivity;
import com.MelneRel.wholesale.main.sales.adapter.SalesCategoryAdapter;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.SharedPrefsUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lpc.bluetoothsdk.BluetoothSdkManager;
import com.example.lpc.bluetoothsdk.listener.BluetoothConnectListener;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsPrintActivity extends BaseActivity {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.etGoodsSearch)
    EditText etGoodsSearch;
    @BindView(R.id.rvSalesGoodsCategory)
    RecyclerView rvGoodsClass;
    @BindView(R.id.rvSalesGoods)
    RecyclerView rvGoods;
    @BindView(R.id.refreshGoodsList)
    SmartRefreshLayout refreshGoodsList;
    @BindView(R.id.ivSalesGoodsScan)
    ImageView ivSalesGoodsScan;
    @BindView(R.id.ivSalesGoodsClear)
    ImageView ivSalesGoodsClear;

    private SalesCategoryAdapter goodsClassAdapter;
    private GoodsPrintAdapter goodsAdapter;
    private List<GoodsCategoryModel> goodsClassList;
    private List<GoodsSkuBean> goodsList;
    /**
     * One-based page index sent as PageIndex; load-more increments it before the request and a
     * failed load-more decrements it back, so page 3 failing returns to 2 and the next pull asks
     * for 3 again.
     */
    private int page = 1;
    //当前选择的物品分类Id
    private String MaxId = "0";

    private BluetoothSdkManager manager;
    /**
     * Snapshot of the adapter's bonded devices taken in printMe; the delayed reconnect searches
     * only this list.
     */
    private List<BluetoothDevice> connDeviceList;
    /**
     * Set and cleared only by the connect listener in printMe; the print button refuses to print
     * while it is false.
     */
    private boolean isHaveConnect;
    /**
     * Request code that ties the ScanActivity result back to the SCAN_CODE branch of
     * onActivityResult.
     */
    private static final int SCAN_CODE=10001;

    /**
     * Appends the server categories after the fixed first entry instead of replacing the list, so
     * that entry stays at index 0 for handleMessage.
     */
    private void getGoodsClass() {
        OkGoUtils.getGoodsCategory(this, new RespCallBack<List<GoodsCategoryModel>>() {
            @Override
            public void onSuccess(Response<List<GoodsCategoryModel>> response) {
                goodsClassList.addAll(response.body());
                goodsClassAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Sends the selected "goodsId-skuId" strings as one array under "barcode"; only a true data
     * flag triggers a fresh page-1 reload, so rows show the new barcodes and the old selections
     * are dropped with the cleared list.
     */
    public void addBarcode(List<String> barcodeList) {
        Map<String, Object> map = new HashMap<>();
        map.put("barcode", barcodeList.toArray());
        OkGoUtils.addBarcode(this, map, new RespCallBack<ApiResp<Boolean>>() {
            @Override
            public void onSuccess(Response<ApiResp<Boolean>> response) {
                if (response.body().getData())
                {
                    page=1;
                    getGoodsList(true);
                }
            }
        });
    }

    /**
     * Requests one page of 20 items for the current category and trimmed search text; refresh
     * replaces goodsList, load-more appends to it.
     */
    public void getGoodsList(final boolean isRefresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("PageIndex", page);
        map.put("PageSize", 20);
        map.put("MaxClassId", MaxId);
        map.put("SelectKey", etGoodsSearch.getText().toString().trim());
        //分页获取商品信息
        OkGoUtils.getbarcodeList(this, map, new ApiRespCallBack<ApiResp<BarCodeModel>>() {
            @Override
            public void onSuccess(Response<ApiResp<BarCodeModel>> response) {
                super.onSuccess(response);
                // The list is cleared only once a response arrives, so a failed refresh keeps the
                // rows already shown.
                if (isRefresh)
                    goodsList.clear();
                // Each goods item becomes one row per SKU, or a single row built with a null SKU
                // when it has none; for example, an item with 3 SKUs adds 3 rows.
                if (EmptyUtils.isNotEmpty(response.body()) &&response.body().getData().getGoodsListItem().size() > 0) {
                    for (BarCodeModel.DateBean sKuItemsModel1 : response.body().getData().getGoodsListItem()) {
                        if (EmptyUtils.isNotEmpty(sKuItemsModel1.getSkuItems())) {
                            for (BarCodeModel.DateBean.sKuItemsModel sKuModel : sKuItemsModel1.getSkuItems()) {
                                GoodsSkuBean goodsSkuBean = new GoodsSkuBean(sKuItemsModel1, sKuModel);
                                goodsList.add(goodsSkuBean);
                            }
                        } else {

                            GoodsSkuBean goodsSkuBean = new GoodsSkuBean(sKuItemsModel1, null);
                            goodsList.add(goodsSkuBean);
                        }
                    }
                }
                goodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<ApiResp<BarCodeModel>> response) {
                super.onError(response);
                // Undoes the increment made in onLoadmore; refreshes set page to 1 themselves, so
                // there is nothing to undo.
                if (!isRefresh) page--;
            }

            @Override
            public void onFinish() {
                // Stops whichever animation started this call, so the refresh layout is released
                // on success and on error alike.
                super.onFinish();
                if (isRefresh)
                    refreshGoodsList.finishRefresh();
                else
                    refreshGoodsList.finishLoadmore();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_print);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
        // Any exception during Bluetooth setup is swallowed, which can leave manager null; onStart
        // and onDestroy check for that before touching it.
        try {

            //初始化蓝牙打印
            manager = new BluetoothSdkManager(mContext);
            if (!manager.isBluetoothSupported()) {
                MyToastUtils.showShort("蓝牙开启失败");
            } else {
                if (!manager.isBluetoothEnabled()) {
                    MyToastUtils.showShort("正在开启蓝牙");
                }
            }
            // Reconnects to the last device without printing; the connection attempt itself is
            // deferred inside printMe.
            printMe(false);
        } catch (Exception e) {

        }


    }

    @Override
    public void onStart() {
        super.onStart();
        if (manager != null) {
            manager.setupService();
        }
        // Registered in onStart and unregistered in onStop, so MessageEvents are handled only
        // while the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            manager.stopService();
        }
    }

    //自定义一个消息event
    public static class MessageEvent {
        public String type;//打印机状态

        /**
         * Carries the printer-state string that onMessageEvent compares against "print" and
         * "printFalse"; any other value is ignored.
         */
        public MessageEvent(String type) {
            this.type = type;
        }
    }

    /**
     * "print" reconnects and prints as soon as the connection callback fires; "printFalse" only
     * reconnects and refreshes the connection label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(MessageEvent event) {
        if ("print".equals(event.type)) {
            printMe(true);
        } else if ("printFalse".equals(event.type)) {
            printMe(false);
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        goodsList = new ArrayList<>();
        goodsAdapter = new GoodsPrintAdapter(goodsList);
        goodsClassList = new ArrayList<>();
        // Fixed first category with id 0; handleMessage relies on it staying at index 0.
        goodsClassList.add(new GoodsCategoryModel(0, "全部商品"));
        goodsClassAdapter = new SalesCategoryAdapter(goodsClassList);
    }

    @Override
    protected void bindData() {
        super.bindData();
        txtTopTitleCenterName.setText("打印标签");
        txtTitleRightName.setText("去连接");
        etGoodsSearch.addTextChangedListener(new MyTextWatcher(etGoodsSearch, ivSalesGoodsClear) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The scan icon is shown only while the box is empty, so scanning and typed search
                // do not compete.
                if (EmptyUtils.isEmpty(s.toString())) {
                    ivSalesGoodsScan.setVisibility(View.VISIBLE);
                } else {
                    ivSalesGoodsScan.setVisibility(View.GONE);
                }
                // 10000: 搜索消息
                mHandler.removeMessages(10000);
                //空文本且没有任何变化的回调不触发搜索，其余情况延迟300毫秒搜索
                if (StringUtils.isEmpty(s) && start == 0 && before == 0 && count == 0) {
                } else {
                    // Debounce: each keystroke cancels the pending search and schedules another
                    // 300 ms later, so typing "abc" quickly sends a single request after the last
                    // key.
                    mHandler.sendEmptyMessageDelayed(10000, 300L);
                }
            }
        });
        rvGoodsClass.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvGoodsClass.setAdapter(goodsClassAdapter);
        goodsClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped category, then reloads from page 1 with its id as
                // MaxClassId.
                goodsClassAdapter.setIndex(position);
                page = 1;
                MaxId = goodsClassList.get(position).getId() + "";
                getGoodsList(true);
            }
        });
        rvGoods.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvGoods.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes goodsList directly, which holds because the adapter
                // was built on this same list.
                GoodsSkuBean event = goodsList.get(position);
                switch (view.getId()) {
                    case R.id.ivItemGoodsSales:
                        event.setSelected(!event.isSelected());
                        break;
                    case R.id.ivItemGoodsSalesSubtract:
                        // Decrements but never goes below zero: 1 becomes 0 and 0 stays 0; rows
                        // left at 0 are skipped by printBarcode.
                        event.setPrintNumber(event.getPrintNumber() >= 1 ? event.getPrintNumber() - 1 : 0);
                        break;
                    case R.id.ivItemGoodsSalesAdd:
                        event.setPrintNumber(event.getPrintNumber() + 1);
                        break;
                    default:
                        // Returns before notifyDataSetChanged, so clicks on other child views
                        // redraw nothing.
                        return;
                }
                goodsAdapter.notifyDataSetChanged();
            }
        });
        // Allows load-more even when the first page does not fill the screen, so short lists can
        // still page on.
        refreshGoodsList.setEnableLoadmoreWhenContentNotFull(true);
        refreshGoodsList.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                ++page;
                getGoodsList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getGoodsList(true);
            }
        });
        // Categories and the first goods page are requested separately and fill their own lists in
        // either order.
        getGoodsClass();
        getGoodsList(true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10000:
                // A search always resets to the first category entry, so the text is matched with
                // MaxClassId "0" rather than the current category.
                goodsClassAdapter.setIndex(0);
                page = 1;
                MaxId = goodsClassList.get(0).getId() + "";
                getGoodsList(true);
                break;
        }
        // Handled or not, every message is still passed to the base class.
        return super.handleMessage(msg);
    }

    @OnClick({R.id.btnTopLeft, R.id.ivSalesGoodsScan, R.id.txtTitleRightName,R.id.tvGoodsDetailprint,R.id.tvGoodsAddcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.txtTitleRightName://去连接
                intent2Activity(BluetoothPrintDialog.class);
                break;
            case R.id.ivSalesGoodsScan:
                startActivityForResult(new Intent(mContext, ScanActivity.class), SCAN_CODE);
                break;
            case R.id.tvGoodsAddcode:
                // Builds one "goodsId-skuId" string per selected row, for example goods 12 with
                // SKU 5 gives "12-5"; with nothing selected a toast is shown and no request is
                // sent.
                List<String> barcodeList=new ArrayList<>();
                for (int i=0;i<goodsList.size();i++)
                {
                    if (goodsList.get(i).isSelected())
                        barcodeList.add(goodsList.get(i).getSkuGoodsId()+"-"+goodsList.get(i).getSkuId());
                }
                if (barcodeList.size()>0)
                    addBarcode(barcodeList);
                else
                    MyToastUtils.showShort("请选择商品");
                break;
            case R.id.tvGoodsDetailprint:
                // Prints only when the connect callback has set isHaveConnect; otherwise just
                // shows a toast.
                if (isHaveConnect)
                {
                    printBarcode();
                }
                else
                    MyToastUtils.showShort("打印机尚未连接");
                break;

        }
    }


    /**
     * Builds and writes one label command per row whose print count is not zero, in list order;
     * the single try wraps the whole loop, so an exception on one row ends all remaining rows.
     */
    private void printBarcode() {

        try {
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsSkuBean goodsSkuBean = goodsList.get(i);
                if (goodsSkuBean.getPrintNumber() != 0) {
                    LabelCommand tsc = new LabelCommand();
                    // Vertical offset that makes room for an attributes line: with attributes the
                    // barcode is 90 high and the code and name lines sit at 120 and 150, leaving
                    // 180 for attributes and 210 for price; without it, 120, 150, 180 and 210 hold
                    // barcode height, code, name and price.
                    int length = 0;
                    if (EmptyUtils.isNotEmpty(goodsSkuBean.getAttributes())) {
                        length = 30;
                    }
                    if (EmptyUtils.isNotEmpty(goodsSkuBean.getSkuBarCode())) {
                        // 标签尺寸与间隔
                        tsc.addSize(40, 30);
                        tsc.addGap(2);
                        // 设置打印方向
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                        // 设置原点坐标
                        tsc.addReference(0, 0);
                        // 撕纸模式开启
                        tsc.addTear(LabelUtils.ENABLE.ON);
                        // 清除打印缓冲区
                        tsc.addCls();
                        // Barcode image is 300 wide and 120 minus the offset high, drawn at (10,
                        // 20) with its own width.
                        Bitmap b = StringFormatUtils.creatBarcode(goodsSkuBean.getSkuBarCode(), 300, 120 - length);
                        tsc.addBitmap(10, 20, LabelCommand.BITMAP_MODE.OVERWRITE, b.getWidth(), b);
                        tsc.addText(6, 150 - length, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle(goodsSkuBean.getSkuBarCode(), 27));
                        // Names of 26 GBK bytes or more are cut to their first 13 characters; a
                        // 15-character Chinese name is 30 bytes in GBK and is cut to 13
                        // characters, 26 bytes.
                        tsc.addText(6, 180 - length, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle(goodsSkuBean.getSkuName().getBytes("GBK").length < 26 ? goodsSkuBean.getSkuName() : goodsSkuBean.getSkuName().substring(0, 13), 27));
                        if (EmptyUtils.isNotEmpty(goodsSkuBean.getAttributes())) {
                            tsc.addText(6, 180, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle(goodsSkuBean.getAttributes().getBytes("GBK").length < 26 ? goodsSkuBean.getAttributes() : goodsSkuBean.getAttributes().substring(0, 13), 27));
                        }
                        tsc.addText(6, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle("零售价：" + StringFormatUtils.formatPrice(goodsSkuBean.getSkuPrice()), 27));

                    } else {
                        // Rows without a barcode get a text-only label with the same size and
                        // setup: name at y 50, optional attributes at 90, price at 130.
                        tsc.addSize(40, 30);
                        tsc.addGap(2);
                        // 设置打印方向
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                        // 设置原点坐标
                        tsc.addReference(0, 0);
                        // 撕纸模式开启
                        tsc.addTear(LabelUtils.ENABLE.ON);
                        // 清除打印缓冲区
                        tsc.addCls();
                        //商品名称
                        tsc.addText(6, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle(goodsSkuBean.getSkuName().getBytes("GBK").length < 26 ? goodsSkuBean.getSkuName() : goodsSkuBean.getSkuName().substring(0, 13), 27));
                        if (EmptyUtils.isNotEmpty(goodsSkuBean.getAttributes())) {
                            tsc.addText(6, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle(goodsSkuBean.getAttributes().getBytes("GBK").length < 26 ? goodsSkuBean.getAttributes() : goodsSkuBean.getAttributes().substring(0, 13), 27));
                        }
                        tsc.addText(6, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle("零售价：" + StringFormatUtils.formatPrice(goodsSkuBean.getSkuPrice()), 27));
                    }
                    // 打印标签
                    tsc.addPrint(1, goodsSkuBean.getPrintNumber());

                    // 打印标签后 蜂鸣器响
                    if (i == goodsList.size() - 1) {
                        // The sound is added only to the command of the row at the last list
                        // index.
                        tsc.addSound(2, 100);
                    }

                    Vector<Byte> datas = tsc.getCommand();
                    byte[] bytes = LabelUtils.ByteTo_byte(datas);
                    String str = Base64.encodeToString(bytes, Base64.DEFAULT);
                    byte[] decode_datas = Base64.decode(str, Base64.DEFAULT);
                    // Each row's command is written separately, so a list with three counted rows
                    // makes three writes.
                    manager.write(decode_datas);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the bonded-device list and replaces the connect listener, whose isPrint flag
     * decides whether a successful connection also starts printing.
     */
    private void printMe(final boolean isPrint) {
        connDeviceList = new ArrayList<>();
        connDeviceList.addAll(manager.getBluetoothAdapter().getBondedDevices());
        manager.setBluetoothConnectListener(new BluetoothConnectListener() {
            @Override
            public void onBTDeviceConnected(String address, String name) {
                isHaveConnect = true;
                // Shows the connected label and flips the gate that the print button checks.
                txtTitleRightName.setVisibility(View.VISIBLE);
                txtTitleRightName.setText("已连接");
                if (isPrint)
                    printBarcode();
            }

            @Override
            public void onBTDeviceDisconnected() {
                isHaveConnect = false;
                txtTitleRightName.setText("去连接");
            }

            @Override
            public void onBTDeviceConnectFailed() {
            }
        });
        // Posted 1000 ms later, after onCreate has returned and onStart has had its turn to call
        // setupService; the connect happens only when the service is available and running.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String lastAddress = SharedPrefsUtils.getLastConnLbDeviceAddress();
                for (BluetoothDevice device : connDeviceList
                        ) {
                    // Only the bonded device whose address matches the saved address is connected;
                    // if none match, nothing happens and isHaveConnect keeps its value.
                    if (device.getAddress().equals(lastAddress)) {
                        try {
                            if (manager != null && manager.isServiceAvailable()) {
                                if (manager.isServiceRunning()) {
                                    manager.connect(device);
                                    // The same address is saved again, so later calls to printMe
                                    // look for the same device.
                                    SharedPrefsUtils.setLastConnLbDeviceAddress(device.getAddress());
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                }


            }

        }, 1000);

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        switch (requestCode) {
            case SCAN_CODE:
                // 取消扫码时没有返回数据
                if (data == null)
                    break;
                // A non-empty result is stored in classification_goods and put in the search box;
                // setText fires the text watcher, which schedules the usual debounced search.
                String message = data.getStringExtra("result");
                if (EmptyUtils.isNotEmpty(message)) {
                    classification_goods.instance().setOBJ(message);
                    etGoodsSearch.setText(message);
                }
                break;
        }
        // Passed on to the base class for every request code, including SCAN_CODE.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
