/*
 * Customer list screen that loads pages of members from the server into a RecyclerView, with
 * pull-to-refresh, load-more, a debounced search box and a scan result that fills that box. One
 * FilterCommonModel carries the page index and search text into every getMemberList call.
 * memberList is the single list shared with MemberAdapter, so the request callbacks change it in
 * place and then notify the adapter, and click positions index straight into it. Searches reach
 * the list through the activity handler as SEARCH_MEMBER messages, and an EventBus event reloads
 * the first page.
 */
package com.MelneRel.wholesale.main.member.activity;

import android.content.Intent;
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
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.goods.model.classification_goods;
import com.MelneRel.wholesale.main.main.activity.MainActivity;
import com.MelneRel.wholesale.main.member.adapter.MemberAdapter;
import com.MelneRel.wholesale.main.member.model.FilterCommonModel;
import com.MelneRel.wholesale.main.member.model.MemberDetail;
import com.MelneRel.wholesale.main.member.model.MemberList;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.view.MyClearEditText;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户界面
 */
public class MemberActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.etSearch)
    MyClearEditText etSearch;
    @BindView(R.id.refreshMember)
    SmartRefreshLayout refreshMember;
    @BindView(R.id.rvMember)
    RecyclerView rvMember;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    //搜索
    private static final int SEARCH_MEMBER = 10001;
    /**
     * SCAN_CODE is the request code matched in onActivityResult; SEARCH_MEMBER above is the
     * handler message id used to debounce searches.
     */
    private static final int SCAN_CODE = 10002;//扫描条形码

    /**
     * Replaced with a new instance by each search; otherwise its page index is moved up and down
     * by getMemberList.
     */
    private FilterCommonModel filterModel;
    /**
     * This is the same instance handed to MemberAdapter in initVariables, so it is cleared and
     * filled in place and never reassigned.
     */
    private List<MemberDetail> memberList;
    private MemberAdapter memberAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onMessageEvent receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        AllApplication.getInstance().addActivity(this);

        initVariables();
        bindData();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initVariables() {
        txtTopTitleCenterName.setText("客户管理");
        txtTitleRightName.setVisibility(View.GONE);

        filterModel = new FilterCommonModel();
        memberList = new ArrayList<>();
        memberAdapter = new MemberAdapter(memberList, true);

        // The text is cleared before bindData attaches the watcher, so this setText posts no
        // search message.
        etSearch.setText("");
        getMemberList(true);
    }

    @Override
    protected void bindData() {
        //监听输入更改
        etSearch.addTextChangedListener(new MyTextWatcher() {
            // Removing any pending message before posting makes this a debounce: typing "a" then
            // "b" 200 ms apart cancels the first message, and one search runs 500 ms after the
            // "b".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //没有任何输入不处理(显示当前页面数据)
                mHandler.removeMessages(SEARCH_MEMBER);
                // Only the no-op call with empty text and start, before and count all zero is
                // skipped; deleting the last character (before is 1) still posts a search.
                if (!StringUtils.isEmpty(s) || start != 0 || before != 0 || count != 0) {
                    mHandler.sendEmptyMessageDelayed(SEARCH_MEMBER, 500);
                }
            }
        });

        //智能下拉刷新控件
        refreshMember.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getMemberList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getMemberList(true);
            }
        });
        //线性布局
        rvMember.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvMember.setAdapter(memberAdapter);
        //设置列表项点击监听器
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter is backed by memberList, so position picks the tapped member;
                // opening the detail screen needs the members.detail key.
                if (AppRunCache.containsPermissions("members.detail")){
                    Bundle bundle = new Bundle();
                    bundle.putString("memberId",memberList.get(position).getMemberId());
                    intent2Activity(MemberDetailActivity.class,bundle);
                }else {
                    MyToastUtils.showShort("暂无此权限");
                }
            }
        });
        //设置列表项子件点击监听器
        memberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Starts MainActivity flagged with salesMember and carrying this member's id
                    // and name.
                    case R.id.rlSales://开单
                        Intent intent = new Intent();
                        intent.putExtra("salesMember", true);
                        intent.putExtra("memberId", memberList.get(position).getMemberId());
                        intent.putExtra("memberName", memberList.get(position).getMemberName());
                        intent.setClass(mContext, MainActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
        getMemberList(true);
    }

    //单击 事件监听器
    @OnClick({R.id.btnTopLeft, R.id.tvAdd, R.id.ivAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft://返回
                finish();
                break;
            case R.id.tvAdd:
            case R.id.ivAdd:
                // The text button and the icon button share this permission gate.
                if (AppRunCache.containsPermissions("members.list.add")){
                    intent2Activity(MemberAddActivity.class);
                }else {
                    MyToastUtils.showShort("暂无此权限");
                }
                break;
        }
    }

    /**
     * 获取客户列表(是否刷新)
     */
    private boolean isInitCacheGetMemberList = false;
    /**
     * Refresh resets to page 1; load-more increments the page index before the request, and
     * steps it back if that request fails.
     */
    private void getMemberList(final boolean isRefresh) {
        // Example: with pages 1 and 2 loaded the index is 2; a load-more asks for page 3, while a
        // refresh asks for page 1 again.
        if (isRefresh) {
            filterModel.setPageIndex(1);
        } else {
            filterModel.setPageIndex(filterModel.getPageIndex() + 1);
        }
        OkGoUtils.getMemberList(this, filterModel, new ApiRespCallBack<ApiResp<MemberList>>(true) {
            @Override
            protected void onStatesSuccess(ApiResp<MemberList> result) {
                // A refresh replaces the rows and a load-more appends them; null data or an empty
                // item list adds nothing, but the adapter is still notified.
                if (isRefresh) {//清空数据
                    memberList.clear();
                }
                if (EmptyUtils.isNotEmpty(result.getData()) && EmptyUtils.isNotEmpty(result.getData().getMemberItems())) {//客户列表
                    memberList.addAll(result.getData().getMemberItems());
                }
                memberAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCacheSuccess(Response<ApiResp<MemberList>> response) {
                // The first cached response is passed to onSuccess once, so the list can show
                // stored rows before the network answer arrives.
                if (!isInitCacheGetMemberList) {
                    onSuccess(response);
                    isInitCacheGetMemberList = true;
                }
            }

            @Override
            public void onError(Response<ApiResp<MemberList>> response) {
                super.onError(response);
                // Undoing the increment keeps the index on the last page that loaded: if page 3
                // fails, the index returns to 2, so the next load-more requests 3 again.
                if (!isRefresh) filterModel.setPageIndex(filterModel.getPageIndex() - 1);
            }

            // OkGo calls onFinish after success or error, so the refresh or load-more indicator is
            // closed whichever way the request ended.
            @Override
            public void onFinish() {
                super.onFinish();
                // The empty view is toggled only after a refresh; a load-more never clears rows,
                // so it only closes the footer.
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

    /**
     * 扫描回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When data is null, getStringExtra throws; the exception is caught and scanCode stays
        // empty.
        if (requestCode == SCAN_CODE) {
            String scanCode = "";
            try {
                scanCode = data.getStringExtra("result");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Setting the text fires the search watcher, so a scanned code becomes a debounced
            // search 500 ms later.
            etSearch.setText(scanCode);
            classification_goods.instance().setOBJ(null);
        }
    }

    /**
     * eventBus事件传递处理
     */
    public static class MessageEvent {
        public String type;

        public MessageEvent(String type) {
            this.type = type;
        }
    }

    /**
     * Delivered on the main thread, so it can touch views; it reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type.equals("UpdateMember")) {//添加客户成功(编辑客户成功)
            getMemberList(true);
        }
    }

    /**
     * 处理接收到的消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Only SEARCH_MEMBER is handled here; the result still comes from the base handler.
        switch (msg.what) {
            case SEARCH_MEMBER://搜索接口调用
                // A new filter object is built from the current text, and getMemberList(true) then
                // sets its page to 1.
                filterModel = new FilterCommonModel(etSearch.getText().toString());
                getMemberList(true);
                break;
        }
        return super.handleMessage(msg);
    }

}
