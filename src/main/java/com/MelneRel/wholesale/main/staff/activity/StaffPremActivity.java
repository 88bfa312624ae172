/*
 * Shows a permission list for either a job or a single staff member, identified by the PremId,
 * PremName and PremIsJob extras. The PremIsJob flag decides which endpoint fills the list and
 * whether the delete button is shown. Only a job can be deleted here, and only after a
 * confirmation dialog. Editing is handed to the hybrid permission screen with the same flag and
 * id.
 */
package com.MelneRel.wholesale.main.staff.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.bridge.HybridUtils;
import com.MelneRel.wholesale.main.staff.adapter.StaffPremAdapter;
import com.MelneRel.wholesale.main.staff.model.StaffPremStrBean;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.DialogUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StaffPremActivity extends BaseActivity {

    @BindView(R.id.tvStaffPremTitle)
    TextView tvStaffPremTitle;
    @BindView(R.id.lvStaffPrem)
    ListView lvStaffPrem;
    @BindView(R.id.btnStaffPremDelete)
    Button btnStaffPremDelete;

    private String premId;
    private String premName;
    /**
     * Selects job mode or staff-member mode. It defaults to false, so a caller must pass PremIsJob
     * as true to get job behaviour.
     */
    private boolean isJob;
    private List<StaffPremStrBean> premStrList;
    private StaffPremAdapter premAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_staff_prem);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        premId = getData().getString("PremId");
        premName = getData().getString("PremName");
        isJob = getData().getBoolean("PremIsJob", false);
        // Without an id neither request can be made, so the screen closes.
        if (StringUtils.isEmpty(premId)) {
            finish();
        }
        premStrList = new ArrayList<>();
        // The adapter is built over premStrList itself, so the callbacks below refill that list in
        // place.
        premAdapter = new StaffPremAdapter(mContext, premStrList);
    }

    @Override
    protected void bindData() {
        tvStaffPremTitle.setText(premName + "的权限");
        lvStaffPrem.setAdapter(premAdapter);
        // Deletion applies only to jobs, so the button is hidden in staff-member mode.
        btnStaffPremDelete.setVisibility(isJob ? View.VISIBLE : View.GONE);
        requestPremData();
    }

    private void requestPremData() {
        // Both branches handle the reply the same way. They differ only in the request:
        // staffJobPremStr for a job, staffPremStr otherwise.
        if (isJob) {
            OkGoUtils.staffJobPremStr(this, premId, new ApiRespCallBack<ApiResp<List<StaffPremStrBean>>>(true) {
                @Override
                protected void onStatesSuccess(ApiResp<List<StaffPremStrBean>> result) {
                    // Clearing first means a repeated load replaces the rows. Null or empty data
                    // shows an empty list.
                    premStrList.clear();
                    if (EmptyUtils.isNotEmpty(result.getData())) {
                        premStrList.addAll(result.getData());
                    }
                    premAdapter.notifyDataSetChanged();
                }
            });
        } else {
            OkGoUtils.staffPremStr(this, premId, new ApiRespCallBack<ApiResp<List<StaffPremStrBean>>>(true) {
                @Override
                protected void onStatesSuccess(ApiResp<List<StaffPremStrBean>> result) {
                    premStrList.clear();
                    if (EmptyUtils.isNotEmpty(result.getData())) {
                        premStrList.addAll(result.getData());
                    }
                    premAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    @OnClick({R.id.ivStaffPremBack, R.id.btnStaffPremModify, R.id.btnStaffPremDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivStaffPremBack:
                finish();
                break;
            case R.id.btnStaffPremModify:
                // The flag is passed on so the hybrid screen edits job or staff-member permissions
                // to match this screen.
                HybridUtils.hybrid2StaffConfigPrem(isJob, premId);
                break;
            case R.id.btnStaffPremDelete:
                doDeleteJob();
                break;
        }
    }

    private void doDeleteJob() {
        // Nothing is sent until the user confirms. The negative button only dismisses the dialog.
        DialogUtils
                .dialogBuilder(mContext)
                .content("确认删除该职位吗？")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The activity is named explicitly as the context because, inside this
                        // callback, this refers to the callback object.
                        OkGoUtils.staffJobDelete(StaffPremActivity.this, premId, new ApiRespCallBack<ApiResp<String>>(true) {
                            @Override
                            protected void onStatesSuccess(ApiResp<String> result) {
                                MyToastUtils.showShort("删除成功");
                                // Closes the screen after a successful delete, since the job shown
                                // here is gone.
                                finish();
                            }
                        });
                    }
                })
                .negativeText("取消")
                .show();
    }
}
