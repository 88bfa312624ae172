/*
 * Lists one member's repayment records, 20 per page, with pull-to-refresh and load-more. The first
 * load and refresh call getRepayList(false), which restarts at page 1 and replaces the rows.
 * Load-more raises page and calls getRepayList(true), which appends rows. On success the rows go
 * into repayList; a failed load-more steps page back. In onFinish the matching spinner is stopped,
 * the adapter is redrawn and the empty view is shown when no rows remain. memberId comes from the
 * launch extras and is sent with every request, and initVariables must run before bindData, which
 * attaches the adapter and starts the first load.
 */
package com.MelneRel.wholesale.main.member.activity;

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

/**
 * 还款记录
 */
public class MemberRepayActivity extends BaseActivity {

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

    private List<MemberRepayResp.ItemsBean> repayList;
    private MemberRepayAdapter adapter;
    /**
     * 1-based page sent with each request; every fresh load resets it to 1.
     */
    private int page;
    private String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_repay);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        memberId = getData().getString("memberId");

        repayList = new ArrayList<>();
        // The adapter is built on repayList; getRepayList edits that list in place before calling
        // notifyDataSetChanged.
        adapter = new MemberRepayAdapter(repayList);
    }

    @Override
    protected void bindData() {
        txtTopTitleCenterName.setText("还款记录");
        txtTitleRightName.setVisibility(View.GONE);

        rvRepay.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvRepay.setAdapter(adapter);

        // Set before the first load, though getRepayList(false) also resets it.
        page = 1;
        refreshList.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh does not touch page itself; getRepayList(false) resets it to 1.
                getRepayList(false);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, so the next block of 20 is appended; a
                // failed request steps it back.
                page++;
                getRepayList(true);
            }
        });
        getRepayList(false);
    }

    @OnClick({R.id.btnTopLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
        }
    }

    /**
     * 获取列表
     */
    private void getRepayList(final boolean isLoadMore) {
        // A fresh load always restarts from the first block, whatever value page held.
        if (!isLoadMore) {
            page = 1;
        }
        // Requests carry page and a fixed size of 20; page 3 asks for the third block of 20
        // records for this member.
        OkGoUtils.repayList(mContext, page, 20, memberId, new ApiRespCallBack<ApiResp<MemberRepayResp>>() {
            @Override
            public void onSuccess(Response<ApiResp<MemberRepayResp>> response) {
                // Only a successful fresh load clears the list, so a failed refresh leaves the old
                // rows visible.
                if (!isLoadMore) {
                    repayList.clear();
                }
                // Body, data and item list are each checked, so a missing or empty page adds
                // nothing; after a cleared refresh, that leads to the empty view.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData()) && EmptyUtils.isNotEmpty(response.body().getData().getItems())) {
                    repayList.addAll(response.body().getData().getItems());
                }
            }

            @Override
            public void onError(Response<ApiResp<MemberRepayResp>> response) {
                super.onError(response);
                // Returns page to the block that last loaded, so the next load-more asks for the
                // same block again.
                if (isLoadMore) page--;
            }

            @Override
            public void onFinish() {
                // Runs after success and after failure, so the spinner always stops and the view
                // always matches repayList.
                super.onFinish();
                if (!isLoadMore) {
                    refreshList.finishRefresh();
                } else {
                    refreshList.finishLoadmore();
                }

                adapter.notifyDataSetChanged();

                llEmpty.setVisibility(EmptyUtils.isEmpty(repayList) ? View.VISIBLE : View.GONE);
            }
        });
    }
}
