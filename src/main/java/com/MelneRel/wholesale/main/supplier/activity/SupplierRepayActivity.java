/*
 * Shows a paged list of repayment records for one supplier, whose id comes from the activity's
 * start data, and lets the user pull to refresh or scroll to load more. onCreate binds the views,
 * initVariables creates the shared list and the adapter built on it, and bindData wires the list
 * view and refresh listener and then fires the first request. Every request goes through
 * getRepayList, which fetches 20 items for the current page. On success a refresh replaces the
 * list contents and a load-more appends to them. The finish callback ends the running animation,
 * redraws the adapter and shows the empty view when the list holds nothing.
 */
package com.MelneRel.wholesale.main.supplier.activity;

import android.os.Bundle;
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
import com.MelneRel.wholesale.main.member.adapter.MemberRepayAdapter;
import com.MelneRel.wholesale.main.member.model.MemberRepayResp;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class SupplierRepayActivity extends BaseActivity {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.refreshList)
    SmartRefreshLayout refreshList;
    @BindView(R.id.rvRepay)
    RecyclerView rvRepay;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    /**
     * Handed to the adapter at creation and afterwards only cleared and appended to, never
     * reassigned.
     */
    private List<MemberRepayResp.ItemsBean> repayList;
    private MemberRepayAdapter adapter;
    private String supplierId;
    /**
     * 1-based page number; refresh resets it to 1, each load-more adds 1 before requesting and a
     * failed load-more takes it back.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_repay);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        // Binding must come after setContentView and before bindData, because bindData uses the
        // bound views right away.
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        // Read once here and sent unchanged with every page request.
        supplierId = getData().getString("supplierId");
        repayList = new ArrayList<>();
        adapter = new MemberRepayAdapter(repayList);
    }

    @Override
    protected void bindData() {
        txtTopTitleCenterName.setText("还款记录");
        txtTitleRightName.setVisibility(View.GONE);
        rvRepay.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvRepay.setAdapter(adapter);

        // getRepayList(false) resets page to 1 as well, so this only fixes the value before the
        // first load-more can run.
        page = 1;
        refreshList.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getRepayList(false);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented even when the previous request returned no items, so a later
                // load-more asks for the page after it; a failed request steps it back.
                page++;
                getRepayList(true);
            }
        });
        // The first load runs as a refresh, so it clears the list and ends with finishRefresh.
        getRepayList(false);
    }

    @OnClick(R.id.btnTopLeft)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * With isLoadMore false, page is reset to 1 and a successful response replaces the rows; with
     * true, page stays as the listener set it and rows are appended. Example: with page at 2, a
     * load-more requests page 3; if that fails, onError puts page back to 2, so the next scroll
     * asks for page 3 again.
     */
    private void getRepayList(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        }
        // Page size is fixed at 20, and supplierId limits the records to one supplier.
        OkGoUtils.repayList_v2(mContext, page, 20, supplierId, new ApiRespCallBack<ApiResp<MemberRepayResp>>() {
            @Override
            public void onSuccess(Response<ApiResp<MemberRepayResp>> response) {
                // The list is cleared only on success, so a failed refresh keeps the rows already
                // shown.
                if (!isLoadMore) {
                    repayList.clear();
                }
                // Each level is checked before the next is read, so a null body, null data or
                // empty items add nothing, and a refresh in that case leaves the list empty.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData()) && EmptyUtils.isNotEmpty(response.body().getData().getItems())) {
                    repayList.addAll(response.body().getData().getItems());
                }
            }

            @Override
            public void onError(Response<ApiResp<MemberRepayResp>> response) {
                super.onError(response);
                if (isLoadMore) page--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isLoadMore) {
                    refreshList.finishRefresh();
                } else {
                    refreshList.finishLoadmore();
                }
                // Redrawing and the empty check sit in onFinish so they reflect the list after
                // both successful and failed requests.
                adapter.notifyDataSetChanged();
                llEmpty.setVisibility(EmptyUtils.isEmpty(repayList) ? View.VISIBLE : View.GONE);
            }
        });
    }
}
