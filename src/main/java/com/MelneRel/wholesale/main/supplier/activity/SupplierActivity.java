/*
 * Shows a paged, searchable, filterable supplier list and routes taps to the detail, sales and
 * add-supplier screens. Every reload goes through getSupplierList, which builds its query from
 * shared fields (page, startTime, endTime, status and the search text). Its onFinish stops the
 * refresh or load-more animation, sets the adapter's sales mode, redraws the list and toggles the
 * empty view. Reloads come from debounced typing via the base handler and handleMessage,
 * pull-to-refresh, load-more, the filter popup's confirm button and an "UpdateSupplier" EventBus
 * event. The filter and custom-date popups only change the shared fields, which take effect on the
 * next fetch.
 */
package com.MelneRel.wholesale.main.supplier.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.photo.model.Bimp;
import com.MelneRel.wholesale.main.supplier.adapter.SupplierAdapter;
import com.MelneRel.wholesale.main.supplier.model.SupplierResp;
import com.MelneRel.wholesale.main.supplier.widget.SupplierFilterPopup;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.DateUtils;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.DateBetweenPopup;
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
 * 供应商主页
 */
public class SupplierActivity extends BaseActivity {
    @BindView(R.id.etSearch)
    MyClearEditText etSearch;
    @BindView(R.id.rvSupplier)
    RecyclerView rvSupplier;
    @BindView(R.id.refreshSupplier)
    SmartRefreshLayout refreshSupplier;
    @BindView(R.id.rlEmpty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tvSum)
    TextView tvSum;
    @BindView(R.id.tvSumDesc)
    TextView tvSumDesc;
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;

    /**
     * Backing list shared with the adapter, which was built around this instance and is only told
     * to redraw, so fetch results are added to it in place rather than by assigning a new list.
     */
    private List<SupplierResp.ItemsBean> supplierList;
    private SupplierAdapter supplierAdapter;

    /**
     * Message code for the debounced search, posted to mHandler by the text watcher and handled in
     * handleMessage.
     */
    private static final int SEARCH_SUPPLIER = 10001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_supplier);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so MessageEvent is delivered only while
        // the activity exists.
        EventBus.getDefault().register(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        AllApplication.getInstance().addActivity(this);
        Bimp.tempSelectBitmap.clear();
        // initVariables must run first: bindData attaches the adapter created there, and its first
        // fetch fills supplierList.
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
        txtTopTitleCenterName.setText("供应商管理");
        txtTitleRightName.setVisibility(View.GONE);
        supplierList = new ArrayList<>();
        supplierAdapter = new SupplierAdapter(supplierList, true);
        page = 1;
    }

    @Override
    protected void bindData() {
        etSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the pending search and restarts the timer, so a search
                // runs only after typing pauses for 500 ms.
                mHandler.removeMessages(SEARCH_SUPPLIER);
                // Scheduling is skipped only for a no-op change on an empty field (start, before
                // and count all zero). Deleting the last character "a" gives start 0, before 1,
                // count 0, so the search still runs and reloads the unfiltered list.
                if (!(StringUtils.isEmpty(s) && start == 0 && before == 0 && count == 0)) {
                    mHandler.sendEmptyMessageDelayed(SEARCH_SUPPLIER, 500);
                }
            }
        });
        refreshSupplier.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getSupplierList(false);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request and rolled back if it fails, so the next
                // load-more asks for the same page.
                page++;
                getSupplierList(true);
            }
        });

        rvSupplier.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvSupplier.setAdapter(supplierAdapter);
        supplierAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Opening supplier details needs the info permission; without it only a toast is
                // shown.
                if (AppRunCache.containsPermissions("supplier.management.info")) {
                    Bundle bundle = new Bundle();
                    // The click position is used directly as an index into supplierList.
                    bundle.putString("supplierId", supplierList.get(i).getSupplierId());
                    intent2Activity(SupplierDetailActivity.class, bundle);
                } else {
                    MyToastUtils.showShort("暂无此权限");
                }
            }
        });
        supplierAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the rlSales child is handled; it passes both the supplier id and name to
                // the sales screen. Other child ids are ignored.
                switch (view.getId()) {
                    case R.id.rlSales:
                        Bundle bundle = new Bundle();
                        bundle.putString("supplierId", supplierList.get(position).getSupplierId());
                        bundle.putString("supplierName", supplierList.get(position).getName());
                        intent2Activity(SupplierSalesActivity.class, bundle);
                        break;
                }
            }
        });

        // Initial load of page 1 with no date filter and the default status.
        getSupplierList(false);
    }

    @OnClick({R.id.btnTopLeft, R.id.ivAdd, R.id.ivFilter})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btnTopLeft: // 返回
                finish();
                break;
            case R.id.ivAdd:// 添加供应商
                // Adding a supplier needs the create permission; otherwise only a toast is shown.
                if (AppRunCache.containsPermissions("supplier.management.create")) {
                    intent2Activity(SupplierAddActivity.class);
                } else {
                    MyToastUtils.showShort("暂无此权限");
                }
                break;
            case R.id.ivFilter: // 筛选
                filterPop();
                break;
        }
    }

    // --------------------------------------------------------------------------------------------------------------------------供应商列表

    private int page;

    /**
     * 获取供应商列表
     */
    private void getSupplierList(final boolean isLoadMore) {
        // Every call that is not a load-more restarts at page 1, so refresh, search, filter
        // confirm and the event all reset paging.
        if (!isLoadMore)
            page = 1;
        Map<String, Object> map = new HashMap<>(16);
        map.put("pageIndex", page);
        // Pages are fixed at 20 rows; for example, page 3 asks for the third block of 20.
        map.put("pageSize", 20);
        // Both stay null until a date filter is chosen and return to null on reset.
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        // With no status chosen (null or empty, as after reset), "1" is sent, the same value the
        // start filter sets. Only the stop filter sends "0".
        map.put("status", EmptyUtils.isEmpty(status) ? "1" : status);
        // The trimmed search text is sent with every fetch; an empty field sends an empty string.
        map.put("supplierKey", etSearch.getText().toString().trim());
        OkGoUtils.getSupplierList(this, map, new ApiRespCallBack<ApiResp<SupplierResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SupplierResp>> response) {
                // The list is cleared here on success rather than before the request, so a failed
                // refresh leaves the old rows on screen.
                if (!isLoadMore)
                    supplierList.clear();
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    // The total comes from the server, not from the list size, and is updated only
                    // when both body and data are present.
                    tvSum.setText("供应商数：" + response.body().getData().getTotalCounts());
                    if (EmptyUtils.isNotEmpty(response.body().getData().getItems())) {
                        supplierList.addAll(response.body().getData().getItems());
                    }
                }
            }

            @Override
            public void onError(Response<ApiResp<SupplierResp>> response) {
                super.onError(response);
                if (isLoadMore) page--;
            }

            @Override
            public void onFinish() {
                // onFinish follows both success and error, so the animation stops and the list
                // redraws either way.
                super.onFinish();
                if (!isLoadMore)
                    refreshSupplier.finishRefresh();
                else
                    refreshSupplier.finishLoadmore();
                // Sales mode is turned off only while the stop status is selected (flagStop 2);
                // none (0) and start (1) turn it on. flagStop is read at finish time, so a status
                // picked in the popup also applies to any later refresh.
                if (flagStop == 2)
                    supplierAdapter.setSales(false);
                else
                    supplierAdapter.setSales(true);
                supplierAdapter.notifyDataSetChanged();
                // The empty view shows whenever the list is empty after the call, including after
                // a failed first load.
                rlEmpty.setVisibility(EmptyUtils.isEmpty(supplierList) ? View.VISIBLE : View.GONE);
            }
        });
    }

    private SupplierFilterPopup filterPopup;
    /**
     * flagDate: 0 none, 1 today, 2 yesterday, 3 this month, 4 custom. flagStop: 0 none, 1 start, 2
     * stop. They drive the summary text and the adapter's sales mode.
     */
    private int flagDate, flagStop;
    private String startTime, endTime, status;

    /**
     * 供应商筛选框
     */
    private void filterPop() {
        // The popup is created once and reused, so its listener and any custom date label persist
        // between openings.
        if (EmptyUtils.isEmpty(filterPopup)) {
            filterPopup = new SupplierFilterPopup(mContext);
            filterPopup.setOnClickListener(new SupplierFilterPopup.OnClickListener() {
                @Override
                public void onClick(int id) {
                    switch (id) {
                        case R.id.tvToday: // 今日
                            // Whole-day bounds are formed by appending the start and end times of
                            // day to the date string.
                            startTime = DateUtils.getCurrentDateString("yyyy-MM-dd") + " 00:00:00";
                            endTime = DateUtils.getCurrentDateString("yyyy-MM-dd") + " 23:59:59";
                            flagDate = 1;
                            break;
                        case R.id.tvYesterday: // 昨日
                            startTime = DateUtils.getFormatYestoday("yyyy-MM-dd") + " 00:00:00";
                            endTime = DateUtils.getFormatYestoday("yyyy-MM-dd") + " 23:59:59";
                            flagDate = 2;
                            break;
                        case R.id.tvMonth: // 本月
                            // The day part of this pattern is the literal 01, so the range runs
                            // from the first of the month to the end of today. On the 15th it
                            // covers the 1st at 00:00:00 through the 15th at 23:59:59.
                            startTime = DateUtils.getCurrentDateString("yyyy-MM-01") + " 00:00:00";
                            endTime = DateUtils.getCurrentDateString("yyyy-MM-dd") + " 23:59:59";
                            flagDate = 3;
                            break;
                        case R.id.tvOther: // 自定义
                            // flagDate becomes 4 when the dialog opens. startTime and endTime
                            // change only if the picked dates pass the checks in
                            // showDateBetweenDialog.
                            showDateBetweenDialog();
                            flagDate = 4;
                            break;
                        case R.id.tvAgain: // 重置
                            // Reset only clears the fields; the list reloads when confirm is
                            // pressed.
                            startTime = null;
                            endTime = null;
                            status = null;
                            flagDate = 0;
                            flagStop = 0;
                            break;
                        case R.id.tvConfirm: // 确认
                            filterPopup.dismiss();
                            // Reloads page 1 with whatever filter values are set at this moment.
                            getSupplierList(false);
                            // The summary joins the date label and status label. For example,
                            // flagDate 3 with flagStop 2 gives "（本月，停用）", and flagDate 0 with
                            // flagStop 0 leaves it empty.
                            String desc = "";
                            if (flagDate == 1) {
                                desc = "（今日）";
                                if (flagStop == 1) // 启用
                                    desc = "（今日，启用）";
                                else if (flagStop == 2) // 停用
                                    desc = "（今日，停用）";
                            } else if (flagDate == 2) {
                                desc = "（昨日）";
                                if (flagStop == 1) // 启用
                                    desc = "（昨日，启用）";
                                else if (flagStop == 2) // 停用
                                    desc = "（昨日，停用）";
                            } else if (flagDate == 3) {
                                desc = "（本月）";
                                if (flagStop == 1) // 启用
                                    desc = "（本月，启用）";
                                else if (flagStop == 2) // 停用
                                    desc = "（本月，停用）";
                            } else if (flagDate == 4) {
                                // The custom range uses the label stored in the popup by
                                // setOtherDate.
                                desc = "（" + filterPopup.getOtherDate() + "）";
                                if (flagStop == 1) // 启用
                                    desc = "（" + filterPopup.getOtherDate() + "，启用）";
                                else if (flagStop == 2) // 停用
                                    desc = "（" + filterPopup.getOtherDate() + "，停用）";
                            } else {
                                if (flagStop == 1) // 启用
                                    desc = "（启用）";
                                else if (flagStop == 2) // 停用
                                    desc = "（停用）";
                            }
                            tvSumDesc.setText(desc);
                            break;
                        case R.id.tvStart: // 启用
                            // Status values sent to the server: "1" for enabled, "0" for stopped.
                            status = "1";
                            flagStop = 1;
                            break;
                        case R.id.tvStop: // 停用
                            status = "0";
                            flagStop = 2;
                            break;
                    }
                }
            });
        }
        // The popup is shown anchored to the summary row.
        filterPopup.showPopupWindow(R.id.rlSum);
    }

    /**
     * 自定义日期选择弹框
     */
    private void showDateBetweenDialog() {
        new DateBetweenPopup(mContext).showAndListener(new DateBetweenPopup.OnSureChickListener() {
            @Override
            public void onSureClick(String start, String end) {
                // Dates are compared as strings, which orders them correctly only when both sides
                // use the same fixed-width date format. A rejected range shows a toast and leaves
                // startTime and endTime as they were.
                if (start.compareTo(DateUtils.getCurrentDate()) > 0) {
                    MyToastUtils.showShort("开始日期不能晚于当前日期");
                } else if (end.compareTo(DateUtils.getCurrentDate()) > 0) {
                    MyToastUtils.showShort("结束日期不能晚于当前日期");
                } else if (start.compareTo(end) > 0) {
                    MyToastUtils.showShort("开始日期不能晚于结束日期");
                } else {
                    startTime = start + " 00:00:00";
                    endTime = end + " 23:59:59";
                    // A single-day range is labeled with just that date; otherwise the label is
                    // start + "至" + end, e.g. two different dates joined by 至.
                    filterPopup.setOtherDate(start.equals(end) ? start : (start + "至" + end));
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only SEARCH_SUPPLIER triggers a reload; every message is still passed on to the base
        // handler.
        switch (msg.what) {
            case SEARCH_SUPPLIER:
                getSupplierList(false);
                break;
        }
        return super.handleMessage(msg);
    }

    // --------------------------------------------------------------------------------------------------------------------------EventBus

    /**
     * EventBus携带数据
     */
    public static class MessageEvent {
        /**
         * Checked in onMessageEvent; only "UpdateSupplier" triggers a reload.
         */
        public String type;

        public MessageEvent(String type) {
            this.type = type;
        }
    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SupplierActivity.MessageEvent event) {
        // Runs on the main thread and reloads page 1 with the current filters and search text.
        if (event.type.equals("UpdateSupplier"))
            getSupplierList(false);
    }
}
