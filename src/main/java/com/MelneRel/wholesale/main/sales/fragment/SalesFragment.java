/*
 * Runs the wholesale sales-order screen. It shows a category list beside a paged goods list, a
 * search box whose queries wait on the fragment's handler, a member and price-tier selector, and
 * an in-memory cart summed in a bottom bar. Server calls go through OkGoUtils, and their callbacks
 * refill goodsList, categoryList or pricingList in place before notifying the adapters. Other
 * screens, and this fragment itself, drive changes through EventBus MessageEvent objects keyed by
 * a type string. updateMember is the common reset point: it reloads price tiers, settles
 * pricingId, then reloads goods and redraws the cart, which can be sent to checkout or saved as a
 * new or existing ticket.
 */
package com.MelneRel.wholesale.main.sales.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseFragment;
import com.MelneRel.wholesale.basic.BaseModel;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.goods.activity.GoodsAddActivity;
import com.MelneRel.wholesale.main.goods.activity.SkuAddActivity;
import com.MelneRel.wholesale.main.goods.model.GoodsCategoryModel;
import com.MelneRel.wholesale.main.goods.model.classification_goods;
import com.MelneRel.wholesale.main.goods.widget.GoodsAddPop;
import com.MelneRel.wholesale.main.main.activity.MainActivity;
import com.MelneRel.wholesale.main.member.model.MemberDetail;
import com.MelneRel.wholesale.main.query.activity.QueryActivity;
import com.MelneRel.wholesale.main.sales.activity.BuyCartActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesDetailActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesDetailSkuActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesMemberActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesQuickActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesReceiptActivity;
import com.MelneRel.wholesale.main.sales.activity.ScanActivity;
import com.MelneRel.wholesale.main.sales.adapter.SalesCategoryAdapter;
import com.MelneRel.wholesale.main.sales.adapter.SalesGoodsAdapter;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.main.sales.model.SalesGoodsResp;
import com.MelneRel.wholesale.main.sales.widget.MultiPricePopup;
import com.MelneRel.wholesale.main.ticket.activity.TicketActivity;
import com.MelneRel.wholesale.main.ticket.model.TicketAdd;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.GsonUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.RuntimePermUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.view.MyClearEditText;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EmptyUtils;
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

/** 销售开单 */

public class SalesFragment extends BaseFragment {
    @BindView(R.id.etSearch) MyClearEditText etSearch;
    @BindView(R.id.ivScan) ImageView ivScan;
    @BindView(R.id.ivMemberArrow) ImageView ivMemberArrow;
    @BindView(R.id.ivMemberDeselect) ImageView ivMemberDeselect;
    @BindView(R.id.tvMemberName) TextView tvMemberName;
    @BindView(R.id.rvCategory) RecyclerView rvCategory;
    @BindView(R.id.rvGoods) RecyclerView rvGoods;
    @BindView(R.id.rlBuyCart) RelativeLayout rlBuyCart;
    @BindView(R.id.tvBuyQuantity) TextView tvBuyQuantity;
    @BindView(R.id.tvBuyAmount) ParfoisDecimalTextView tvBuyAmount;
    @BindView(R.id.llEmpty) LinearLayout llEmpty;
    @BindView(R.id.refreshGoods) SmartRefreshLayout refreshGoods;

    /**
     * Backs categoryAdapter. Index 0 is always the "全部商品" entry with id 0, so the selected index
     * stays valid and the all-goods request sends category "0".
     */
    private List<GoodsCategoryModel> categoryList;
    private SalesCategoryAdapter categoryAdapter;
    /**
     * Backs goodsAdapter and is only mutated in place (clear/addAll), because the adapter keeps
     * this same list and is refreshed with notifyDataSetChanged.
     */
    private List<SalesGoods> goodsList;
    private SalesGoodsAdapter goodsAdapter;
    /**
     * Current cart lines, merged by the AddGoods event and replaced by the UpdateBuyCart and
     * UpdateTicket events. This list object is what gets put into the bundles for the cart,
     * receipt and ticket screens.
     */
    private List<SalesGoods> buyCartList;

    /**
     * One-based page number for getGoods; reset to 1 on refresh, incremented on load-more and
     * rolled back if that load fails.
     */
    private int page;
    /**
     * Null or empty means a walk-in customer, shown as "散客"; it is also sent with goods and ticket
     * requests.
     */
    private String memberId;
    private String memberName;
    /**
     * Set only by the UpdateTicket event. When present, initTicket updates that ticket instead of
     * creating a new one.
     */
    private String ticketId;
    /**
     * Id of the checked price tier, sent with goods list and search requests so prices match the
     * tier.
     */
    private int pricingId;
    /**
     * Set by the CopyMember event. Once true and a member is set, the member select and deselect
     * clicks leave the member unchanged.
     */
    boolean isEditOrder;

    private GoodsAddPop goodsAddPopup;
    /**
     * Active price tiers from getMultiUnit, each with a checked flag; the checked entry is what
     * detail screens receive as "pricing".
     */
    private List<SalesGoods.PriceNamesBean> pricingList;

    /**
     * Handler message id for the search delay; the two request codes below tell onActivityResult
     * which screen returned.
     */
    private final static int SEARCH_GOODS = 10000;
    private final static int SCAN_CODE = 10002;
    private final static int SELECT_MEMBER = 10001;

    /**
     * Binds views before initVariables, because it touches etSearch. It registers with EventBus
     * before bindData starts any request whose result may post events back here.
     */
    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_sales);
        ButterKnife.bind(this,mRootView);
        Util.setWindowStatusBarColor(getActivity(), R.color.theme_main);
        EventBus.getDefault().register(this);
        initVariables();
        bindData();
        return mRootView;
    }

    /**
     * Unregisters before the view goes away so events no longer reach views that ButterKnife bound
     * to the old root.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Each time the fragment is shown again, it resets the status bar colour, clears the search,
     * refreshes the goods list and reloads member pricing, so data changed on other screens is
     * picked up.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden==false){
            Util.setWindowStatusBarColor(getActivity(), R.color.theme_main);
            etSearch.requestFocus();
            etSearch.setText("");
            refreshGoods.autoRefresh();
            updateMember();

        }
    }

    /**
     * Builds the lists and adapters, which bindData then attaches. The category list is seeded
     * with the all-goods entry so getGoods has an index 0 before categories arrive.
     */
    @Override
    protected void initVariables() {
        buyCartList = new ArrayList<>();

        categoryList = new ArrayList<>();
        pricingList = new ArrayList<>();
        categoryList.add(new GoodsCategoryModel(0, "全部商品"));
        categoryAdapter = new SalesCategoryAdapter(categoryList);

        goodsList = new ArrayList<>();
        goodsAdapter = new SalesGoodsAdapter(goodsList);

        goodsAddPopup = new GoodsAddPop(mContext);

        page = 1;
        etSearch.requestFocus();
        etSearch.setText("");

    }

    /**
     * Wires views and listeners, then starts the first category fetch, goods refresh and
     * member/pricing load.
     */
    @Override
    protected void bindData() {
        // Asks for the camera permission up front for the scan screen; a refusal only shows a
        // toast.
        RuntimePermUtils.requestCameraPerm(mContext, new RuntimePermUtils.RuntimePermListener() {
            @Override
            public void onListener(boolean hasPerm) {
                if (!hasPerm) {
                    MyToastUtils.showShort("请允许相机权限");
                }
            }
        });

        rvCategory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvCategory.setAdapter(categoryAdapter);
        rvGoods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvGoods.setAdapter(goodsAdapter);

        // Hides the scan icon while text is present. It debounces searching: each keystroke
        // cancels the pending SEARCH_GOODS message and posts a new one 500 ms later. Typing "ab"
        // quickly therefore fires one search, 500 ms after the "b".
        etSearch.setOnTextChangedListener(new MyClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivScan.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
                mHandler.removeMessages(SEARCH_GOODS);
                mHandler.sendEmptyMessageDelayed(SEARCH_GOODS, 500);

            }
        });

        // Choosing a category marks it in the adapter, then reloads page 1. getGoods reads the
        // marked index to pick the category id.
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                categoryAdapter.setIndex(position);
                getGoods(true);

            }
        });

        refreshGoods.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getGoods(true);
            }

            // While a search term is entered, this only stops the load-more indicator, so page is
            // not advanced for a list that came from a search.
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (EmptyUtils.isNotEmpty(etSearch.getText().toString().trim())) {
                    refreshGoods.finishLoadmore();
                    return;
                }
                // Page goes up before the request, for example from 1 to 2. getGoods(false) then
                // appends, and its onError lowers the page back to 1 if the request fails.
                page++;
                getGoods(false);
            }
        });

        goodsAddPopup.setOnClickListener(new GoodsAddPop.OnClickListener() {
            // Clears the four values held by the shared classification_goods instance before
            // opening the add screen, so it does not start from an earlier selection.
            @Override
            public void onGoodsAddClick() {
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

        // A tap opens one of two detail flows, both reached through an event this fragment posts
        // to itself and handles in onMessageEvent.
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //隐藏键盘
                hideSoftInput();

                //有SKU的商品 进入SKU页面
                if (goodsList.get(position).getIsExtend() == 1) {
                    // For goods with getIsExtend() == 1, the SKUs are fetched first; getSku then
                    // posts SalesDetailSku with one cart line per SKU.
                    getSku(goodsList.get(position));
                }
                //无SKU的商品 进入商品详情页
                else {
                    // Builds a cart line with no SKU. If an equal line (by SalesGoods.equals) is
                    // already in the cart, that existing line is passed instead, so the detail
                    // screen opens with its current quantity and price.
                    SalesGoods createBean = new SalesGoods(goodsList.get(position), null);
                    if (buyCartList.contains(createBean)) {
                        createBean = buyCartList.get(buyCartList.indexOf(createBean));
                    }
                    EventBus.getDefault().post(new MessageEvent("SalesDetail", createBean));
                }
            }
        });

        getCategory();
        refreshGoods.autoRefresh();
        updateMember();

    }

    /**
     * A single click handler covers the toolbar, member and bottom-bar buttons. Checkout and
     * ticket creation need the "orders.orders" permission and a non-empty cart, and each shows a
     * toast otherwise.
     */
    @OnClick({R.id.ivScan, R.id.tvAdd,
            R.id.llMemberSelect, R.id.ivMemberDeselect,
            R.id.tvReceipt, R.id.tvQuery, R.id.tvQuick, R.id.rlBuyCart,
            R.id.llMultiSelect, R.id.tvTicketGet, R.id.tvTicket})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 条码扫描
            case R.id.ivScan:
                intent2ActivityForResult(ScanActivity.class, SCAN_CODE);
                break;
            // 新增商品
            case R.id.tvAdd:
                goodsAddPopup.showPopupWindow();
                break;
            // 更换会员
            case R.id.llMemberSelect:
                // A member fixed by a copied order (isEditOrder with a memberId) cannot be changed
                // here; otherwise the member picker opens for a result.
                if (isEditOrder && EmptyUtils.isNotEmpty(memberId)) {

                } else {
                    intent2ActivityForResult(SalesMemberActivity.class, SELECT_MEMBER);
                }
                break;
            // 清除会员
            case R.id.ivMemberDeselect:
                if (isEditOrder && EmptyUtils.isNotEmpty(memberId)) {

                } else {
                    // Clearing the member drops back to walk-in. updateMember then re-resolves the
                    // price tier and reloads goods at that tier.
                    memberId = null;
                    memberName = null;
                    updateMember();
                }
                break;
            // 结算收款
            case R.id.tvReceipt:
                if (AppRunCache.containsPermissions("orders.orders")) {
                    if (buyCartList.size() > 0) {
                        Bundle bundle = new Bundle();
                        // The cart list plus member id and name are handed to the receipt screen;
                        // the cart button below passes only the cart.
                        bundle.putSerializable("buyCartList", (Serializable) buyCartList);
                        bundle.putString("memberId", memberId);
                        bundle.putString("memberName", memberName);
                        intent2Activity(SalesReceiptActivity.class, bundle);
                    } else {
                        MyToastUtils.showShort("您尚未选择任何商品");
                    }
                } else {
                    MyToastUtils.showShort("暂无此操作权限");
                }
                break;
            // 查询
            case R.id.tvQuery:
                intent2Activity(QueryActivity.class);
                break;
            //快速开票
            case R.id.tvQuick:
                intent2Activity(SalesQuickActivity.class);
                break;
            // 购物车
            case R.id.rlBuyCart:
                if (buyCartList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("buyCartList", (Serializable) buyCartList);
                    intent2Activity(BuyCartActivity.class, bundle);
                } else {
                    MyToastUtils.showShort("您尚未选择任何商品");
                }
                break;
            //价格列表
            case R.id.llMultiSelect:
                multiPricePop();
                break;
            //接取小票
            case R.id.tvTicketGet:
                intent2Activity(TicketActivity.class);
                break;
            //生成小票
            case R.id.tvTicket:
                if (AppRunCache.containsPermissions("orders.orders")) {
                    if (buyCartList.size() > 0) {
                        // Creates or updates a parked ticket depending on whether ticketId is set.
                        initTicket();
                    } else {
                        MyToastUtils.showShort("您尚未选择任何商品");
                    }
                } else {
                    MyToastUtils.showShort("暂无此操作权限");
                }
                break;
        }
    }

    //获取分类列表
    private boolean isInitCacheGetGoodsCategory = false;

    /**
     * Fetches categories. A non-empty result replaces the list after the all-goods entry is put
     * back at index 0, so index 0 keeps its meaning. An empty result leaves the current list as it
     * is.
     */
    private void getCategory() {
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

            // A cached response is applied only the first time it arrives; later cached responses
            // are ignored.
            @Override
            public void onCacheSuccess(Response<List<GoodsCategoryModel>> response) {
                if (!isInitCacheGetGoodsCategory) {
                    onSuccess(response);
                    isInitCacheGetGoodsCategory = true;
                }

            }
        });
    }

    //获取商品列表
    private void getGoods(final boolean isRefresh) {
        // A refresh always restarts at page 1; load-more keeps the page already advanced by
        // onLoadmore.
        if (isRefresh) {
            page = 1;
        }

        String categoryId = "" + categoryList.get(categoryAdapter.getIndex()).getId();

        // Requests 20 items per page for the selected category, member and price tier.
        OkGoUtils.salesGoods(this, categoryId, memberId, pricingId, page, 20, new ApiRespCallBack<ApiResp<SalesGoodsResp>>() {
            @Override
            public void onSuccess(Response<ApiResp<SalesGoodsResp>> response) {
                // The old list is cleared only once a refresh succeeds, so a failed refresh keeps
                // the goods already shown.
                if (isRefresh) {
                    goodsList.clear();
                }

                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    goodsList.addAll(response.body().getData().getItems());
                }
            }

            @Override
            public void onError(Response<ApiResp<SalesGoodsResp>> response) {
                super.onError(response);
                if (!isRefresh) page--;
            }

            @Override
            public void onFinish() {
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

    //搜索商品
    private void searchGoods() {
        // Searches by the trimmed text with the current member and price tier; unlike getGoods it
        // sends no category or page.
        OkGoUtils.salesSearch(this, etSearch.getText().toString().trim(), memberId, pricingId, new ApiRespCallBack<ApiResp<List<SalesGoods>>>() {
            @Override
            public void onSuccess(Response<ApiResp<List<SalesGoods>>> response) {
                // Search replaces the whole list and takes no page number, so load-more is
                // skipped while a search term is entered.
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



    //获取商品sku列表
    private void getSku(final SalesGoods goods) {
        // Loads the full goods record to get its SKUs, then builds one cart line per SKU. Lines
        // already in the cart are swapped for the cart's own objects so their quantities carry
        // over. Any exception while building the lines is caught, and then no event is posted.
        OkGoUtils.salesGoodsDetail(this, goods.getGoodsId(), new ApiRespCallBack<ApiResp<SalesGoods>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SalesGoods>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    try {
                        List<SalesGoods.SkusBean> goodsSkuList = new ArrayList<>();
                        goodsSkuList.clear();
                        goodsSkuList.addAll(response.body().getData().getSkus());

                        List<SalesGoods> buyCartSkuList = new ArrayList<>();
                        for (int i = 0; i < goodsSkuList.size(); i++) {
                            SalesGoods createBean = new SalesGoods(goods, goodsSkuList.get(i));
                            if (buyCartList.contains(createBean)) {
                                createBean = buyCartList.get(buyCartList.indexOf(createBean));
                            }
                            buyCartSkuList.add(createBean);
                        }
                        EventBus.getDefault().post(new MessageEvent("SalesDetailSku", buyCartSkuList));
                    } catch (Exception e) {
                    }

                }
            }
        });
    }

    /**
     * Opens the price-tier picker with the current tiers. On a choice, pricingList takes the
     * returned beans, and the first checked tier sets pricingId and the member label ("散客-" plus
     * the tier name for walk-ins). Goods are then reloaded at that tier.
     */
    private void multiPricePop() {
        MultiPricePopup multiPricePopup = new MultiPricePopup(mContext);
        multiPricePopup.showPop(pricingList, new MultiPricePopup.OnPaymentChooseListener() {
            @Override
            public void onPaymentChoose(List<SalesGoods.PriceNamesBean> bean) {
                pricingList.clear();
                pricingList.addAll(bean);
                // The loop stops at the first checked tier. If none is checked, pricingId and the
                // label keep their old values, but goods are still reloaded.
                for (int i = 0; i < pricingList.size(); i++) {
                    if (pricingList.get(i).isChecked()) {
                        pricingId = pricingList.get(i).getId();
                        if (EmptyUtils.isEmpty(memberName)) {
                            tvMemberName.setText("散客" + "-" + pricingList.get(i).getName());
                        } else {
                            tvMemberName.setText(memberName + "-" + pricingList.get(i).getName());
                        }
                        ivMemberArrow.setVisibility(View.GONE);
                        ivMemberDeselect.setVisibility(View.VISIBLE);
                        break;
                    }
                }

            //获取商品列表
            getGoods(true);
            //更新购物车
            updateBuyCart();
        }
    });
                multiPricePopup.showPopupWindow(R.id.rlTitle);
    }

    //更新购物车
    private void updateBuyCart() {
        updateUI();
    }

    //更新会员
    private void updateMember() {

        OkGoUtils.getMultiUnit(this, new RespCallBack<ApiResp<List<SalesGoods.PriceNamesBean>>>() {
            @Override
            public void onSuccess(Response<ApiResp<List<SalesGoods.PriceNamesBean>>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    pricingList.clear();
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        if (response.body().getData().get(i).getState() == 1) {
                            pricingList.add(response.body().getData().get(i));
                        }
                    }

                    // The default is set before the rank request so goods are still priced at some
                    // tier if the member has no rank.
                    if (!EmptyUtils.isEmpty(pricingList)) {
                        pricingList.get(0).setChecked(true);
                        pricingId = pricingList.get(0).getId();
                        if (!EmptyUtils.isEmpty(memberId) && !EmptyUtils.isEmpty(memberName)) {
                            OkGoUtils.getPricingRank(this, memberId, new RespCallBack<ApiResp<Integer>>() {
                                @Override
                                public void onSuccess(Response<ApiResp<Integer>> response) {
                                    // A rank id that matches no tier leaves the default pricingId
                                    // in place. An empty rank shows just the member name.
                                    if (EmptyUtils.isNotEmpty(response.body().getData())) {
                                        int id = response.body().getData();
                                        for (int i = 0; i < pricingList.size(); i++) {
                                            if (pricingList.get(i).getId() == id) {
                                                pricingList.get(i).setChecked(true);
                                                pricingId = id;
                                                tvMemberName.setText(memberName + "-" + pricingList.get(i).getName());
                                                ivMemberArrow.setVisibility(View.GONE);
                                                ivMemberDeselect.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        tvMemberName.setText(memberName);
                                        ivMemberArrow.setVisibility(View.GONE);
                                        ivMemberDeselect.setVisibility(View.VISIBLE);
                                    }
                                    //获取商品列表
                                    getGoods(true);
                                    //更新购物车
                                    updateBuyCart();
                                }
                            });
                        } else {
                            tvMemberName.setText("散客");
                            ivMemberArrow.setVisibility(View.VISIBLE);
                            ivMemberDeselect.setVisibility(View.GONE);
                            //获取商品列表
                            getGoods(true);
                            //更新购物车
                            updateBuyCart();
                        }

                    }

                }
            }
        });
    }

    //刷新购物车UI
    private void updateUI() {
        double number = 0.00;
        for (int i = 0; i < buyCartList.size(); i++) {
            number += buyCartList.get(i).getMultiQuantity();
        }
        if (buyCartList.size() > 0) {
            rlBuyCart.setVisibility(View.VISIBLE);
            tvBuyQuantity.setText("商品 " + buyCartList.size() + "  数量 " + Math.round(number));
            EventBus.getDefault().post(new MainActivity.MessageEvent("HasGoods", true));
        } else {
            rlBuyCart.setVisibility(View.GONE);
            EventBus.getDefault().post(new MainActivity.MessageEvent("HasGoods", false));
        }

        double amount = 0.00;
        for (SalesGoods bean : buyCartList) {
            // The total is each line's discount price, passed through formatQuantity4, times its
            // multi-unit quantity.
            amount += StringFormatUtils.formatQuantity4(bean.getDctprice()) * bean.getMultiQuantity();
        }
        tvBuyAmount.setDecimalValue(amount);
    }

    //创建小票
    public void initTicket(){
        if (EmptyUtils.isEmpty(ticketId)){
            if(EmptyUtils.isNotEmpty(memberName)){
                addTicket(memberName);
            } else {
                addTicket("散客");
            }
        } else {
            updateTicket();
        }
    }

    /**
     * Converts each cart line into a ticket item with goods and SKU ids, name, list and discount
     * price, quantity, rounded line amount, unit id and the price options serialised as JSON. It
     * then posts the ticket and, on a non-empty reply, fires SalesSuccess to clear the screen.
     */
    private void addTicket(String ticketName) {
        TicketAdd ticketAdd = new TicketAdd();
        ticketAdd.setTicketName(ticketName);
        ticketAdd.setMemberId(memberId);
        ticketAdd.setRemark("");

        TicketAdd.CartBean cart = new TicketAdd.CartBean();
        List<TicketAdd.CartBean.ItemsBean> itemsList = new ArrayList<>();
        for (int i = 0; i<buyCartList.size(); i++) {

            TicketAdd.CartBean.ItemsBean items = new TicketAdd.CartBean.ItemsBean();
            items.setItemId(buyCartList.get(i).getGoodsId());
            items.setSkuId(buyCartList.get(i).getSkuId());
            items.setDisplay(buyCartList.get(i).getName());
            items.setPrice(buyCartList.get(i).getPrice());
            items.setDctprice(buyCartList.get(i).getDctprice());
            items.setQuantity(buyCartList.get(i).getMultiQuantity());

            // The line amount is the chosen unit's price (long units) times the quantity posted, rounded.
            items.setAmounts(Math.round(buyCartList.get(i).getDctprice() * buyCartList.get(i).getMultiQuantity()));

            // The unit id comes from the checked price option; if several are checked, the last
            // one wins, and if none is checked, no unit id is set.
            for (int j= 0; j<buyCartList.get(i).getPriceTickets().size(); j++){
                if (buyCartList.get(i).getPriceTickets().get(j).isChecked()) {
                    items.setUnitId(buyCartList.get(i).getPriceTickets().get(j).getUnitId());
                }
            }

            JSONObject.parseArray(GsonUtils.toJson(buyCartList.get(i).getPriceTickets()), SalesGoods.PriceTicketsBean.class);
            items.setExtra(GsonUtils.toJson(buyCartList.get(i).getPriceTickets()));
            itemsList.add(items);
        }
        cart.setItems(itemsList);
        ticketAdd.setCart(cart);

        OkGoUtils.ticketAdd(SalesFragment.this, ticketAdd, new RespCallBack<ApiResp>() {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    MyToastUtils.showShort("挂单成功");
                    EventBus.getDefault().post(new MessageEvent("SalesSuccess"));
                }
            }
        });
    }

    /**
     * Builds items the same way as addTicket but sends the existing ticketId and no ticket name. A
     * non-empty reply likewise fires SalesSuccess.
     */
    private void updateTicket() {
        TicketAdd ticketAdd = new TicketAdd();
        ticketAdd.setTicketid(ticketId);
        ticketAdd.setMemberId(memberId);
        ticketAdd.setRemark("");

        TicketAdd.CartBean cart = new TicketAdd.CartBean();
        List<TicketAdd.CartBean.ItemsBean> itemsList = new ArrayList<>();
        for (int i = 0; i<buyCartList.size(); i++) {

            TicketAdd.CartBean.ItemsBean items = new TicketAdd.CartBean.ItemsBean();
            items.setItemId(buyCartList.get(i).getGoodsId());
            items.setSkuId(buyCartList.get(i).getSkuId());
            items.setDisplay(buyCartList.get(i).getName());
            items.setPrice(buyCartList.get(i).getPrice());
            items.setDctprice(buyCartList.get(i).getDctprice());
            items.setQuantity(buyCartList.get(i).getMultiQuantity());

            // Line amount is the discount price times the multi-unit quantity, rounded to the
            // nearest whole number.
            items.setAmounts(Math.round(buyCartList.get(i).getDctprice() * buyCartList.get(i).getMultiQuantity()));

            for (int j= 0; j<buyCartList.get(i).getPriceTickets().size(); j++){
                if (buyCartList.get(i).getPriceTickets().get(j).isChecked()) {
                    items.setUnitId(buyCartList.get(i).getPriceTickets().get(j).getUnitId());
                }
            }

                items.setExtra(GsonUtils.toJson(buyCartList.get(i).getPriceTickets()));
                itemsList.add(items);
        }
        cart.setItems(itemsList);
        ticketAdd.setCart(cart);

        OkGoUtils.ticketUpdate(SalesFragment.this, ticketAdd, new RespCallBack<ApiResp>() {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    MyToastUtils.showShort("修改挂单成功");
                    EventBus.getDefault().post(new MessageEvent("SalesSuccess"));
                }
            }
        });
    }

    /**
     * Member results are applied only when resultCode is -1 (Activity.RESULT_OK). A scan result is
     * written into the search box only when the returned code is non-empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 选择会员回调
            case SELECT_MEMBER:
                if (resultCode == -1) {
                    memberId = data.getStringExtra("memberId");
                    memberName = data.getStringExtra("memberName");
                    // A new member can mean a different price tier, so tiers, goods and cart
                    // totals are all reloaded.
                    updateMember();
                }
                break;
            case SCAN_CODE:
                // 扫描二维码/条码回传
                if (data != null) {
                    String code = data.getStringExtra("result");
                    if (EmptyUtils.isNotEmpty(code)) {
                        etSearch.setText(code);
                    }
                }
                break;
        }
    }

    /**
     * Handles the delayed search message. Category selection is reset to all goods first, so an
     * empty search reloads the full list rather than the last category.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            // 搜索商品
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
     * Dispatches on event.type and runs on the main thread because most branches touch views.
     * Unknown types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The sender's cart replaces the whole local cart.
        if (event.type.equals("UpdateBuyCart")) {
            buyCartList.clear();
            buyCartList.addAll(event.buyCartList);
            //刷新购物车UI
            updateUI();


        } else if (event.type.equals("copyBuyCart")) {

        } else if(event.type.equals("AddGoods")){
            // Merges one cart line by equality. An existing line with number 0 or less is removed;
            // otherwise its price, quantity, pricing and unit fields are copied onto the existing
            // object so it keeps its position. A new line is added only if its number is above 0.
            SalesGoods goods = (SalesGoods)event.model;
            if (buyCartList.contains(goods)) {
                SalesGoods bean = buyCartList.get(buyCartList.indexOf(goods));
                double number = goods.getNumber();
                if (number <= 0) {
                    buyCartList.remove(bean);
                } else {
                    bean.setDctprice(goods.getDctprice());
                    bean.setNumber(number);
                    bean.setPricingName(goods.getPricingName());
                    bean.setMultiPrice(goods.getMultiPrice());
                    bean.setPriceTickets(goods.getPriceTickets());
                    bean.setMultiQuantity(goods.getMultiQuantity());
                    bean.setMultiName(goods.getMultiName());
                    bean.setUseLast(goods.isUseLast());
                }
            } else {
                if (goods.getNumber() > 0) {
                    buyCartList.add(goods);
                }
            }
            //刷新购物车UI
            updateUI();
        } else if (event.type.equals("SalesDetail")) {
            // Opens the single-goods detail screen with the line and the checked price tier; if
            // several tiers are checked, the last one is sent.
            SalesGoods goodsBean = (SalesGoods)event.model;
            Bundle bundle = new Bundle();
            bundle.putSerializable("buyCartGoods", goodsBean);
            if (EmptyUtils.isNotEmpty(pricingList)) {
                for (int i = 0; i < pricingList.size(); i++) {
                    if (pricingList.get(i).isChecked()) {
                        bundle.putSerializable("pricing", pricingList.get(i));

                    }
                }
            }
            intent2Activity(SalesDetailActivity.class, bundle);
        } else if (event.type.equals("SalesDetailSku")) {
            Bundle bundle = new Bundle();
            if (EmptyUtils.isNotEmpty(pricingList)) {
                for (int i = 0; i < pricingList.size(); i++) {
                    if (pricingList.get(i).isChecked()) {
                        bundle.putSerializable("pricing", pricingList.get(i));

                    }
                }
            }
            // Sends the per-SKU lines built in getSku together with the checked tier.
            bundle.putSerializable("buyCartSkuList", (Serializable)event.buyCartList);
            intent2Activity(SalesDetailSkuActivity.class, bundle);
        } else if (event.type.equals("SalesSuccess")) {

            //清空数据
            ticketId = null;
            memberId = null;
            memberName = null;
            buyCartList.clear();
            //更新会员
            updateMember();

        } else if (event.type.equals("UpdateMember")) {
            memberId = event.memberId;
            memberName = event.memberName;
            //更新会员
            updateMember();

        } else if (event.type.equals("CopyMember")) {
            // Same as UpdateMember, but it also marks the order as copied, which locks the member
            // selector.
            isEditOrder = true;
            memberId = event.memberId;
            memberName = event.memberName;
            //更新会员
            updateMember();

        } else if (event.type.equals("UpdateTicket")) {
            Bundle bundle = event.bundle;
            // Loads a parked ticket. Cart and ticketId are replaced only when the bundle carries a
            // non-empty list, while member id and name are always overwritten, with null when
            // absent.
            List<SalesGoods> ticketList = (List) bundle.getSerializable("buyCartList");
        if (EmptyUtils.isNotEmpty(ticketList)) {
        buyCartList.clear();
        buyCartList.addAll(ticketList);
        ticketId = bundle.getString("ticketId");
        }
        memberId = bundle.getString("memberId");
        memberName = bundle.getString("memberName");
        updateMember();

        }

    }

    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY_TIME = 1000;

    /**
     * Event object for this screen. type picks the handler branch in onMessageEvent, and each
     * constructor fills only the payload field that branch reads.
     */
    public static class MessageEvent {
        public String type;
        public String memberId;
        public String memberName;
        public BaseModel model;
        public List<SalesGoods> buyCartList;
        public MemberDetail member;
        public Bundle bundle;

        public MessageEvent(String type) {
            this.type = type;
        }


        public MessageEvent(String type, String memberId, String memberName) {
            this.type = type;
            this.memberId = memberId;
            this.memberName = memberName;
        }


        public MessageEvent(String type, BaseModel model) {
            this.type = type;
            this.model = model;
        }

        public MessageEvent(String type, Bundle bundle) {
            this.type = type;
            this.bundle = bundle;
        }

        public MessageEvent(String type, List<SalesGoods> buyCartList) {
            this.type = type;
            this.buyCartList = buyCartList;
        }
    }
}
