/*
 * Shows one supplier's transaction orders as a paged list, filtered by a date range and by either
 * product name or order number. Every reload goes through getQueryList, whether it comes from
 * pull-to-refresh, load-more, a date choice or typing in the search box. Typing is debounced
 * through SEARCH_QUERY messages on mHandler. The filter state in startTime, endTime, searchFlag
 * and the search text is read fresh on each request. Results accumulate in queryList, which is the
 * same list the adapter renders, so item positions index it directly.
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
import com.MelneRel.wholesale.main.query.model.QueryList;
import com.MelneRel.wholesale.main.supplier.adapter.SupplierQueryAdapter;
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
 * 供应商 - 交易记录页
 */
public class SupplierHistoryActivity extends BaseActivity {

    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.etSearch)
    MyClearEditText etSearch;
    /**
     * Bound to the date tab; its text is replaced with the label of the chosen range.
     */
    @BindView(R.id.tvSalesListDate)
    TextView tvQueryDate;
    @BindView(R.id.refreshMemberSalesList)
    SmartRefreshLayout refreshQueryList;
    @BindView(R.id.rvMemberSalesList)
    RecyclerView rvQueryList;
    @BindView(R.id.llMemberSalesListEmpty)
    LinearLayout llQueryListEmpty;

    /**
     * Message code for the debounced search; handleMessage turns it into a first-page reload.
     */
    private final int SEARCH_QUERY = 10001;

    private String supplierId;
    private DateSelectPopup datePopup;
    private SearchSelectPopup searchPopup;
    /**
     * Both stay null until a date range is picked; while either is empty, requests use the whole
     * of today instead.
     */
    private String startTime, endTime;
    /**
     * 0 sends the search text as displayKey and 1 as orderNo; the default 0 means product-name
     * search.
     */
    private int searchFlag;
    private List<QueryList.ItemsBeanX> queryList;
    private SupplierQueryAdapter queryAdapter;
    /**
     * One-based page index, shared by refresh and load-more and sent as pageIndex.
     */
    private int page;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_supplier_history);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        // getData() can fail when the activity was started without extras; the exception is
        // swallowed so the empty check below handles it.
        try {
            supplierId = getData().getString("supplierId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(supplierId)) {
            MyToastUtils.showShort("供应商交易记录信息有误！");
            finish();
        }
        txtTopTitleCenterName.setText("交易记录");
        txtTitleRightName.setVisibility(View.GONE);
        queryList = new ArrayList<>();
        // The adapter holds queryList itself, so clearing or appending to the list followed by
        // notifyDataSetChanged is how the view is updated.
        queryAdapter = new SupplierQueryAdapter(queryList);
        page = 1;
    }

    @Override
    protected void bindData() {
        etSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancelling any pending search before scheduling a new one means only the last
                // edit within 500 ms triggers a request.
                mHandler.removeMessages(SEARCH_QUERY);
                // A change on already-empty text with no characters inserted or removed is
                // ignored; clearing non-empty text has before > 0 and still schedules a reload.
                if (!(StringUtils.isEmpty(s) && start == 0 && before == 0 && count == 0)) {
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
                // The clicked position indexes queryList directly because the adapter renders that
                // same list.
                bundle.putString("orderNo", queryList.get(position).getOrderNo());
                bundle.putString("supplierId", supplierId);
                intent2Activity(SupplierQueryDetailActivity.class, bundle);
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
                // The page is advanced before the request and rolled back if it fails, so a
                // failed load-more asks for the same page on the next attempt.
                ++page;
                getQueryList(true);
            }
        });
        // Initial load of page 1 with the default filter of today and no search text.
        getQueryList(false);
    }

    @OnClick({R.id.btnTopLeft, R.id.tvSearch, R.id.tvSalesListDate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:   //返回
                finish();
                break;
            case R.id.tvSearch:     //搜索
                searchPop();
                break;
            case R.id.tvSalesListDate:     //时间
                showDateSelectPop();
                break;
        }
    }

    //进行搜索的刷新
    private void getQueryList(final boolean isLoadMore) {
        // Any non-load-more call restarts from page 1, so a new filter never appends to old pages.
        if (!isLoadMore) {
            page = 1;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", page);
        map.put("pageSize", 20);
        // The range is used only when both ends are set. Otherwise it covers today, from 00:00:00
        // to 23:59:59.
        if (EmptyUtils.isEmpty(startTime) || EmptyUtils.isEmpty(endTime)) {
            map.put("startTime", DateUtils.getCurrentDateString("yyyy-MM-dd 00:00:00"));
            map.put("endTime", DateUtils.getCurrentDateString("yyyy-MM-dd 23:59:59"));
        } else {
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        }
        map.put("supplierId", supplierId);
        // Text is trimmed first, so whitespace-only input counts as empty and sends no key.
        if (EmptyUtils.isNotEmpty(etSearch.getText().toString().trim())) {
            if (searchFlag == 0) {
                map.put("displayKey", etSearch.getText().toString().trim());
            } else if (searchFlag == 1) {
                map.put("orderNo", etSearch.getText().toString().trim());
            }
        } else {
            // Both keys are sent explicitly as null when the box is empty, whatever searchFlag
            // holds.
            map.put("displayKey", null);
            map.put("orderNo", null);
        }
        OkGoUtils.orderListSupplier(this, map, new ApiRespCallBack<ApiResp<QueryList>>(true) {

            @Override
            public void onSuccess(Response<ApiResp<QueryList>> response) {
                // The list is cleared only once a refresh succeeds, so a failed refresh keeps the
                // rows already shown.
                if (!isLoadMore) {
                    queryList.clear();
                }
                if (EmptyUtils.isNotEmpty(response.body())
                        && EmptyUtils.isNotEmpty(response.body().getData())
                        && EmptyUtils.isNotEmpty(response.body().getData().getItems())) {
                    // Each response's items are appended; an empty or missing body adds nothing,
                    // which on a refresh leaves the list empty.
                    queryList.addAll(response.body().getData().getItems());
                }
            }

            @Override
            public void onError(Response<ApiResp<QueryList>> response) {
                super.onError(response);
                if (isLoadMore) page--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops whichever indicator this request started, then redraws and shows the empty
                // view when queryList has no rows.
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

    //选择时间
    private void showDateSelectPop() {
        // The popup is built once and reused, so its listener is attached only on first use.
        if (EmptyUtils.isEmpty(datePopup)) {
            datePopup = new DateSelectPopup(mContext);
            datePopup.setOnClickListener(new DateSelectPopup.OnClickListener() {
                @Override
                public void onClick(String text) {
                    switch (text) {
                        case "今天":
                            changeDateRefresh(DateUtils.getCurrentDateString("yyyy-MM-dd"),
                                    DateUtils.getCurrentDateString("yyyy-MM-dd"), text);
                            break;
                        case "昨天":
                            changeDateRefresh(DateUtils.getFormatYestoday("yyyy-MM-dd"),
                                    DateUtils.getFormatYestoday("yyyy-MM-dd"), text);
                            break;
                        case "本月":
                            // The pattern pins the day to 01, giving the first day of the current
                            // month through today.
                            changeDateRefresh(DateUtils.getCurrentDateString("yyyy-MM-01"),
                                    DateUtils.getCurrentDateString("yyyy-MM-dd"), text);
                            break;
                        case "其他":
                            showDateBetweenDialog();
                            break;
                    }
                }
            });
        }
        // The date popup anchors to the rlSalesListDate view.
        datePopup.showPopupWindow(R.id.rlSalesListDate);
    }

    /**
     * Takes plain day strings and widens them to whole days: a start day D becomes "D 00:00:00"
     * and an end day E becomes "E 23:59:59". It then reloads from page 1.
     */
    private void changeDateRefresh(String start, String end, String txt) {
        startTime = start + " 00:00:00";
        endTime = end + " 23:59:59";
        tvQueryDate.setText(txt);
        getQueryList(false);
    }

    //选择起止日期
    private void showDateBetweenDialog() {
        new DateBetweenPopup(mContext).showAndListener(new DateBetweenPopup.OnSureChickListener() {
            @Override
            public void onSureClick(String start, String end) {
                // Dates are compared as strings, which orders them correctly only when both sides
                // use the same zero-padded year-month-day layout.
                if (start.compareTo(DateUtils.getCurrentDate()) > 0) {
                    MyToastUtils.showShort("开始日期不能晚于当前日期");
                } else if (end.compareTo(DateUtils.getCurrentDate()) > 0) {
                    MyToastUtils.showShort("结束日期不能晚于当前日期");
                } else if (start.compareTo(end) > 0) {
                    MyToastUtils.showShort("开始日期不能晚于结束日期");
                } else {
                    // A one-day range is labelled with that single day; otherwise the label joins
                    // start and end with "至".
                    changeDateRefresh(start, end, start.equals(end) ? start : (start + "至" + end));
                }
            }
        });
    }

    //选择搜索
    private void searchPop() {
        // Built once and reused. The search popup anchors to the same rlSalesListDate view as the
        // date popup.
        if (EmptyUtils.isEmpty(searchPopup)) {
            searchPopup = new SearchSelectPopup(mContext, false);
            searchPopup.setOnClickListener(new SearchSelectPopup.OnClickListener() {
                @Override
                public void onClick(String text) {
                    switch (text) {
                        case "商品名称":
                            searchFlag = 0;
                            // Clearing the box fires the text watcher, so switching mode while
                            // text is present also schedules a debounced reload.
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
        searchPopup.showPopupWindow(R.id.rlSalesListDate);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SEARCH_QUERY:
                getQueryList(false);
                break;
        }
        // SEARCH_QUERY is handled here and the message is still passed to the superclass.
        return super.handleMessage(msg);
    }
}
