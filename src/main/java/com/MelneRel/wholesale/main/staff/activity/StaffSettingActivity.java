/*
 * Staff settings menu: it sets the header title, hides the right-hand header text, and routes
 * header and row clicks through onViewClicked.
 */
package com.MelneRel.wholesale.main.staff.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.utils.Util;

public class StaffSettingActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_staff_set);
        Util.setWindowStatusBarColor(this,R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void bindData() {
        txtTopTitleCenterName.setText("员工设置");
        txtTitleRightName.setVisibility(View.GONE);
    }

    @OnClick({R.id.btnTopLeft, R.id.rlStaffSetJob, R.id.rlStaffSetBonos})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.rlStaffSetJob:
                // No extras are passed, so StaffJobActivity opens in settings mode, where tapping
                // a job shows its permissions instead of returning it.
                intent2Activity(StaffJobActivity.class);
                break;
        }
    }
}
