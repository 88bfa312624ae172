/*
 * Shows sales settings: one checkbox for the stored last-price preference and a row that opens
 * MultiPriceActivity. initVariables copies getLastPrice into the box, then bindData attaches a
 * listener that writes each change back and confirms it with a toast. Because the listener is
 * attached afterwards, the initial setting stores nothing.
 */
package com.MelneRel.wholesale.main.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.SharedPrefsUtils;
import com.MelneRel.wholesale.utils.Util;

public class SettingSalesActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.cbLastPrice)
    CheckBox cbLastPrice;
    private View ParentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating into ParentView and binding against it makes the annotated fields point into
        // that tree. Binding must come before initVariables, which uses those fields.
        ParentView = getLayoutInflater().inflate(R.layout.act_setting_sales, null);
        setContentView(ParentView);
        ButterKnife.bind(this, ParentView);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        AllApplication.getInstance().addActivity(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        txtTitleRightName.setVisibility(View.GONE);
        txtTopTitleCenterName.setText("销售设置");

        // A ticked box mirrors a true stored value directly, unlike the inverted print flag in
        // SettingPrintActivity.
        if (SharedPrefsUtils.getLastPrice()) {
            cbLastPrice.setChecked(true);
        } else {
            cbLastPrice.setChecked(false);
        }
    }

    @Override
    protected void bindData() {
        cbLastPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the box's new state: unticked stores false and ticked stores true.
                if (!cbLastPrice.isChecked()) {
                    SharedPrefsUtils.setLastPrice(false);
                    MyToastUtils.showShort("优先上次价已关闭");
                } else {
                    SharedPrefsUtils.setLastPrice(true);
                    MyToastUtils.showShort("优先上次价已开启");
                }

            }
        });
    }

    @OnClick({R.id.btnTopLeft, R.id.rlMultiPrice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.rlMultiPrice:
                intent2Activity(MultiPriceActivity.class);
                break;
        }
    }


}
