/*
 * A customer picker that loads members page by page into a list and returns the tapped member's id
 * and name to the caller via setResult(RESULT_OK) before finishing. Typing in the search box
 * debounces through the base activity's handler: each keystroke cancels and re-posts message
 * 10000, and when it fires a fresh filter is built from the text and the list is reloaded from
 * page 1. Pull-to-refresh and load-more both go through getMemberList, which shares filterModel's
 * page index and memberList with the adapter's click handler.
 */
package com.MelneRel.wholesale.main.sales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.main.goods.model.classification_goods;
import com.MelneRel.wholesale.main.member.adapter.MemberAdapter;
import com.MelneRel.wholesale.main.member.model.FilterCommonModel;
import com.MelneRel.wholesale.main.member.model.MemberDetail;
import com.MelneRel.wholesale.main.member.model.MemberList;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.model.Response;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择会员
 */

public class SalesMemberActivity extends BaseActivity {

    private static final int SCAN_CODE = 10001;
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rvMember)
    RecyclerView rvMember;
    @BindView(R.id.refreshMember)
    SmartRefreshLayout refreshMember;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    //筛选bean
    private FilterCommonModel filterModel;
    /**
     * Filled only by getMemberList's success callback; the item click handler indexes it by
     * adapter position, so its order must match the rows the adapter shows.
     */
    private List<MemberDetail> memberList;
    private MemberAdapter memberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sales_member);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        txtTopTitleCenterName.setText("选择客户");
        txtTitleRightName.setVisibility(View.GONE);

        filterModel = new FilterCommonModel();
        memberList = new ArrayList<>();
        memberAdapter = new MemberAdapter(memberList, false);
    }

    @Override
    protected void bindData() {
        //搜索框监听
        etSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancelling the pending message first means only the last change within 500 ms
                // triggers a search.
                mHandler.removeMessages(10000);
                // Skips the one change that is empty text with start, before and count all zero;
                // every other change, including clearing the box, schedules a search.
                if (!(StringUtils.isEmpty(s) && start == 0 && before == 0 && count == 0)) {
                    mHandler.sendEmptyMessageDelayed(10000, 500);
                }
            }
        });

        //刷新上啦加载
        refreshMember.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps the current filter and appends the next page.
                getMemberList(false);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads page 1 and replaces the list.
                getMemberList(true);
            }
        });
        //会员列表
        rvMember.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvMember.setAdapter(memberAdapter);

        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The launch intent is reused as the result, so any extras the caller sent also
                // come back alongside memberId and memberName.
                Intent intent = getIntent();
                intent.putExtra("memberId", memberList.get(position).getMemberId());
                intent.putExtra("memberName", memberList.get(position).getMemberName());
                setResult(RESULT_OK, intent);
                finish();

            }
        });

        // Initial load with an empty filter, before any search text exists.
        getMemberList(true);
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
     * 获取会员列表
     */
    private void getMemberList(final boolean isRefresh) {
        // Refresh restarts at page 1; load-more advances the page before the request, and the page
        // is stepped back if the request fails.
        if (isRefresh) {
            filterModel.setPageIndex(1);
        } else {
            filterModel.setPageIndex(filterModel.getPageIndex() + 1);
        }
        OkGoUtils.getMemberList(this, filterModel, new ApiRespCallBack<ApiResp<MemberList>>(true) {
            @Override
            protected void onStatesSuccess(ApiResp<MemberList> result) {
                if (isRefresh) {
                    // The list is cleared only once a refresh succeeds, so a failed refresh leaves
                    // the previous rows visible.
                    memberList.clear();
                }
                // A null data object or a null or empty item list adds nothing; on refresh this
                // leaves the list empty and onFinish shows the empty view.
                if(EmptyUtils.isNotEmpty(result.getData())&&EmptyUtils.isNotEmpty(result.getData().getMemberItems())){
                    memberList.addAll(result.getData().getMemberItems());
                }

                memberAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response<ApiResp<MemberList>> response) {
                super.onError(response);
                // For example, if loading page 3 fails the index drops back to 2, so the next
                // load-more asks for page 3 again.
                if (!isRefresh) filterModel.setPageIndex(filterModel.getPageIndex() - 1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error; the empty view is toggled only on
                // refresh, so a load-more that adds nothing leaves it unchanged.
                if (isRefresh) {
                    refreshMember.finishRefresh();
                    rvMember.smoothScrollToPosition(0);
                    if (EmptyUtils.isNotEmpty(memberList)) {
                        rvMember.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    } else {
                        rvMember.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    refreshMember.finishLoadmore();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCAN_CODE:
                String code = "";
                try {
                    // If no result intent came back, the exception is caught and code stays empty,
                    // so the search box is set to empty text.
                    code = data.getStringExtra("result");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //  给搜索框赋值
                etSearch.setText(code);
                //  清空上次购物车商品
                classification_goods.instance().setOBJ(null);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10000:
                // The whole filter object is replaced with one built from the current search text,
                // so any other filter values and the page index come from that constructor before
                // the refresh sets page 1.
                filterModel = new FilterCommonModel(etSearch.getText().toString());
                getMemberList(true);

                break;
        }
        // Message 10000 is handled here and then still passed to the base activity's handler.
        return super.handleMessage(msg);
    }
}
