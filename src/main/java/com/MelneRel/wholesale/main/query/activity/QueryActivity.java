/*
 * Shows a paged list of sales orders from the server, filtered by a status tab, a date range, a
 * payment type and a search box whose meaning depends on the chosen search field. All filter
 * inputs live in shared fields (state, payType, startTime, endTime, searchFlag and the search
 * text). Tab clicks, filter confirm, debounced typing, pull-to-refresh, resume and an EventBus
 * event all end in getQueryList, which reads those fields, builds the request map and refills
 * queryList. The top tabs and the filter popup both edit state and payType, and they keep the tab
 * selection in step with each other. onCreate must bind views before initVariables runs, and
 * initVariables must create the adapters before bindData attaches listeners to them.
 */
package com.MelneRel.wholesale.main.query.activity;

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
import com.MelneRel.wholesale.main.query.adapter.QueryAdapter;
import com.MelneRel.wholesale.main.query.adapter.QueryTopAdapter;
import com.MelneRel.wholesale.main.query.model.FilterTitle;
import com.MelneRel.wholesale.main.query.model.QueryList;
import com.MelneRel.wholesale.main.query.widget.QueryFilterPopup;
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

/**
 * Relies on the inherited mContext, mHandler and intent2Activity, and on the initVariables and
 * bindData hooks that onCreate calls in that order.
 */
public class QueryActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.rvTop)
    RecyclerView rvTop;
    @BindView(R.id.rvSalesList)
    RecyclerView rvQueryList;
    @BindView(R.id.refreshSalesList)
    SmartRefreshLayout refreshQueryList;
    @BindView(R.id.llQueryEmpty)
    LinearLayout llQueryEmpty;
    @BindView(R.id.etSearch)
    MyClearEditText etSearch;

    /**
     * Tab labels; their index order 0, 1, 2 is the position mapping the tab click handler uses to
     * pick state "22", state "80" or payType "5".
     */
    private String[] titles = {"已确认", "已完成", "欠款"};
    /**
     * Holds one FilterTitle per tab label; every change clears all selected flags and then sets
     * one, so exactly one tab is selected at a time.
     */
    private List<FilterTitle> titleList = new ArrayList<>();
    private QueryTopAdapter topAdapter;

    /**
     * Sent to the server as they are; each tab sets one of state and payType and nulls the other,
     * and a null value is still put into the request map.
     */
    private String state;//销售单状态
    private String payType;//付款方式
    /**
     * Custom date range from the filter popup; if either is empty, getQueryList falls back to
     * today from 00:00:00 to 23:59:59.
     */
    private String startTime, endTime;

    /**
     * Filled by getQueryList and cleared only when a non-load-more request succeeds, so load-more
     * pages are appended to it.
     */
    private List<QueryList.ItemsBeanX> queryList;
    private QueryAdapter queryAdapter;
    /**
     * 1-based page index: reset to 1 for every non-load-more query, incremented before a
     * load-more, and decremented if that request fails.
     */
    private int page;
    /**
     * Defaults to 0, so until the search popup changes it the text is sent as displayKey.
     */
    private int searchFlag;//搜索类型(0.商品名称;1.客户名称,2.订单编号)

    /**
     * Created on the first filter click and reused, so it keeps its own selection; once it exists,
     * tab clicks push the new position into it through setStatus.
     */
    private QueryFilterPopup filterPopup;//筛选
    private SearchSelectPopup searchPop;
    /**
     * Message code for the debounced search that is posted to mHandler and handled in
     * handleMessage.
     */
    private final int SEARCH_QUERY = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_query);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        // Views must be bound before initVariables, which writes to the title views and rvTop.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onMessageEvent only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
        // initVariables creates topAdapter and queryAdapter, and bindData then attaches listeners
        // to them, so this order is required.
        initVariables();
        bindData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initVariables() {
        txtTopTitleCenterName.setText("销售单查询");
        txtTitleRightName.setVisibility(View.GONE);

        queryList = new ArrayList<>();
        queryAdapter = new QueryAdapter(queryList);
        page = 1;

        // Builds the three tab models in titles order; the tab handler relies on positions 0, 1
        // and 2 matching this order.
        for (int i = 0; i < 3; i++) {
            FilterTitle filterTitle = new FilterTitle();
            filterTitle.setName(titles[i]);
            titleList.add(filterTitle);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTop.setLayoutManager(layoutManager);
        // The starting filter matches tab 0, using the same values the tab handler sets for
        // position 0.
        state = "22";//默认已确认
        titleList.get(0).setSelected(true);
        topAdapter = new QueryTopAdapter(titleList);
        rvTop.setAdapter(topAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including the first start and the return from
        // QueryDetailActivity, so the first list load happens here and not in onCreate.
        getQueryList(false);
    }

    @Override
    protected void bindData() {
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ba, View v, int position) {
                // Clicking the tab that is already selected does nothing, so no duplicate query is
                // sent.
                if (!titleList.get(position).isSelected()) {
                    for (FilterTitle f : titleList) {
                        f.setSelected(false);
                    }
                    titleList.get(position).setSelected(true);
                    //设置filterPop
                    if (EmptyUtils.isNotEmpty(filterPopup)) filterPopup.setStatus(position);

                    // Position 2 filters by payType alone with state null; positions 0 and 1
                    // filter by state with payType null.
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
                // Cancels any pending search so that only the last change within 500 ms triggers a
                // query; typing three characters quickly sends one request 500 ms after the third.
                mHandler.removeMessages(SEARCH_QUERY);
                // Skips a callback that reports empty text with no change (start, before and count
                // all 0). Clearing a non-empty field reports before > 0, so it still schedules a
                // query without a search key.
                if (!(StringUtils.isEmpty(s) && start == 0 && before == 0 && count == 0)) {
                    mHandler.sendEmptyMessageDelayed(SEARCH_QUERY, 500);
                }
            }
        });

        rvQueryList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvQueryList.setAdapter(queryAdapter);
        queryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ba, View v, int position) {
                Bundle b = new Bundle();
                // Opens the detail screen for the tapped row, passing only its order number under
                // the key "orderNo".
                b.putString("orderNo", queryList.get(position).getOrderNo());
                intent2Activity(QueryDetailActivity.class, b);
            }
        });
        refreshQueryList.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always starts again from page 1.
                getQueryList(false);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request and rolled back if the request fails; it
                // is not rolled back if it returns no items, so the next load-more asks for the page after it.
                page++;
                getQueryList(true);
            }
        });
    }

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
     * 查询列表
     */
    private void getQueryList(boolean isLoadMore) {
        // A fresh query resets to page 1; a load-more keeps the page that onLoadmore already
        // advanced.
        if (!isLoadMore) page = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", page);
        map.put("pageSize", 20);
        // The custom range is used only when both dates are set; otherwise the request covers the
        // current day only.
        if (EmptyUtils.isEmpty(startTime) || EmptyUtils.isEmpty(endTime)) {
            map.put("startTime", DateUtils.getCurrentDateString("yyyy-MM-dd 00:00:00"));
            map.put("endTime", DateUtils.getCurrentDateString("yyyy-MM-dd 23:59:59"));
        } else {
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        }
        map.put("state", state);
        map.put("payType", payType);
        if ("5".equals(payType)) {
            //查询欠款时增加isPayment=0
            map.put("isPayment", 0);
        }
        // Only one search key is sent, chosen by searchFlag; the text is trimmed, so input made
        // only of whitespace counts as empty.
        if (EmptyUtils.isNotEmpty(etSearch.getText().toString().trim())) {
            if (searchFlag == 0) {
                map.put("displayKey", etSearch.getText().toString().trim());
            } else if (searchFlag == 1) {
                map.put("memberKey", etSearch.getText().toString().trim());
            } else if (searchFlag == 2) {
                map.put("orderNo", etSearch.getText().toString().trim());
            }
        } else {
            map.put("displayKey", null);
            map.put("memberKey", null);
            map.put("orderNo", null);
        }
        // OkGo calls onSuccess or onError and then onFinish, so clearing the list, rolling back
        // the page and updating the UI are split across these three callbacks.
        OkGoUtils.getQueryList(this, map,
                new ApiRespCallBack<ApiResp<QueryList>>(true) {
                    @Override
                    public void onSuccess(Response<ApiResp<QueryList>> response) {
                        // On a refresh the old rows are dropped only after a response succeeds, so
                        // a failed refresh leaves the previous list visible.
                        if (!isLoadMore) queryList.clear();
                        // A missing body, data or item list adds nothing; on a refresh that leaves
                        // the list empty, which shows llQueryEmpty.
                        if (EmptyUtils.isNotEmpty(response.body()) &&
                                EmptyUtils.isNotEmpty(response.body().getData()) &&
                                EmptyUtils.isNotEmpty(response.body().getData().getItems())) {
                            queryList.addAll(response.body().getData().getItems());
                        }
                    }

                    @Override
                    public void onError(Response<ApiResp<QueryList>> response) {
                        super.onError(response);
                        // Undoes the increment from onLoadmore so the same page is requested again
                        // next time.
                        if (isLoadMore) page--;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops whichever indicator this request was started for.
                        if (!isLoadMore) {
                            refreshQueryList.finishRefresh();
                        } else {
                            refreshQueryList.finishLoadmore();
                        }
                        queryAdapter.notifyDataSetChanged();
                        // The empty view shows whenever the list ends up empty, after either
                        // success or failure.
                        llQueryEmpty.setVisibility(EmptyUtils.isEmpty(queryList) ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * 条件筛选
     */
    private void filterPop() {
        // Built once; its initial state and payType are read only here, and later tab changes
        // reach it through setStatus.
        if (EmptyUtils.isEmpty(filterPopup)) {
            filterPopup = new QueryFilterPopup(mContext, state, payType);
            filterPopup.setOnClickListener(new QueryFilterPopup.OnClickListener() {
                @Override
                public void onClick(int id) {
                    switch (id) {
                        // Only confirm closes the popup and runs a query; the other buttons only
                        // change the filter fields, which take effect on the next query.
                        case R.id.tvConfirm://筛选弹框的确认
                            filterPopup.dismiss();
                            getQueryList(false);
                            break;
                        case R.id.tvToday://今天
                            startTime = DateUtils.getCurrentDateString("yyyy-MM-dd") + " 00:00:00";
                            endTime = DateUtils.getCurrentDateString("yyyy-MM-dd") + " 23:59:59";
                            break;
                        case R.id.tvYesterday://昨天
                            startTime = DateUtils.getFormatYestoday("yyyy-MM-dd") + " 00:00:00";
                            endTime = DateUtils.getFormatYestoday("yyyy-MM-dd") + " 23:59:59";
                            break;
                        case R.id.tvMonth://本月
                            // The pattern ends in a fixed 01 instead of dd, so the range runs from
                            // the first day of the current month to the end of today.
                            startTime = DateUtils.getCurrentDateString("yyyy-MM-01") + " 00:00:00";
                            endTime = DateUtils.getCurrentDateString("yyyy-MM-dd") + " 23:59:59";
                            break;
                        case R.id.tvOther://其他
                            // The custom range is set later in the showDateBetweenDialog callback,
                            // not here.
                            showDateBetweenDialog();
                            break;
                        case R.id.tvAgain://重置
                            // Clearing both dates makes getQueryList fall back to today, and the
                            // tabs return to position 0 with state "22"; searchFlag and the search
                            // text are left as they are.
                            startTime = null;
                            endTime = null;
                            payType = null;
                            for (FilterTitle f : titleList) {
                                f.setSelected(false);
                            }
                            state = "22";
                            titleList.get(0).setSelected(true);
                            topAdapter.notifyDataSetChanged();
                            break;
                        //title
                        case R.id.tvStatusConfirm://已确认
                            // The three status buttons repeat the tab handler for positions 0, 1
                            // and 2 and update the tab selection so that both controls agree.
                            state = "22";
                            payType = null;
                            for (FilterTitle f : titleList) {
                                f.setSelected(false);
                            }
                            titleList.get(0).setSelected(true);
                            topAdapter.notifyDataSetChanged();
                            break;
                        case R.id.tvStatusComplete://已完成
                            state = "80";
                            payType = null;
                            for (FilterTitle f : titleList) {
                                f.setSelected(false);
                            }
                            titleList.get(1).setSelected(true);
                            topAdapter.notifyDataSetChanged();
                            break;
                        case R.id.tvStatusRepay://欠款
                            state = null;
                            payType = "5";
                            for (FilterTitle f : titleList) {
                                f.setSelected(false);
                            }
                            titleList.get(2).setSelected(true);
                            topAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            });
        }
        // Shown anchored to R.id.rlTop each time, reusing the same instance.
        filterPopup.showPopupWindow(R.id.rlTop);
    }

    /**
     * 搜索列表
     */
    private void searchPop() {
        // Created once and reused on later clicks.
        if (EmptyUtils.isEmpty(searchPop)) {
            searchPop = new SearchSelectPopup(mContext, true);
            searchPop.setOnClickListener(new SearchSelectPopup.OnClickListener() {
                @Override
                public void onClick(String str) {
                    switch (str) {
                        case "商品名称":
                            searchFlag = 0;
                            // Changing the search field clears the box, so an old term is never
                            // sent under the new key; if the box held text, the text watcher
                            // schedules a refresh.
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
     * 其他日期搜索
     */
    private void showDateBetweenDialog() {
        // A new date picker is created on each call.
        DateBetweenPopup dateBetweenPopup = new DateBetweenPopup(mContext);
        dateBetweenPopup.showAndListener(new DateBetweenPopup.OnSureChickListener() {
            @Override
            public void onSureClick(String startDate, String endDate) {
                // The dates are compared as strings, which puts them in correct order only when
                // both sides share one fixed-width layout such as yyyy-MM-dd. A choice that fails
                // these checks only shows a toast and leaves startTime and endTime unchanged.
                if (startDate.compareTo(DateUtils.getCurrentDate()) > 0) {
                    MyToastUtils.showShort("开始日期不能晚于当前日期");
                } else if (endDate.compareTo(DateUtils.getCurrentDate()) > 0) {
                    MyToastUtils.showShort("结束日期不能晚于当前日期");
                } else if (startDate.compareTo(endDate) > 0) {
                    MyToastUtils.showShort("开始日期不能晚于结束日期");
                } else {
                    // Covers whole days: the start gets 00:00:00 and the end gets 23:59:59, the
                    // same bounds the preset buttons use.
                    startTime = startDate + " 00:00:00";
                    endTime = endDate + " 23:59:59";
                    // filterPopup is non-null here because this dialog is opened only from its
                    // listener; a one-day range shows one date, and a longer one shows both joined
                    // by 至.
                    filterPopup.setOtherDate(startDate.equals(endDate) ? startDate : startDate + "至" + endDate);
                }
            }
        });
    }

    /**
     * 更新查询列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any MessageEvent with type "UpdateQuery" reloads page 1 on the main thread; other types
        // are ignored.
        if (event.type.equals("UpdateQuery")) getQueryList(false);
    }

    /**
     * EventBus传递消息实体类
     */
    public static class MessageEvent {
        /**
         * Event key that onMessageEvent compares against "UpdateQuery".
         */
        public String type;

        public MessageEvent(String type) {
            this.type = type;
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Reached 500 ms after the last text change whose message removeMessages did not cancel.
        switch (message.what) {
            case SEARCH_QUERY:
                getQueryList(false);
                break;
        }
        // Passes every message, SEARCH_QUERY included, on to the superclass.
        return super.handleMessage(message);
    }
}
