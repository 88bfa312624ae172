/*
 * Shows the goods one supplier offers, lets the user browse them by category, search by typed or
 * scanned text, and page through them, while keeping a local purchase cart. Category loads go
 * through getGoods in pages of 20, and text search goes through searchGoods without paging; both
 * refill goodsList and switch between the list and the empty view when the request finishes. Item
 * taps are posted as MessageEvent objects on EventBus and come back into onMessageEvent, which
 * opens detail screens, while other event types rewrite the cart and call updateUI to redraw the
 * cart bar. Typing is debounced through the base class handler with a delayed SEARCH_GOODS
 * message.
 */
package com.MelneRel.wholesale.main.supplier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.basic.BaseModel;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.goods.activity.GoodsAddActivity;
import com.MelneRel.wholesale.main.goods.activity.SkuAddActivity;
import com.MelneRel.wholesale.main.goods.model.GoodsCategoryModel;
import com.MelneRel.wholesale.main.goods.model.classification_goods;
import com.MelneRel.wholesale.main.goods.widget.GoodsAddPop;
import com.MelneRel.wholesale.main.sales.activity.ScanActivity;
import com.MelneRel.wholesale.main.sales.adapter.SalesCategoryAdapter;
import com.MelneRel.wholesale.main.supplier.adapter.SupplierSalesGoodsAdapter;
import com.MelneRel.wholesale.main.supplier.model.SupplierSalesGoods;
import com.MelneRel.wholesale.main.supplier.model.SupplierSalesGoodsResp;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.RuntimePermUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.CancelPop;
import com.MelneRel.wholesale.widget.view.MyClearEditText;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 供应商采购详情-商品列表
 * - 包含分类/展示/筛选
 */
public class SupplierSalesActivity extends BaseActivity {

    /**
     * Message id for the debounced search; the text listener schedules it and handleMessage acts
     * on it.
     */
    private static final int SEARCH_GOODS = 10000;
    /**
     * Request code for the scanner screen, matched in onActivityResult.
     */
    private static final int SCAN_CODE = 10002;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    /**
     * Static, so every instance of this activity shares it; opening a detail screen is skipped
     * when less than FAST_CLICK_DELAY_TIME has passed since the last one, e.g. a second event 400
     * ms after the first does nothing.
     */
    private static long lastClickTime; // 上次点击时间
    private String supplierId; // 供应商ID
    private String supplierName; // 供应商名称
    /**
     * Cart entries; lookups use contains and indexOf, so the equals of SupplierSalesGoods decides
     * when two entries count as the same item. The list itself is handed to other screens as a
     * Serializable.
     */
    private List<SupplierSalesGoods> buyCartList;
    /**
     * Backing list of categoryAdapter; index 0 always holds the synthetic "all goods" entry with
     * id 0, both after initVariables and after every category reload.
     */
    private List<GoodsCategoryModel> categoryList;
    /**
     * Backing list of goodsAdapter; it is changed in place and then the adapter is notified, so it
     * must never be replaced by a new list.
     */
    private List<SupplierSalesGoods> goodsList;
    private SalesCategoryAdapter categoryAdapter;
    private SupplierSalesGoodsAdapter goodsAdapter;
    private GoodsAddPop goodsAddPopup;
    /**
     * One-based page number for getGoods; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page;
    /**
     * Makes only the first cached category response apply; later cache callbacks are ignored,
     * while network responses always apply.
     */
    private boolean isInitCacheGetGoodsCategory = false; // 是否初始化过缓存-获取分类数据

    @BindView(R.id.etSearch)
    MyClearEditText etSearch;
    @BindView(R.id.ivScan)
    ImageView ivScan;
    @BindView(R.id.tvSupplierName)
    TextView tvSupplierName;
    @BindView(R.id.rvCategory)
    RecyclerView rvCategory;
    @BindView(R.id.refreshGoods)
    SmartRefreshLayout refreshGoods;
    @BindView(R.id.rvGoods)
    RecyclerView rvGoods;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.rlBuyCart)
    RelativeLayout rlBuyCart;
    @BindView(R.id.tvBuyQuantity)
    TextView tvBuyQuantity;
    @BindView(R.id.tvBuyAmount)
    ParfoisDecimalTextView tvBuyAmount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_supplier_sales);
        // Views must be bound before initVariables, which writes to tvSupplierName and etSearch.
        ButterKnife.bind(this);
        // Item taps reach onMessageEvent only through this registration; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        Util.setWindowStatusBarColor(this, R.color.theme_main);
        AllApplication.getInstance().addActivity(this);

        // initVariables creates the lists, adapters and popup that bindData attaches listeners to,
        // so it must run first.
        initVariables();
        bindData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 拦截返回键，购物车有商品时提示确认退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; with a non-empty cart it asks for confirmation,
        // otherwise it finishes. Other keys fall through to the base class.
        boolean isOver = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (EmptyUtils.isNotEmpty(buyCartList) && buyCartList.size() >= 1) {
                    exitDialog();
                } else {
                    finish();
                }
                break;

            default:
                isOver = super.onKeyDown(keyCode, event);
                break;
        }
        return isOver;
    }

    @Override
    protected void initVariables() {
        // Any failure reading the extras is only printed and setup continues, leaving supplierId
        // and supplierName null.
        try {
            supplierId = getData().getString("supplierId");
            supplierName = getData().getString("supplierName");
            tvSupplierName.setText(supplierName);
        } catch (Exception e) {
            e.printStackTrace();
        }


        buyCartList = new ArrayList<>();

        categoryList = new ArrayList<>();
        // Seeded here so getGoods can read position 0 before the category request returns.
        categoryList.add(new GoodsCategoryModel(0, "全部商品"));
        categoryAdapter = new SalesCategoryAdapter(categoryList);

        goodsList = new ArrayList<>();
        goodsAdapter = new SupplierSalesGoodsAdapter(goodsList);

        goodsAddPopup = new GoodsAddPop(mContext);

        page = 1;

        etSearch.requestFocus();
        etSearch.setText("");
    }

    @Override
    protected void bindData() {
        // Camera permission is asked for up front for the scanner; a refusal only shows a toast
        // and does not block the screen.
        RuntimePermUtils.requestCameraPerm(mContext, new RuntimePermUtils.RuntimePermListener() {
            @Override
            public void onListener(boolean isGranted) {
                if (!isGranted) {
                    MyToastUtils.showShort("请允许相机权限");
                }
            }
        });

        rvCategory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvCategory.setAdapter(categoryAdapter);

        rvGoods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvGoods.setAdapter(goodsAdapter);

        // 输入监听
        etSearch.setOnTextChangedListener(new MyClearEditText.OnTextChangedListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The scan icon shows only while the search box is empty.
                ivScan.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);

                // Each change cancels the pending search and schedules a new one 500 ms later, so
                // typing "abc" quickly leads to one search about 500 ms after the last letter.
                mHandler.removeMessages(SEARCH_GOODS);
                mHandler.sendEmptyMessageDelayed(SEARCH_GOODS, 500);
            }
        });

        // 商品分类监听
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The index must be set first because getGoods reads the category id from
                // categoryAdapter.getIndex().
                categoryAdapter.setIndex(position);
                getGoods(true);
            }
        });

        // 刷新加载
        refreshGoods.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getGoods(true);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // 搜索结果不分页
                if (EmptyUtils.isNotEmpty(etSearch.getText().toString().trim())) {
                    // Ends the load-more spinner, because no request is made while search text is
                    // present.
                    refreshGoods.finishLoadmore();
                    return;
                }
                // Raised before the request; onError in getGoods lowers it again so the same page
                // is retried next time.
                page++;
                getGoods(false);
            }
        });

        // 新增商品/新增规格商品
        goodsAddPopup.setOnClickListener(new GoodsAddPop.OnClickListener() {
            @Override
            public void onGoodsAddClick() {
                // Clears the max and min id and name on the object from
                // classification_goods.instance() before the add screen opens; the SKU path below
                // does the same.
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

        // 商品列表监听
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyboardUtils.hideSoftInput(SupplierSalesActivity.this);

                // Goods with isExtend equal to 1 are loaded with their SKUs first; others are
                // wrapped with a null SKU. If the cart already holds an equal entry, that cart
                // object is sent instead, so the detail screen sees its current number and price.
                if (goodsList.get(position).getIsExtend() == 1) {
                    getSku(goodsList.get(position));
                } else {
                    SupplierSalesGoods createBean = new SupplierSalesGoods(goodsList.get(position), null);
                    if (buyCartList.contains(createBean)) {
                        createBean = buyCartList.get(buyCartList.indexOf(createBean));
                    }
                    // Sent through EventBus instead of opening the screen directly, so the tap
                    // goes through the throttle in onMessageEvent.
                    EventBus.getDefault().post(new MessageEvent("SupplierSalesDetail", createBean));
                }
            }
        });

        // 获取数据
        getCategory();
        // Starts the refresh spinner, whose refresh callback calls getGoods(true) for the first
        // page.
        refreshGoods.autoRefresh();
    }

    @OnClick({R.id.ivScan, R.id.tvQuery, R.id.rlBack, R.id.tvQuick, R.id.tvAdd, R.id.tvReceipt, R.id.rlBuyCart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivScan:
                intent2ActivityForResult(ScanActivity.class, SCAN_CODE);
                break;

            case R.id.tvQuick:
                Bundle bundle = new Bundle();
                bundle.putString("supplierId", supplierId);
                bundle.putString("supplierName", supplierName);
                intent2Activity(SupplierSalesQuickActivity.class, bundle);
                break;
            case R.id.rlBack:
                if (EmptyUtils.isNotEmpty(buyCartList) && buyCartList.size() >= 1) {
                    exitDialog();
                } else {
                    finish();
                }
                break;

            case R.id.tvAdd:
                goodsAddPopup.showPopupWindow();
                break;

            case R.id.tvQuery:
                intent2Activity(SupplierQueryActivity.class);
                break;


            case R.id.tvReceipt:
                // Creating a receipt needs the "purchase.orders" permission and at least one cart
                // entry; the supplier id and name travel with the cart.
                if (AppRunCache.containsPermissions("purchase.orders")) {
                    if (buyCartList.size() > 0) {
                        Bundle bundle3 = new Bundle();
                        bundle3.putSerializable("buyCartList", ((Serializable) buyCartList));
                        bundle3.putString("supplierId", supplierId);
                        bundle3.putString("supplierName", supplierName);
                        intent2Activity(SupplierSalesReceiptActivity.class, bundle3);
                    } else {
                        MyToastUtils.showShort("您尚未选择任何商品");
                    }
                } else {
                    MyToastUtils.showShort("暂无此权限");
                }
                break;

            case R.id.rlBuyCart:
                // Opens the cart screen only when something is in the cart, passing the live list.
                if (buyCartList.size() > 0) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("buyCartList", ((Serializable) buyCartList));
                    intent2Activity(SupplierBuyCartActivity.class, bundle2);
                } else {
                    MyToastUtils.showShort("您尚未选择任何商品");
                }
                break;
        }
    }

    /**
     * 获取商品分类
     */
    private void getCategory() {
        // On a non-empty result the list is rebuilt with the "all goods" entry kept at index 0; a
        // null or empty body leaves the current categories unchanged.
        OkGoUtils.getGoodsCategory(this, new RespCallBack<List<GoodsCategoryModel>>() {
            @Override
            public void onSuccess(Response<List<GoodsCategoryModel>> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    categoryList.clear();
                    categoryList.add(new GoodsCategoryModel(0, "全部商品"));
                    categoryList.addAll(response.body());
                    categoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCacheSuccess(Response<List<GoodsCategoryModel>> response) {
                // Applies the cached response once so categories show before the network answers.
                if (!isInitCacheGetGoodsCategory) {
                    onSuccess(response);
                    isInitCacheGetGoodsCategory = true;
                }
            }
        });
    }

    /**
     * 获取商品列表
     *
     * @param isRefresh 是否刷新
     */
    private void getGoods(final boolean isRefresh) {
        // A refresh resets paging to the first page; the list itself is cleared only in onSuccess,
        // so the old rows stay visible while loading.
        if (isRefresh) {
            page = 1;
        }

        // The selected category's numeric id is sent as text; the "all goods" entry yields "0".
        String categoryId = "" + categoryList.get(categoryAdapter.getIndex()).getId();

        OkGoUtils.salesGoodsSupplier(this,
                categoryId,
                supplierId,
                page,
                20,
                new ApiRespCallBack<ApiResp<SupplierSalesGoodsResp>>() {
                    @Override
                    public void onSuccess(Response<ApiResp<SupplierSalesGoodsResp>> response) {
                        if (isRefresh) {
                            goodsList.clear();
                        }

                        // A null body or null data adds nothing; after a refresh this leaves the
                        // list empty and onFinish shows the empty view.
                        if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                            goodsList.addAll(response.body().getData().getItems());
                        }
                    }

                    @Override
                    public void onError(Response<ApiResp<SupplierSalesGoodsResp>> response) {
                        super.onError(response);
                        // Undoes the page++ from onLoadmore, e.g. page 2 becomes 3, the load
                        // fails, and it returns to 2.
                        if (!isRefresh) page--;
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success and after error: it ends whichever spinner started
                        // the request, switches between list and empty view, and redraws the list.
                        super.onFinish();
                        if (isRefresh) {
                            refreshGoods.finishRefresh();
                        } else {
                            refreshGoods.finishLoadmore();
                        }

                        if (EmptyUtils.isNotEmpty(goodsList)) {
                            rvGoods.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        } else {
                            rvGoods.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                        goodsAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 搜索商品
     */
    private void searchGoods() {

        // Search results always replace the whole list and are not paged, which is why onLoadmore
        // stops when search text is present.
        OkGoUtils.salesSearchSupplier(this, etSearch.getText().toString().trim(),
                supplierId, new ApiRespCallBack<ApiResp<List<SupplierSalesGoods>>>() {
                    @Override
                    public void onSuccess(Response<ApiResp<List<SupplierSalesGoods>>> response) {
                        goodsList.clear();

                        if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                            goodsList.addAll(response.body().getData());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (EmptyUtils.isNotEmpty(goodsList)) {
                            rvGoods.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        } else {
                            rvGoods.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                        goodsAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 选择规格商品
     *
     * @param goods 商品信息
     */
    private void getSku(final SupplierSalesGoods goods) {
        // Builds one cart candidate per SKU from the detail response and, as for plain goods,
        // swaps in the existing cart entry when an equal one is found. The list is posted for
        // onMessageEvent to open the SKU detail screen; if any step throws, nothing is posted.
        OkGoUtils.salesGoodsDetailSupplier(this, goods.getGoodsId(), new ApiRespCallBack<ApiResp<SupplierSalesGoods>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SupplierSalesGoods>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    try {
                        List<SupplierSalesGoods.SkusBean> goodsSkuList = new ArrayList<>();
                        goodsSkuList.clear();
                        goodsSkuList.addAll(response.body().getData().getSkus());

                        List<SupplierSalesGoods> buyCartSkuList = new ArrayList<>();
                        for (int i = 0; i < goodsSkuList.size(); i++) {
                            SupplierSalesGoods createBean = new SupplierSalesGoods(goods, goodsSkuList.get(i));
                            if (buyCartList.contains(createBean)) {
                                createBean = buyCartList.get(buyCartList.indexOf(createBean));
                            }
                            buyCartSkuList.add(createBean);
                        }

                        EventBus.getDefault().post(new MessageEvent("SupplierSalesDetailSku", buyCartSkuList));
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * 更新界面
     */
    private void updateUI() {
        // The quantity is the sum of all entry numbers, rounded for display; e.g. numbers 1.5 and
        // 2 give 3.5, shown as "商品 2  数量 4".
        double buyQuantity = 0;
        for (int i = 0; i < buyCartList.size(); i++) {
            buyQuantity += (buyCartList.get(i).getNumber());
        }
        if (buyCartList.size() > 0) {
            rlBuyCart.setVisibility(View.VISIBLE);
            tvBuyQuantity.setText("商品 " + buyCartList.size() + "  数量 " + (Math.round(buyQuantity)));
        } else {
            rlBuyCart.setVisibility(View.GONE);
        }

        // Each entry adds its price, passed through StringFormatUtils.formatQuantity4, times its
        // number; e.g. 2.5 × 3 adds 7.5. The amount is set even when the cart is empty and the bar
        // is hidden.
        double totalAmount = 0;
        for (SupplierSalesGoods bean : buyCartList) {
            totalAmount += (StringFormatUtils.formatQuantity4(bean.getDctprice()) * bean.getNumber());
        }
        tvBuyAmount.setDecimalValue(totalAmount);
    }


    /**
     * 退出确认弹窗
     */
    public void exitDialog() {
        // Confirming finishes the activity and then dismisses the popup; cancelling only dismisses
        // it.
        final CancelPop cancelPop = new CancelPop(mContext);
        cancelPop.showPop("您当前有一笔未完成的采购订单，是否退出？", new CancelPop.OnClickListener() {
            @Override
            public void onCancelClick() {
                cancelPop.dismiss();
            }

            @Override
            public void onConfirmClick() {
                finish();
                cancelPop.dismiss();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCAN_CODE:
                // 取消扫码时没有返回数据
                if (data == null) {
                    break;
                }
                // Putting the code in the search box triggers the text listener, so a scan leads
                // into the same debounced search as typing; an empty code is ignored.
                String code = data.getStringExtra("result");
                if (EmptyUtils.isNotEmpty(code)) {
                    etSearch.setText(code);
                }
                break;


        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every search or reload first selects the "all goods" category; empty text reloads that
        // category from page one instead of searching.
        switch (msg.what) {
            case SEARCH_GOODS:
                categoryAdapter.setIndex(0);
                if (EmptyUtils.isNotEmpty(etSearch.getText().toString().trim())) {
                    searchGoods();
                } else {
                    getGoods(true);
                }
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Events arrive on the main thread, so each branch can update views directly. The type string
     * must not be null, because it is compared with equals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The cart takes a copy of the event's list contents, not the list object itself.
        if (event.type.equals("UpdateBuyCart")) {
            buyCartList.clear();
            buyCartList.addAll(event.buyCartList);
            updateUI();
        } else if (event.type.equals("SupplierAddGoods")) { // 在列表中修改数量/价格
            // Cart entries are matched by equals. A number of 0 or less removes the entry.
            // Otherwise the price and the number are copied across.
            SupplierSalesGoods goods = (SupplierSalesGoods) event.model;
            if (buyCartList.contains(goods)) {
                SupplierSalesGoods bean = buyCartList.get(buyCartList.indexOf(goods));
                double number = goods.getNumber();
                if (number <= 0) {
                    buyCartList.remove(bean);
                } else {
                    // The cart's own object is updated in place, so the event's object is not
                    // stored in this case.
                    bean.setDctprice(goods.getDctprice());
                    bean.setNumber(number);
                }
            } else {
                // 不在购物车中且数量大于0时加入购物车
                if (goods.getNumber() > 0) {
                    // Here the event's object itself becomes the cart entry.
                    buyCartList.add(goods);
                }
            }
            updateUI();
        } else if (event.type.equals("SupplierSalesDetail")) { // 详情
            SupplierSalesGoods goodsBean = (SupplierSalesGoods) event.model;
            Bundle bundle = new Bundle();
            bundle.putSerializable("buyCartGoods", goodsBean);
            // Throttled by the shared lastClickTime; the bundle is built either way, but the
            // screen opens only if 1000 ms have passed.
            if (System.currentTimeMillis() - lastClickTime >= SupplierSalesActivity.FAST_CLICK_DELAY_TIME) {
                lastClickTime = System.currentTimeMillis();
                intent2Activity(SupplierSalesDetailActivity.class, bundle);
            }
        } else if (event.type.equals("SupplierSalesDetailSku")) { // 规格详情
            Bundle bundle = new Bundle();
            bundle.putSerializable("buyCartSkuList", ((Serializable) event.buyCartList));
            if (System.currentTimeMillis() - lastClickTime >= SupplierSalesActivity.FAST_CLICK_DELAY_TIME) {
                lastClickTime = System.currentTimeMillis();
                intent2Activity(SupplierSalesDetailSkuActivity.class, bundle);
            }
        } else if (event.type.equals("SupplierSalesSuccess")) {
            // After a finished purchase the first page is reloaded and the cart is emptied, which
            // hides the cart bar.
            getGoods(true);
            buyCartList.clear();
            updateUI();
        }
    }

    /**
     * Carries an event type plus at most one payload; each constructor fills only the payload it
     * takes, so a handler reading the other field gets null.
     */
    public static class MessageEvent {
        public String type;
        public BaseModel model;
        public List<SupplierSalesGoods> buyCartList;

        public MessageEvent(String type) {
            this.type = type;
        }

        public MessageEvent(String type, BaseModel model) {
            this.type = type;
            this.model = model;
        }

        public MessageEvent(String type, List<SupplierSalesGoods> buyCartList) {
            this.type = type;
            this.buyCartList = buyCartList;
        }
    }
}
