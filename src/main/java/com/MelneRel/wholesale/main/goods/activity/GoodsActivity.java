/*
 * Shows a paged, searchable stock list and opens the add, detail and print screens from it. Each
 * call to getGoodsList fetches the summary totals and one page of goods through OkGoUtils into
 * goodsList, which the adapter shares. Typing in the search box is delayed through the
 * SEARCH_GOODS handler message, which replaces filterModel and reloads from page 1. Barcodes come
 * from ScanActivity's result or from a Sunmi, iData or UBX scanner broadcast and are put into the
 * search box. Only the broadcasts set codeIntent, so a scanned code that finds no goods opens
 * GoodsAddActivity with that code. Scanner receivers are registered in initVariables and bindData
 * and released in onDestroy.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.common.AppConfig;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.goods.adapter.GoodsAdapter;
import com.MelneRel.wholesale.main.goods.model.GoodsFilterModel;
import com.MelneRel.wholesale.main.goods.model.GoodsListBean;
import com.MelneRel.wholesale.main.goods.model.GoodsSummaryBean;
import com.MelneRel.wholesale.main.goods.model.classification_goods;
import com.MelneRel.wholesale.main.goods.widget.GoodsAddPop;
import com.MelneRel.wholesale.main.sales.activity.ScanActivity;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.ScannerInterface;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.view.MyClearEditText;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：商品列表页面
 */

public class GoodsActivity extends BaseActivity {
    /**
     * SEARCH_GOODS is the handler message for a delayed search; SCAN_CODE is the request code
     * checked in onActivityResult.
     */
    private static final int SEARCH_GOODS = 10001;
    private static final int SCAN_CODE = 10002;

    /**
     * RES_ACTION is the broadcast action the iData receiver listens for; DATA is the extra key the
     * Sunmi receiver reads.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    private static final String DATA = "data";

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.tvGoodsNum)
    TextView tvGoodsNum;
    @BindView(R.id.tvPlusGoodsNum)
    TextView tvPlusGoodsNum;
    @BindView(R.id.etSearch)
    MyClearEditText etSearch;
    @BindView(R.id.ivScan)
    ImageView ivScan;
    @BindView(R.id.refreshGoodsList)
    SmartRefreshLayout refreshGoodsList;
    @BindView(R.id.lvGoods)
    ListView lvGoods;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.llSum)
    LinearLayout llSum;

    /**
     * Holds the page index and keyword sent with each list request; getGoodsList changes the page
     * index and each delayed search replaces the object.
     */
    private GoodsFilterModel filterModel;//筛选对象
    /**
     * The adapter is built on this same list instance, so it must be changed in place and followed
     * by notifyDataSetChanged; assigning a new list would leave the adapter on the old one.
     */
    private List<GoodsListBean.GoodsItemsBean> goodsList;
    private GoodsAdapter goodsAdapter;
    /**
     * Set after the first cached response is shown, so later cached responses from any request are
     * ignored.
     */
    private boolean isInitCacheGetGoodsList = false;//本地是否拿过缓存数据
    private GoodsAddPop goodsAddPopup;//添加类型选择

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods);
        ButterKnife.bind(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        AllApplication.getInstance().addActivity(this);
        initVariables();
        bindData();
    }

    /**
     * bindData in onCreate has already asked for a refresh, so the first display sends two refresh
     * requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        getGoodsList(true);
    }

    /**
     * Each scanner receiver is released only if it is non-null. iData also calls
     * scanner.resultScan(), and UBX stops decoding before its receiver is removed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (AppConfig.isSunmiPDA()) {
            if (EmptyUtils.isNotEmpty(sunmiReceiver))
                mContext.unregisterReceiver(sunmiReceiver);
        }
        if (AppConfig.isIdataPDA()) {
            if (EmptyUtils.isNotEmpty(idataReceiver)) {
                mContext.unregisterReceiver(idataReceiver);
                scanner.resultScan();
            }
        }
        if (AppConfig.isUbxPDA()) {
            if (EmptyUtils.isNotEmpty(ubxReceiver)) {
                if (mScanManager != null) {
                    mScanManager.stopDecode();
                }
                mContext.unregisterReceiver(ubxReceiver);
            }
        }
    }

    @Override
    protected void initVariables() {
        // Scanner receivers are registered here and again in bindData; the iData receiver only
        // once, the others twice until onDestroy.
        if (AppConfig.isSunmiPDA()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_DATA_CODE_RECEIVED);
            mContext.registerReceiver(sunmiReceiver, filter);
        }
        if (AppConfig.isIdataPDA()) {
            initScanner();
            idataReceiver = new ScannerResultReceiver();
            IntentFilter intentFilter = new IntentFilter(RES_ACTION);
            mContext.registerReceiver(idataReceiver, intentFilter);
        }
        if (AppConfig.isUbxPDA()) {
            //获取扫码管理服务
            mScanManager = new ScanManager();
            //打开扫描头
            mScanManager.openScanner();
            //设置广播模式下的扫码输出方式
            mScanManager.switchOutputMode(0);
            // One-stream pool; soundid is played by ubxReceiver at the start of each scan
            // broadcast.
            soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
            soundid = soundpool.load("/etc/Scan_new.ogg", 1);
            //广播监听扫码结果
            IntentFilter filter = new IntentFilter();
            //获取广播action参数--value_buf[0]
            String[] value_buf = mScanManager.getParameterString(new int[]{200000, 200002});
            // The receiver listens on the action the scanner reports in the first returned
            // parameter; if that is null or empty, it falls back to SCAN_ACTION.
            if (value_buf != null && value_buf[0] != null && !value_buf[0].equals("")) {
                filter.addAction(value_buf[0]);
            } else {
                filter.addAction(SCAN_ACTION);
            }
            mContext.registerReceiver(ubxReceiver, filter);
        }

        txtTopTitleCenterName.setText("库存管理");
        txtTitleRightName.setVisibility(View.GONE);
        // Starts on page 1 with an empty keyword, so the first request lists all goods.
        filterModel = new GoodsFilterModel(1, "");
        goodsList = new ArrayList<>();
        goodsAdapter = new GoodsAdapter(mContext, goodsList);
        goodsAddPopup = new GoodsAddPop(mContext);
    }

    @Override
    protected void bindData() {
        // This runs before the text listener below is attached, so it does not schedule a search.
        etSearch.setText("");
        getGoodsList(true);

        if (AppConfig.isSunmiPDA()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_DATA_CODE_RECEIVED);
            mContext.registerReceiver(sunmiReceiver, filter);
        }
        if (AppConfig.isIdataPDA() && idataReceiver == null) {
            idataReceiver = new ScannerResultReceiver();
            IntentFilter intentFilter = new IntentFilter(RES_ACTION);
            mContext.registerReceiver(idataReceiver, intentFilter);
        }

        if (AppConfig.isUbxPDA()) {
            //获取扫码管理服务
            mScanManager = new ScanManager();
            //打开扫描头
            mScanManager.openScanner();
            //设置广播模式下的扫码输出方式
            mScanManager.switchOutputMode(0);
            soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
            soundid = soundpool.load("/etc/Scan_new.ogg", 1);
            //广播监听扫码结果
            IntentFilter filter = new IntentFilter();
            //获取广播action参数--value_buf[0]
            String[] value_buf = mScanManager.getParameterString(new int[]{200000, 200002});
            if (value_buf != null && value_buf[0] != null && !value_buf[0].equals("")) {
                filter.addAction(value_buf[0]);
            } else {
                filter.addAction(SCAN_ACTION);
            }
            mContext.registerReceiver(ubxReceiver, filter);
        }

        etSearch.setOnTextChangedListener(new MyClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The scan icon shows only while the box is empty.
                ivScan.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
                // Each change cancels the pending search and posts a new one 500 ms later, so
                // typing "abc" quickly sends one search for "abc" once typing pauses.
                mHandler.removeMessages(SEARCH_GOODS);
                mHandler.sendEmptyMessageDelayed(SEARCH_GOODS, 500);
            }
        });

        refreshGoodsList.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getGoodsList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getGoodsList(true);
            }
        });

        // Both options clear the four classification_goods id and name values, so the singleton
        // holds no earlier category when the add screen opens.
        goodsAddPopup.setOnClickListener(new GoodsAddPop.OnClickListener() {
            @Override
            public void onGoodsAddClick() {
                //进入添加商品
                classification_goods.instance().setMaxId(null);
                classification_goods.instance().setMaxName(null);
                classification_goods.instance().setMinId(null);
                classification_goods.instance().setMinName(null);
                intent2Activity(GoodsAddActivity.class);
                goodsAddPopup.dismiss();
            }

            @Override
            public void onGoodsSkuAddClick() {
                classification_goods.instance().setMaxId(null);
                classification_goods.instance().setMaxName(null);
                classification_goods.instance().setMinId(null);
                classification_goods.instance().setMinName(null);
                intent2Activity(SkuAddActivity.class);
                goodsAddPopup.dismiss();
            }
        });
        lvGoods.setAdapter(goodsAdapter);
        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes goodsList directly. An item with isExtend 1 opens
                // SkuDetailActivity and any other value opens GoodsDetailActivity, with the goods
                // id passed as the string extra "gid".
                GoodsListBean.GoodsItemsBean bean = goodsList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("gid", String.valueOf(bean.getGoodsId()));
                if (bean.getIsExtend() == 1) {
                    intent2Activity(SkuDetailActivity.class, bundle);
                } else {
                    intent2Activity(GoodsDetailActivity.class, bundle);
                }
            }
        });

        //权限是否有查看合计
        if (AppRunCache.containsPermissions("goods.goods-management")) {
            llSum.setVisibility(View.VISIBLE);
        } else {
            llSum.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btnTopLeft, R.id.ivAdd, R.id.tvAdd, R.id.ivPrint, R.id.ivScan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.ivScan:
                intent2ActivityForResult(ScanActivity.class, SCAN_CODE);
                break;
            case R.id.tvAdd:
            case R.id.ivAdd:
                // Adding needs the "goods.goods-management.add" permission; without it only a
                // toast is shown.
                if (AppRunCache.containsPermissions("goods.goods-management.add")) {
                    goodsAddPopup.showPopupWindow();
                } else {
                    MyToastUtils.showShort("暂无此权限");
                }
                break;
            case R.id.ivPrint:
                intent2Activity(GoodsPrintActivity.class);
                break;
        }
    }

    /**
     * 获取商品总数量和库存总价
     */
    private void getGoodsSummary() {
        // Fills the goods count and the formatted stock total separately from the list request.
        OkGoUtils.goodsSummary(this, 0, new ApiRespCallBack<ApiResp<GoodsSummaryBean>>() {
            @Override
            protected void onStatesSuccess(ApiResp<GoodsSummaryBean> result) {
                GoodsSummaryBean bean = result.getData();
                tvGoodsNum.setText(bean.getGoodsNum() + "");
                tvPlusGoodsNum.setText(StringFormatUtils.formatPrice2(bean.getPlusGoodsSum()));
            }
        });
    }

    /**
     * 获取商品列表
     *
     * @param isRefresh true-刷新 false-加载更多
     */
    private void getGoodsList(final boolean isRefresh) {
        // The summary is fetched on every list call, load-more included.
        getGoodsSummary();
        if (isRefresh) {
            filterModel.setPageIndex(1);
        } else {
            // Load-more moves to the next page before the request; if the request fails the index
            // is rolled back, so the next attempt asks for the same page.
            filterModel.setPageIndex(filterModel.getPageIndex() + 1);
        }
        OkGoUtils.getGoodsList(this, filterModel, new ApiRespCallBack<ApiResp<GoodsListBean>>() {
            @Override
            protected void onStatesSuccess(ApiResp<GoodsListBean> result) {
                // A refresh clears the list before adding the page, and load-more appends. A
                // missing body or item list adds nothing, but the adapter is still notified.
                if (isRefresh) {
                    goodsList.clear();
                }
                if (EmptyUtils.isNotEmpty(result.getData()) && EmptyUtils.isNotEmpty(result.getData().getItems())) {
                    goodsList.addAll(result.getData().getItems());
                }
                goodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCacheSuccess(Response<ApiResp<GoodsListBean>> response) {
                //是否取过缓存
                if (!isInitCacheGetGoodsList) {
                    onSuccess(response);
                    isInitCacheGetGoodsList = true;
                }
            }

            @Override
            public void onError(Response<ApiResp<GoodsListBean>> response) {
                super.onError(response);
                // Example: at page 2, load-more asks for page 3; if that fails, the index goes
                // back to 2.
                if (!isRefresh) filterModel.setPageIndex(filterModel.getPageIndex() - 1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isRefresh) {
                    refreshGoodsList.finishRefresh();
                    lvGoods.smoothScrollToPosition(0);
                    // If goods were found, the scanned code has been handled and is cleared.
                    if (EmptyUtils.isNotEmpty(goodsList)) {
                        lvGoods.setEmptyView(null);
                        // 清空扫码结果
                        codeIntent = "";
                    } else {
                        // If the list is empty and the search came from a scanner broadcast, the
                        // add screen opens with the code instead.
                        lvGoods.setEmptyView(llEmpty);
                        // 扫码未查到商品时进入新增页面
                        if (EmptyUtils.isNotEmpty(codeIntent)) {
                            //进入添加商品
                            classification_goods.instance().setMaxId(null);
                            classification_goods.instance().setMaxName(null);
                            classification_goods.instance().setMinId(null);
                            classification_goods.instance().setMinName(null);
                            // Clearing the box posts a delayed search with an empty keyword, which
                            // restores the full list. codeIntent is cleared below, so that empty
                            // refresh cannot open the add screen again.
                            etSearch.setText("");
                            Bundle bundle = new Bundle();
                            bundle.putString("code", codeIntent);
                            intent2Activity(GoodsAddActivity.class, bundle);
                            // 清空扫码结果
                            codeIntent = "";
                        }
                    }
                } else {
                    refreshGoodsList.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests other than SCAN_CODE are ignored.
        if (requestCode == SCAN_CODE && data != null) {
            // Returning from ScanActivity with no result intent is ignored.
            String code = data.getStringExtra("result");
            if (EmptyUtils.isNotEmpty(code)) {
                // The code is placed in the box, which triggers the delayed search. codeIntent is
                // not set, so a camera scan that finds nothing does not open the add screen.
                classification_goods.instance().setOBJ(null);
                etSearch.setText(code);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SEARCH_GOODS:
                // Each search starts a new filter at page 1 with the current text, so earlier
                // paging is dropped.
                filterModel = new GoodsFilterModel(1, etSearch.getText().toString());
                getGoodsList(true);
                break;
        }
        // Other message codes are left to the base class, which also gets SEARCH_GOODS after it is
        // handled.
        return super.handleMessage(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoodsListNeedRefresh event) {
        if (event.needRefresh) {
            getGoodsList(true);
        }
    }

    /**
     * Event posted to ask this list to reload; needRefresh is package-private and read only by
     * onMessageEvent.
     */
    public static class GoodsListNeedRefresh {
        boolean needRefresh = false;

        public GoodsListNeedRefresh(boolean needRefresh) {
            this.needRefresh = needRefresh;
        }
    }

    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";//商米扫码广播
    /**
     * Set only by the scanner broadcast receivers. It is cleared in getGoodsList's onFinish either
     * way: after a refresh finds goods, or after it opens the add screen.
     */
    private String codeIntent; //扫描结果

    /**
     * 商米扫码结果
     **/
    private BroadcastReceiver sunmiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra(DATA);
            if (code.length() > 0) {
                if (code == null || code.isEmpty()) {
                } else {
                    codeIntent = code;
                    etSearch.setText(code);
                }
            } else {
                MyToastUtils.showShort("解码失败!");
            }
        }
    };

    /***iData**/
    ScannerInterface scanner;
    BroadcastReceiver idataReceiver;

    /**
     * Builds the iData scanner interface before initVariables registers its receiver; it also
     * enables a beep on failed scans.
     */
    private void initScanner() {
        scanner = new ScannerInterface(mContext);
        scanner.setOutputMode(1);
        scanner.enableFailurePlayBeep(true);
    }

    /**
     * Handles only RES_ACTION broadcasts and reads the code from the "value" extra; it then
     * follows the same steps as the Sunmi receiver.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("value");
            if (intent.getAction().equals(RES_ACTION)) {
                if (code.length() > 0) {
                    if (code == null || code.isEmpty()) {
                    } else {
                        codeIntent = code;
                        etSearch.setText(code);
                    }
                } else {
                    MyToastUtils.showShort("解码失败!");
                }
            }
        }
    }

    /***UBX**/

    private static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";
    /**
     * Created and opened in both initVariables and bindData; onDestroy stops decoding on the last
     * instance.
     */
    private ScanManager mScanManager;
    private SoundPool soundpool = null;
    private int soundid;

    /**
     * Plays the scan sound before reading the result. The code is built from the first "length"
     * bytes of "barcode" using the default charset, so a length of 5 gives a five-byte string. A
     * missing length defaults to 0, which gives an empty code and the failure toast.
     */
    private BroadcastReceiver ubxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            soundpool.play(soundid, 1, 1, 0, 0, 1);
            byte[] barcode = intent.getByteArrayExtra("barcode");
            int barcodelen = intent.getIntExtra("length", 0);
            String code = new String(barcode, 0, barcodelen);
            if (code.length() > 0) {
                if (code == null || code.isEmpty()) {
                } else {
                    codeIntent = code;
                    etSearch.setText(code);
                }
            } else {
                MyToastUtils.showShort("解码失败!");
            }
        }
    };

}
