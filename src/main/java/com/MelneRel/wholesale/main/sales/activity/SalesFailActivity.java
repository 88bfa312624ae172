/*
 * Shows a failure screen titled "交易记录", with the caller's "from" extra followed by "失败" as its
 * message. The right title and the back image are hidden, and the sure button closes the screen.
 */
package com.MelneRel.wholesale.main.sales.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.utils.Util;

public class SalesFailActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.FailTextTitle)
    TextView FailTextTitle;
    @BindView(R.id.btnTopLeftImg)
    ImageView btnTopLeftImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_sales_fail);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();

    }

    @Override
    protected void initVariables() {
        txtTitleRightName.setVisibility(View.GONE);
        btnTopLeftImg.setVisibility(View.GONE);

        txtTopTitleCenterName.setText("交易记录");
        // If the caller sets no "from" extra, string concatenation prints "null" before "失败".
        FailTextTitle.setText(getIntent().getStringExtra("from") + "失败");
        
    }

    @Override
    protected void bindData() {

    }


    /**
     * The sure button is the only on-screen way to leave, and it just finishes without returning a
     * result.
     */
    @OnClick(R.id.sure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure:
                finish();
                break;
        }
    }
}
