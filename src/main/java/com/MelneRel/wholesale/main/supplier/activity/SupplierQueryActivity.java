/*
 * Shows a paged list of supplier purchase orders, filtered by a status tab, a date range and an
 * optional keyword. The tab row, the filter popup, the search-mode popup and the search box all
 * write to shared fields (state, payType, startTime, endTime, searchFlag, page). getQueryList
 * reads those fields to build each request. A refresh resets to page 1 and replaces the list,
 * while load-more appends to it. Typing reloads after a 500 ms handler delay, and an EventBus
 * MessageEvent of type "UpdateSupplierQuery" also reloads. initVariables must run before bindData,
 * because bindData attaches listeners to the adapters that initVariables creates.
 */
package com.MelneRel.wholesale.main.supplier.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.query.adapter.QueryTopAdapter;
import com.MelneRel.wholesale.main.query.model.FilterTitle;
import com.MelneRel.wholesale.main.query.model.QueryList;
import com.MelneRel.wholesale.main.supplier.adapter.SupplierQueryAdapter;
import com.MelneRel.wholesale.main.supplier.widget.SupplierQueryFilterPopup;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.DateUtils;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.DateBetweenPopup;
import com.MelneRel.wholesale.widget.popup.SearchSelectPopup;
import com.MelneRel.wholesale.widget.view.MyClearEditText;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*采购*/
public class SupplierQueryActivity extends BaseActivity {
    @BindView(R.id.rvSalesList)
    RecyclerView rvQueryList;   //采购单列表
    @BindView(R.id.llQueryEmpty)
    LinearLayout llQueryEmpty;  //暂无查询数据
    @BindView(R.id.etSearch)
    MyClearEditText etSearch;
    @BindView(R.id.rvTop)
    RecyclerView rvTop;
    @BindView(R.id.refreshSalesList)
    SmartRefreshLayout refreshQueryList;
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;

    /**
     * Created on first use in searchPop and reused afterwards, so its listener is attached only
     * once.
     */
    private SearchSelectPopup searchPop;

    /**
     * Created lazily by filterPop and kept afterwards; until then it is null, so tab clicks check
     * it before syncing the popup's status.
     */
    private SupplierQueryFilterPopup filterPopup;

    /**
     * The index of each label is the tab position: 0 sends state "22", 1 sends state "80", and 2
     * sends payType "5" with no state.
     */
    private String[] titles = {"已确认", "已完成", "欠款"};
    private List<FilterTitle> titleList = new ArrayList<>();
    private QueryTopAdapter topAdapter;

    /**
     * Exactly one of these is set at a time by every tab or status choice: state alone for tabs 0
     * and 1, payType alone for tab 2.
     */
    private String state, payType;

    /**
     * When either value is null or empty, getQueryList falls back to today's full day, so a
     * half-set range is ignored.
     */
    private String startTime = null, endTime = null;

    /**
     * One-based page index sent as pageIndex; getQueryList sets it back to 1 on any non-load-more
     * request.
     */
    private int page;

    private int searchFlag;  //0 按商品搜索    1 按客户搜索    2 按订单号搜索
    private SupplierQueryAdapter queryAdapter;
    /**
     * The adapter holds this same list instance, so it is only cleared and appended to, never
     * reassigned, and changes show after notifyDataSetChanged.
     */
    private List<QueryList.ItemsBeanX> queryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_supplier_query);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        //注册
        EventBus.getDefault().register(this);

        // initVariables builds the adapters and default tab state that bindData then wires up and
        // uses for the first fetch.
        initVariables();
        bindData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initVariables() {
        txtTopTitleCenterName.setText("采购单查询");
        txtTitleRightName.setVisibility(View.GONE);

        // The list must exist before the adapter is built, since the adapter is constructed around
        // this instance.
        queryList = new ArrayList<>();
        queryAdapter = new SupplierQueryAdapter(queryList);

        page = 1;

        // Builds one FilterTitle per label; the count 3 must match the length of titles or the
        // loop goes out of bounds.
        for (int i = 0; i < 3; i++) {
            FilterTitle title = new FilterTitle();
            title.setName(titles[i]);
            titleList.add(title);
        }

        LinearLayoutManager topManager = new LinearLayoutManager(this);
        topManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTop.setLayoutManager(topManager);

        // The default selection is tab 0, so state and the selected flag are set together to keep
        // the request and the highlighted tab consistent.
        state = "22";
        titleList.get(0).setSelected(true);
        topAdapter = new QueryTopAdapter(titleList);
        rvTop.setAdapter(topAdapter);
    }

    /**
     * Wires the tab clicks, debounced search, list clicks and pull-to-refresh, then makes the
     * first request for page 1.
     */
    @Override
    protected void bindData() {
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the tab that is already selected does nothing, so no duplicate request
                // is sent.
                if (!titleList.get(position).isSelected()) {
                    for (FilterTitle title : titleList) {
                        title.setSelected(false);
                    }
                    titleList.get(position).setSelected(true);
                    // Keeps the filter popup's status choice matching the tab, but only if the
                    // popup has been created.
                    if (EmptyUtils.isNotEmpty(filterPopup))
                        filterPopup.setStatus(position);
                    // Each branch clears the field the other tabs use, so state and payType never
                    // both reach the request.
                    if (position == 0) {
                        state = "22";
                        payType = null;
                    } else if (position == 1) {
                        state = "80";
                        payType = null;
                    } else if (position == 2) {
                        state = null;
                        payType = "5";
                    }
                    topAdapter.notifyDataSetChanged();
                    getQueryList(false);
                }
            }
        });


        etSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels any pending search so rapid typing leads to one request, 500 ms after
                // the last change.
                mHandler.removeMessages(SEARCH_QUERY);
                // Schedules a reload for any real change. For example, clearing "ab" gives an
                // empty s but before=2, so it still reloads, while setting "" on an already empty
                // box gives all zeros and is skipped.
                if (!StringUtils.isEmpty(s) || start != 0 || before != 0 || count != 0) {
                    mHandler.sendEmptyMessageDelayed(SEARCH_QUERY, 500);
                }
            }
        });


        rvQueryList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvQueryList.setAdapter(queryAdapter);
        queryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening the detail screen needs the "purchase.management.info" permission;
                // otherwise only a toast is shown.
                if (AppRunCache.containsPermissions("purchase.management.info")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", queryList.get(position).getOrderNo());
                    bundle.putString("supplierId", queryList.get(position).getSupplierId());
                    intent2Activity(SupplierQueryDetailActivity.class, bundle);
                } else {
                    MyToastUtils.showShort("暂无此权限");
                }
            }
        });

        // Pull-down refresh reloads from page 1, while pull-up loads the next page and appends it.
        refreshQueryList.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getQueryList(false);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is bumped before the request and rolled back if it fails, so the next
                // load-more asks for the same page. The next refresh resets the page to 1.
                page++;
                getQueryList(true);
            }
        });
        // Initial load with the default tab, today's date range and no keyword.
        getQueryList(false);
    }

    /**
     * Back closes the screen, the filter icon opens the filter popup, and the search label opens
     * the search-mode chooser.
     */
    @OnClick({R.id.btnTopLeft, R.id.ivFilter, R.id.tvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.ivFilter:
                filterPop();
                break;
            case R.id.tvSearch:
                searchPop();
                break;
        }
    }

    /**
     * 获取采购单列表
     */
    private void getQueryList(boolean isLoadMore) {

        // A fresh query always starts from the first page; load-more keeps the page already
        // advanced by onLoadmore.
        if (!isLoadMore) {
            page = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", page);
        map.put("pageSize", 20);
        // If no custom range is fully set, the request covers today from 00:00:00 to 23:59:59.
        if (EmptyUtils.isEmpty(startTime) || EmptyUtils.isEmpty(endTime)) {
            map.put("startTime", DateUtils.getCurrentDateString("yyyy-MM-dd 00:00:00"));
            map.put("endTime", DateUtils.getCurrentDateString("yyyy-MM-dd 23:59:59"));
        } else {
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        }
        map.put("state", state);
        map.put("payType", payType);
        // The arrears tab (payType "5") also sends isPayment 0.
        if ("5".equals(payType)) {
            map.put("isPayment", 0);
        }

        // The trimmed keyword goes under one key chosen by searchFlag (0 displayKey, 1
        // supplierKey, 2 orderNo). With no keyword, all three keys are put with null values.
        if (EmptyUtils.isNotEmpty(etSearch.getText().toString().trim())) {
            if (searchFlag == 0) {
                map.put("displayKey", etSearch.getText().toString().trim());
            } else if (searchFlag == 1) {
                map.put("supplierKey", etSearch.getText().toString().trim());
            } else if (searchFlag == 2) {
                map.put("orderNo", etSearch.getText().toString().trim());
            }
        } else {
            map.put("displayKey", null);
            map.put("supplierKey", null);
            map.put("orderNo", null);
        }

        // The callback is built with true as its constructor argument; onSuccess fills the list,
        // onError undoes a load-more page step, and onFinish updates the views.
        OkGoUtils.orderListSupplier(this, map, new ApiRespCallBack<ApiResp<QueryList>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<QueryList>> response) {
                // A refresh replaces the list, so old rows are cleared only after a successful
                // response arrives.
                if (!isLoadMore) {
                    queryList.clear();
                }
                // Rows are appended only when the body, its data and its items are all present;
                // otherwise a refresh leaves the list empty.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData()) && EmptyUtils.isNotEmpty(response.body().getData().getItems())) {
                    queryList.addAll(response.body().getData().getItems());
                }
            }

            @Override
            public void onError(Response<ApiResp<QueryList>> response) {
                super.onError(response);
                // Undoes the page++ from onLoadmore, so a failed load-more is not skipped over.
                if (isLoadMore) page--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isLoadMore) {
                    refreshQueryList.finishRefresh();
                } else {
                    refreshQueryList.finishLoadmore();
                }
                queryAdapter.notifyDataSetChanged();
                llQueryEmpty.setVisibility(EmptyUtils.isEmpty(queryList) ? View.VISIBLE : View.GONE);

            }
        });
    }

    /**
     * Builds the popup once from the current state and payType. Later openings reuse it and show
     * it anchored to rlTop.
     */
    private void filterPop() {
        if (EmptyUtils.isEmpty(filterPopup)) {
            filterPopup = new SupplierQueryFilterPopup(mContext, state, payType);
            filterPopup.setOnClickListener(new SupplierQueryFilterPopup.OnClickListener() {
                @Override
                public void onClick(int id) {
                    // Date and status choices only update fields and the tabs. A request is sent
                    // only when tvConfirm is clicked, which also dismisses the popup.
                    switch (id) {
                        case R.id.tvConfirm:
                            filterPopup.dismiss();
                            getQueryList(false);
                            break;
                        // Today and yesterday each cover a full day, from 00:00:00 to 23:59:59.
                        case R.id.tvToday:
                            startTime = DateUtils.getCurrentDateString("yyyy-MM-dd") + " 00:00:00";
                            endTime = DateUtils.getCurrentDateString("yyyy-MM-dd") + " 23:59:59";
                            break;
                        case R.id.tvYesterday:
                            startTime = DateUtils.getFormatYestoday("yyyy-MM-dd") + " 00:00:00";
                            endTime = DateUtils.getFormatYestoday("yyyy-MM-dd") + " 23:59:59";
                            break;
                        // Month runs from the first day of the current month to the end of today.
                        case R.id.tvMonth:
                            startTime = DateUtils.getCurrentDateString("yyyy-MM-01") + " 00:00:00";
                            endTime = DateUtils.getCurrentDateString("yyyy-MM-dd") + " 23:59:59";
                            break;
                        case R.id.tvOther:
                            showDateBetweenDialog();
                            break;
                        // Reset clears the date range and payType and returns to tab 0 with state
                        // "22", without fetching until confirm.
                        case R.id.tvAgain:
                            startTime = null;
                            endTime = null;
                            payType = null;
                            for (FilterTitle title : titleList) {
                                title.setSelected(false);
                            }
                            state = "22";
                            titleList.get(0).setSelected(true);
                            topAdapter.notifyDataSetChanged();
                            break;
                        // These three status options match tabs 0, 1 and 2 and set the same state
                        // and payType values as the tab row, keeping both controls in sync.
                        case R.id.tvStatusConfirm:
                            state = "22";
                            payType = null;
                            for (FilterTitle title : titleList) {
                                title.setSelected(false);
                            }
                            titleList.get(0).setSelected(true);
                            topAdapter.notifyDataSetChanged();
                            break;
                        case R.id.tvStatusComplete:
                            state = "80";
                            payType = null;
                            for (FilterTitle title : titleList) {
                                title.setSelected(false);
                            }
                            titleList.get(1).setSelected(true);
                            topAdapter.notifyDataSetChanged();
                            break;
                        case R.id.tvStatusRepay:
                            state = null;
                            payType = "5";
                            for (FilterTitle title : titleList) {
                                title.setSelected(false);
                            }
                            titleList.get(2).setSelected(true);
                            topAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            });
        }
        filterPopup.showPopupWindow(R.id.rlTop);
    }

    /**
     * Chooses which field the keyword searches. The popup is created on first use and shown
     * anchored to the search label.
     */
    private void searchPop() {
        if (EmptyUtils.isEmpty(searchPop)) {
            searchPop = new SearchSelectPopup(mContext, true);
            searchPop.setOnClickListener(new SearchSelectPopup.OnClickListener() {
                @Override
                public void onClick(String text) {
                    switch (text) {
                        case "商品名称":
                            searchFlag = 0;
                            // Clearing the box when switching modes goes through the text watcher,
                            // so a non-empty old keyword triggers a delayed reload.
                            etSearch.setText("");
                            etSearch.setHint("商品名称");
                            break;
                        case "客户名称":
                            searchFlag = 1;
                            etSearch.setText("");
                            etSearch.setHint("客户名称");
                            break;
                        case "订单编号":
                            searchFlag = 2;
                            etSearch.setText("");
                            etSearch.setHint("订单编号");
                            break;
                    }
                }
            });
        }
        searchPop.showPopupWindow(R.id.tvSearch);
    }

    /**
     * 自选日期弹窗
     */
    private void showDateBetweenDialog() {
        // A new picker is built each time. It is reached only from the filter popup, so
        // filterPopup is already set when onSureClick uses it.
        new DateBetweenPopup(mContext).showAndListener(new DateBetweenPopup.OnSureChickListener() {

            @Override
            public void onSureClick(String startDate, String endDate) {
                // The three checks run in order and compare the date strings as strings. Only the
                // first failing one shows a toast, and nothing is stored.
                if (startDate.compareTo(DateUtils.getCurrentDate()) > 0) {
                    MyToastUtils.showShort("开始日期不能晚于当前日期");
                } else if (endDate.compareTo(DateUtils.getCurrentDate()) > 0) {
                    MyToastUtils.showShort("结束日期不能晚于当前日期");
                } else if (startDate.compareTo(endDate) > 0) {
                    MyToastUtils.showShort("开始日期不能晚于结束日期");
                } else {
                    // A valid pair covers whole days; for example, start and end on the same date
                    // span 00:00:00 to 23:59:59 of that day.
                    startTime = startDate + " 00:00:00";
                    endTime = endDate + " 23:59:59";
                    // The popup shows a single date when both ends are equal, and otherwise
                    // "start至end".
                    filterPopup.setOtherDate(startDate.equals(endDate) ? startDate : startDate + "至" + endDate);
                }
            }
        });
    }

    /**
     * Runs on the main thread and reloads from page 1 when another screen posts the
     * "UpdateSupplierQuery" event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type.equals("UpdateSupplierQuery")) {
            getQueryList(false);
        }
    }


    /**
     * Message code that handleMessage matches to run the debounced keyword search.
     */
    private final int SEARCH_QUERY = 10001;
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SEARCH_QUERY:
                getQueryList(false);
                break;
        }
        // Messages other than SEARCH_QUERY are not handled here and pass only to the base class.
        return super.handleMessage(msg);
    }



    /**
     * Static and public so other screens can post it; only the type string is checked, against
     * "UpdateSupplierQuery".
     */
    public static class MessageEvent {
        public String type;

        public MessageEvent(String type) {
            this.type = type;
        }
    }
}
