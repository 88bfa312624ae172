/*
 * Shows one member's transactions as a paged list with pull-to-refresh and load-more, filtered by
 * a date range and by a product-name or order-number search. The first load, every refresh, every
 * date choice and every pause in typing all call getQueryList(false). That method builds the
 * request from the shared fields page, startTime, endTime and searchFlag plus the current search
 * text. Load-more instead raises page and calls getQueryList(true), which appends rows. Rows land
 * in queryList in onSuccess, and onFinish then stops the spinner, redraws the adapter and toggles
 * the empty view. initVariables must run before bindData, because bindData attaches the adapter
 * and starts the first query with memberId.
 */
package com.MelneRel.wholesale.main.member.activity;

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
import com.MelneRel.wholesale.main.query.activity.QueryDetailActivity;
import com.MelneRel.wholesale.main.query.adapter.QueryAdapter;
import com.MelneRel.wholesale.main.query.model.QueryList;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.DateUtils;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.DateBetweenPopup;
import com.MelneRel.wholesale.widget.popup.DateSelectPopup;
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

/**
 * 会员交易列表
 */

public class MemberHistoryActivity extends BaseActivity {

    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.etSearch)
    MyClearEditText etSearch;
    @BindView(R.id.tvSalesListDate)
    TextView tvQueryDate;
    @BindView(R.id.refreshMemberSalesList)
    SmartRefreshLayout refreshQueryList;
    @BindView(R.id.rvMemberSalesList)
    RecyclerView rvQueryList;
    @BindView(R.id.llMemberSalesListEmpty)
    LinearLayout llQueryListEmpty;

    /**
     * What code for the delayed search message: the text watcher posts it, and handleMessage turns
     * it into a fresh first-page query.
     */
    private final int SEARCH_QUERY = 10001;

    private List<QueryList.ItemsBeanX> queryList;
    private QueryAdapter queryAdapter;
    private DateSelectPopup datePopup;
    private SearchSelectPopup searchPopup;
    /**
     * 1-based page sent as pageIndex. Every fresh query resets it to 1; load-more raises it, and
     * onError lowers it again when that load fails.
     */
    private int page;
    /**
     * Full "yyyy-MM-dd HH:mm:ss" bounds set only by changeDateRefresh. While either one is empty,
     * the query falls back to today from 00:00:00 to 23:59:59.
     */
    private String startTime, endTime;
    /**
     * Starts at 0, so search text is sent as displayKey until the user picks the order-number
     * option in the search popup.
     */
    private int searchFlag;//0商品名称，1订单编号
    private String memberId;//客户ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_history);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        try {
            // Any exception while reading the extras is swallowed here. memberId then stays null
            // and is handled by the check below.
            memberId = getData().getString("memberId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a member id the list cannot be scoped to one member, so the user gets a toast
        // and the activity is finished.
        if (StringUtils.isEmpty(memberId)) {
            MyToastUtils.showShort("客户交易记录信息有误！");
            finish();
        }


        txtTopTitleCenterName.setText("交易记录");
        txtTitleRightName.setVisibility(View.GONE);

        queryList = new ArrayList<>();
        // The adapter is built on queryList. getQueryList edits that list in place and then calls
        // notifyDataSetChanged.
        queryAdapter = new QueryAdapter(queryList);

        page = 1;
    }

    @Override
    protected void bindData() {
        etSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Each edit cancels the pending search and schedules a new one 500 ms later, so
                // only a pause in typing sends a request; typing "abc" quickly sends one query,
                // for "abc".
                mHandler.removeMessages(SEARCH_QUERY);
                // The only skipped case is an empty box with start, before and count all zero,
                // such as setText("") on a box that is already empty. Clearing a box that held
                // text still schedules a query, which drops the filter.
                if (!StringUtils.isEmpty(text) || start != 0 || before != 0 || count != 0) {
                    mHandler.sendEmptyMessageDelayed(SEARCH_QUERY, 500);
                }
            }
        });
        rvQueryList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvQueryList.setAdapter(queryAdapter);

        queryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped row's order number is passed under the key "orderNo" to the detail
                // screen.
                bundle.putString("orderNo", queryList.get(position).getOrderNo());
                intent2Activity(QueryDetailActivity.class, bundle);
            }
        });

        refreshQueryList.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getQueryList(false);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // After the first page, page becomes 2 and getQueryList(true) appends the next 20
                // rows; if that request fails, onError puts page back to 1.
                page++;
                getQueryList(true);
            }
        });

        // First load: page 1, today's full day, and whatever the search box holds (empty at
        // start).
        getQueryList(false);
    }

    @OnClick({R.id.btnTopLeft, R.id.tvSalesListDate, R.id.tvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.tvSearch://搜索
                searchPop();
                break;
            case R.id.tvSalesListDate://日期搜索
                showDateSelectPop();
                break;
        }
    }


    /**
     * 获取pos查询列表
     */
    private void getQueryList(final boolean isLoadMore) {
        // A fresh query always restarts at page 1, whatever value page holds, so a filter change
        // never continues from a later page.
        if (!isLoadMore) {
            page = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", page);
        map.put("pageSize", 20);
        // Either bound empty means the screen is still on its default, so both bounds are taken
        // from today's date.
        if (EmptyUtils.isEmpty(startTime) || EmptyUtils.isEmpty(endTime)) {
            //今日时间
            map.put("startTime", DateUtils.getCurrentDateString("yyyy-MM-dd 00:00:00"));
            map.put("endTime", DateUtils.getCurrentDateString("yyyy-MM-dd 23:59:59"));
        } else {
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        }
        map.put("memberId", memberId);
        // The trimmed text goes to displayKey or orderNo, depending on searchFlag; text made only
        // of spaces counts as empty.
        if (EmptyUtils.isNotEmpty(etSearch.getText().toString().trim())) {
            if (searchFlag == 0) {
                map.put("displayKey", etSearch.getText().toString().trim());
            } else if (searchFlag == 1) {
                map.put("orderNo", etSearch.getText().toString().trim());
            }

        } else {
            map.put("displayKey", null);
            map.put("orderNo", null);
        }
        OkGoUtils.getQueryList(this, map, new ApiRespCallBack<ApiResp<QueryList>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<QueryList>> response) {
                // Only a successful fresh query clears the list, so a failed refresh keeps the
                // rows already on screen.
                if (!isLoadMore) {
                    queryList.clear();
                }
                // Body, data and item list are each checked, so a missing level adds nothing
                // instead of throwing; after a clear, this leaves the list empty.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData()) && EmptyUtils.isNotEmpty(response.body().getData().getItems())) {
                    queryList.addAll(response.body().getData().getItems());
                }
            }

            @Override
            public void onError(Response<ApiResp<QueryList>> response) {
                super.onError(response);
                // Undoes the page++ from onLoadmore, so the next load-more asks for the same page
                // again.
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

                llQueryListEmpty.setVisibility(EmptyUtils.isEmpty(queryList) ? View.VISIBLE : View.GONE);

            }
        });
    }

    /**
     * 日期选择下拉框
     */
    private void showDateSelectPop() {
        // The popup and its listener are built on first use and reused on later taps.
        if (EmptyUtils.isEmpty(datePopup)) {
            datePopup = new DateSelectPopup(mContext);
            datePopup.setOnClickListener(new DateSelectPopup.OnClickListener() {
                @Override
                public void onClick(String itemName) {
                    switch (itemName) {
                        case "今天":
                            // Today and yesterday pass the same date as start and end;
                            // changeDateRefresh widens it to the whole day.
                            changeDateRefresh(DateUtils.getCurrentDateString("yyyy-MM-dd"), DateUtils.getCurrentDateString("yyyy-MM-dd"), itemName);
                            break;
                        case "昨天":
                            changeDateRefresh(DateUtils.getFormatYestoday("yyyy-MM-dd"), DateUtils.getFormatYestoday("yyyy-MM-dd"), itemName);
                            break;
                        case "本月":
                            // The format fixes the day at 01, so the range runs from the first of
                            // the current month to today.
                            changeDateRefresh(DateUtils.getCurrentDateString("yyyy-MM-01"), DateUtils.getCurrentDateString("yyyy-MM-dd"), itemName);
                            break;
                        case "其他":
                            // A custom range goes through a dialog, which checks the dates before
                            // it calls changeDateRefresh.
                            showDateBetweenDialog();
                            break;
                    }
                }
            });
        }
        datePopup.showPopupWindow(R.id.rlSalesListDate);
    }

    /**
     * 改变时间刷新数据
     */
    private void changeDateRefresh(String startTime, String endTime, String date) {
        // Callers pass bare dates, and these times widen them to whole days; start and end both
        // set to today covers today from 00:00:00 to 23:59:59.
        this.startTime = startTime + " 00:00:00";
        this.endTime = endTime + " 23:59:59";
        // The label shows the option's name, or the chosen date or range.
        tvQueryDate.setText(date);

        getQueryList(false);
    }

    /**
     * 日期选择弹框
     */
    private void showDateBetweenDialog() {
        new DateBetweenPopup(mContext).showAndListener(new DateBetweenPopup.OnSureChickListener() {
            @Override
            public void onSureClick(String beginDate, String endDate) {
                // The dates are compared as strings, so the order is right only while both sides
                // use the same zero-padded format. The first failing check shows its toast, and no
                // query is sent.
                if (beginDate.compareTo(DateUtils.getCurrentDate()) > 0) {
                    MyToastUtils.showShort("开始日期不能晚于当前日期");
                } else if (endDate.compareTo(DateUtils.getCurrentDate()) > 0) {
                    MyToastUtils.showShort("结束日期不能晚于当前日期");
                } else if (beginDate.compareTo(endDate) > 0) {
                    MyToastUtils.showShort("开始日期不能晚于结束日期");
                } else {
                    // A one-day range is labelled with that date alone; otherwise the label is
                    // "begin至end".
                    changeDateRefresh(beginDate, endDate, beginDate.equals(endDate) ? beginDate : (beginDate + "至" + endDate));
                }
            }
        });
    }

    /**
     * 弹出搜索框弹出层
     */
    private void searchPop() {
        if (EmptyUtils.isEmpty(searchPopup)) {
            // Built once and reused on later taps.
            searchPopup = new SearchSelectPopup(mContext, false);
            searchPopup.setOnClickListener(new SearchSelectPopup.OnClickListener() {
                @Override
                public void onClick(String itemName) {
                    switch (itemName) {
                        case "商品名称":
                            searchFlag = 0;
                            // Clearing the box fires the text watcher. If the box held text, that
                            // schedules a new query, so the old term is not sent again under the
                            // other key.
                            etSearch.setText("");
                            etSearch.setHint("商品名称");
                            break;
                        case "订单编号":
                            searchFlag = 1;
                            etSearch.setText("");
                            etSearch.setHint("订单编号");
                            break;
                    }
                }
            });
        }
        // Anchored to the same view as the date popup.
        searchPopup.showPopupWindow(R.id.rlSalesListDate);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SEARCH_QUERY:
                // Arrives 500 ms after the last qualifying edit and always runs a fresh first-page
                // query with the current text and filters.
                getQueryList(false);
                break;
        }
        return super.handleMessage(msg);
    }
}
