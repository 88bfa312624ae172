/*
 * Lists the shop's staff, fetching the list from the server with the search box text as a filter.
 * The list reloads on every resume, on a search key press and on pull-to-refresh. Fetched items
 * are copied into one list shared with the adapter, and tapping a row opens StaffDetailActivity
 * with that row's StaffBean. Each resume also asks the server for the staff quota and shows the
 * add icon only while at least one slot is available. The first cached list is shown once per
 * activity instance, and network replies replace it.
 */
package com.MelneRel.wholesale.main.staff.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.bridge.HybridUtils;
import com.MelneRel.wholesale.main.staff.adapter.StaffAdapter;
import com.MelneRel.wholesale.main.staff.model.StaffBean;
import com.MelneRel.wholesale.main.staff.model.StffCaModel;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.view.MyClearEditText;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 店员管理
 */

public class StaffActivity extends BaseActivity {

    @BindView(R.id.etShopAssistantSearch)
    MyClearEditText etShopAssistantSearch;
    @BindView(R.id.ivShopAssistantAdd)
    ImageView ivShopAssistantAdd;
    @BindView(R.id.staffValue)
    Button staffValue;
    @BindView(R.id.refreshShopAssistant)
    SmartRefreshLayout refreshShopAssistant;
    @BindView(R.id.tvShopAssistantSum)
    TextView tvShopAssistantSum;
    @BindView(R.id.lvShopAssistant)
    ListView lvShopAssistant;

    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled in
     * place, never reassigned; a new list would leave the adapter showing the old one.
     */
    private List<StaffBean> beanList;
    private StaffAdapter beanAdapter;

    /**
     * Set after the first cached response is shown and never reset, so later cache deliveries in
     * this activity are ignored.
     */
    private boolean isInitCacheStaffList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_staff);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        beanList = new ArrayList<>();
        beanAdapter = new StaffAdapter(mContext, beanList);
    }

    @Override
    protected void bindData() {
        etShopAssistantSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a request; returning false leaves the editor's
                // default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requestInfo(true);
                }
                return false;
            }
        });
        refreshShopAssistant.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Passes false as the isShowDialog flag, unlike the search and resume loads.
                requestInfo(false);
            }
        });
        lvShopAssistant.setAdapter(beanAdapter);
        lvShopAssistant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes beanList directly, which matches the adapter's rows because
                // both use the same list.
                bundle.putSerializable("StaffBean", beanList.get(position));
                intent2Activity(StaffDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting to the list view runs the load after the current layout pass rather than inside
        // onResume. Reloading on every resume with the current search text means returning from a
        // detail screen after a rename or delete shows the server's state.
        lvShopAssistant.post(new Runnable() {
            @Override
            public void run() {
                requestInfo(true);
            }
        });
        getEmployee();
    }

    /**
     * 店员列表
     */
    private void requestInfo(boolean isShowDialog) {
        OkGoUtils.staffList(this, etShopAssistantSearch.getText().toString(), new ApiRespCallBack<ApiResp<List<StaffBean>>>(isShowDialog) {
            @Override
            protected void onStatesSuccess(ApiResp<List<StaffBean>> result) {
                // Clearing first means empty or null data leaves the list empty and the total at 0
                // instead of keeping stale rows.
                beanList.clear();
                if (EmptyUtils.isNotEmpty(result.getData())) {
                    beanList.addAll(result.getData());
                }
                beanAdapter.notifyDataSetChanged();
                tvShopAssistantSum.setText("员工总数：" + beanList.size());
            }

            @Override
            public void onCacheSuccess(Response<ApiResp<List<StaffBean>>> response) {
                if (!isInitCacheStaffList) {
                    // Routes the cached response through the normal success path so it fills the
                    // list the same way as a network reply.
                    onSuccess(response);
                    isInitCacheStaffList = true;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Only ends the animation when a pull-to-refresh is in progress; search and resume
                // loads also finish here.
                if (refreshShopAssistant.isRefreshing()) {
                    refreshShopAssistant.finishRefresh();
                }
            }
        });
    }

    @OnClick({R.id.ivShopAssistantBack, R.id.ivShopAssistantSetting, R.id.ivShopAssistantAdd, R.id.staffValue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivShopAssistantBack:
                finish();
                break;
            case R.id.ivShopAssistantSetting:
                // 岗位设置
                intent2Activity(StaffJobActivity.class);
                break;
            case R.id.ivShopAssistantAdd:
                // 添加店员
                HybridUtils.hybrid2StaffAddStaff();
                break;
        }
    }

    /**
     * 店员信息
     */
    private void getEmployee() {
        OkGoUtils.employee(this, new ApiRespCallBack<ApiResp<StffCaModel>>(false) {
            @Override
            public void onSuccess(Response<ApiResp<StffCaModel>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    // For example, an available count of 0 hides the add icon and 3 shows it; null
                    // data leaves its visibility as it was.
                    if (response.body().getData().getAvailCnt() < 1) {
                        ivShopAssistantAdd.setVisibility(View.GONE);
                    } else {
                        ivShopAssistantAdd.setVisibility(View.VISIBLE);
                    }
                }
                // The base success handling still runs after the visibility update.
                super.onSuccess(response);
            }
        });
    }


}
