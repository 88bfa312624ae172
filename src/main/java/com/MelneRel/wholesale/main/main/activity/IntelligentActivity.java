/*
 * Shows a menu screen whose title bar reads 智能分析, with the right-hand title hidden. onCreate sets
 * the layout, registers the activity with the application, binds the views, then runs
 * initVariables and bindData in that order. Taps go through onViewClicked. The back button closes
 * the screen, three entries only show a toast, and the statement entry opens BridgeScriptView with
 * a title and a URL passed as extras.
 */
package com.MelneRel.wholesale.main.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.bridge.BridgeScriptView;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.utils.MyToastUtils;

public class IntelligentActivity extends BaseActivity {
    Context context;

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;

    @BindView(R.id.rlSalesbill)
    RelativeLayout rlSalesbill;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_intelligent);
        context = this;
        AllApplication.getInstance().addActivity(this);
        // Binding has to happen before bindData, because bindData reads txtTitleRightName and
        // txtTopTitleCenterName.
        ButterKnife.bind(this, this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        super.initVariables();


    }

    @Override
    protected void bindData() {
        super.bindData();
        txtTitleRightName.setVisibility(View.GONE);
        txtTopTitleCenterName.setText("智能分析");
    }

    @OnClick({R.id.btnTopLeft, R.id.rlSales,R.id.rlSalesbill, R.id.rlpurchase, R.id.rlpivIntellrGoods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.rlSales:
            // These three entries share one branch and only show the 敬请期待 toast; they open no
            // screen.
            case R.id.rlpurchase:
            case R.id.rlpivIntellrGoods:
                MyToastUtils.showShort("敬请期待");
                break;
            case R.id.rlSalesbill:
                Intent intent = new Intent();
                intent.setClass(context, BridgeScriptView.class);
                intent.putExtra("titles", "每日对账单");
                intent.putExtra("url", "http://h5.merchant.example/account-statement");
                startActivity(intent);
                break;
        }
    }
}
