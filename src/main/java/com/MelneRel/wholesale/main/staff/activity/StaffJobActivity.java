/*
 * Lists the job positions and works in one of two modes, chosen by the ChooseJob extra. In choose
 * mode the add icon is hidden, and tapping a row returns that job to the caller as a result.
 * Otherwise tapping a row opens StaffPremActivity for that job's permissions, and the add icon
 * hands off to the hybrid add-job screen. The list is fetched once in bindData, and the adapter is
 * refreshed in place.
 */
package com.MelneRel.wholesale.main.staff.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.bridge.HybridUtils;
import com.MelneRel.wholesale.main.staff.adapter.StaffJobAdapter;
import com.MelneRel.wholesale.main.staff.model.StaffJobBean;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StaffJobActivity extends BaseActivity {

    @BindView(R.id.ivShopAssistantJobAdd)
    ImageView ivShopAssistantJobAdd;
    @BindView(R.id.tvShopAssistantJobTitle)
    TextView tvShopAssistantJobTitle;
    @BindView(R.id.lvShopAssistantJob)
    ListView lvShopAssistantJob;

    private List<StaffJobBean> jobList;
    private StaffJobAdapter jobAdapter;

    /**
     * True when a caller wants a job picked and returned. It is read once from the extras and
     * defaults to false, as happens when StaffSettingActivity opens this screen with no extras.
     */
    private boolean chooseJob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_staff_job);
        Util.setWindowStatusBarColor(this,R.color.title_color);
        ButterKnife.bind(this);
        // Must run before bindData, which reads chooseJob, jobList and jobAdapter.
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        chooseJob = getData().getBoolean("ChooseJob", false);
        jobList = new ArrayList<>();
        // The adapter is built over jobList itself, which is why the fetch callback refills that
        // same list rather than assigning a new one.
        jobAdapter = new StaffJobAdapter(mContext, jobList);
    }

    @Override
    protected void bindData() {
        tvShopAssistantJobTitle.setText(chooseJob ? "选择职位" : "职位设置");
        ivShopAssistantJobAdd.setVisibility(chooseJob ? View.GONE : View.VISIBLE);
        lvShopAssistantJob.setAdapter(jobAdapter);
        lvShopAssistantJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (chooseJob) {
                    // The chosen StaffJobBean goes back under the Job key with RESULT_OK, carried
                    // in the same intent that started this activity.
                    Intent intent = getIntent();
                    intent.putExtra("Job", (Serializable) jobList.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Bundle bundlePrem = new Bundle();
                    // These three keys are the ones StaffPremActivity reads. Setting PremIsJob to
                    // true makes it load job permissions and show its delete button.
                    bundlePrem.putString("PremId", jobList.get(position).getId());
                    bundlePrem.putString("PremName", jobList.get(position).getDisplayName());
                    bundlePrem.putBoolean("PremIsJob", true);
                    intent2Activity(StaffPremActivity.class, bundlePrem);
                }
            }
        });
        OkGoUtils.staffJobList(this, new ApiRespCallBack<ApiResp<List<StaffJobBean>>>(true) {

            @Override
            protected void onStatesSuccess(ApiResp<List<StaffJobBean>> result) {
                // Clearing first means a repeated success replaces the rows rather than appending
                // to them. Null or empty data leaves the list empty.
                jobList.clear();
                if (EmptyUtils.isNotEmpty(result.getData())) {
                    jobList.addAll(result.getData());
                }
                jobAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.ivShopAssistantJobBack, R.id.ivShopAssistantJobAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivShopAssistantJobBack:
                finish();
                break;
            case R.id.ivShopAssistantJobAdd:
                HybridUtils.hybrid2StaffAddJob();
                break;
        }
    }
}
