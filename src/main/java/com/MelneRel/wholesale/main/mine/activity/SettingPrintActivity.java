/*
 * Shows print settings: a checkbox for automatic receipt printing, a label for the chosen print
 * method, and links to MultiPrintActivity and SelectPrintActivity. initVariables sets the checkbox
 * from getprintblue before bindData attaches the listener, so opening the screen stores nothing
 * and shows no toast. onResume refreshes the label each time the screen comes back, which picks up
 * a choice just made in SelectPrintActivity.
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

public class SettingPrintActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    private View ParentView;
    @BindView(R.id.cbPrint)
    CheckBox cbPrint;
    @BindView(R.id.tvPrint)
    TextView tvPrint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into ParentView and bound against it, so the annotated fields are
        // looked up in that view tree.
        ParentView = getLayoutInflater().inflate(R.layout.act_setting_print, null);
        setContentView(ParentView);
        ButterKnife.bind(this, ParentView);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        AllApplication.getInstance().addActivity(this);
        initVariables();
        bindData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored codes "0", "1" and "2" map to the three method names. Any other value,
        // including the empty one written when nothing was picked, blanks the label.
        if ("0".equals(SharedPrefsUtils.getSelectPrint())) {
            tvPrint.setText("蓝牙打印");
        } else if ("1".equals(SharedPrefsUtils.getSelectPrint())) {
            tvPrint.setText("网络针式打印");
        } else if ("2".equals(SharedPrefsUtils.getSelectPrint())) {
            tvPrint.setText("蓝牙针式打印");
        } else {
            tvPrint.setText("");
        }
    }

    @Override
    protected void initVariables() {
        txtTitleRightName.setVisibility(View.GONE);
        txtTopTitleCenterName.setText("打印设置");

        // the stored flag is true when automatic receipt printing is off
        if (!SharedPrefsUtils.getprintblue()) {
            cbPrint.setChecked(true);
        } else {
            cbPrint.setChecked(false);
        }
    }

    @Override
    protected void bindData() {
        cbPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the inverse of the box: unticked stores true and ticked stores false,
                // matching the inverted reading in initVariables. Reading the box here gives the
                // same state as isChecked.
                if (!cbPrint.isChecked()) {
                    SharedPrefsUtils.setBluetooth(true);
                    MyToastUtils.showShort("自动打印小票已关闭");
                } else {
                    SharedPrefsUtils.setBluetooth(false);
                    MyToastUtils.showShort("自动打印小票已开启");
                }

            }
        });

    }

    /**
     * Each bound id either closes this screen or opens its own settings screen. Ids not listed in
     * the annotation never reach this method.
     */
    @OnClick({R.id.btnTopLeft, R.id.rlMultiPrint, R.id.rlSelectPrint})
    public void onViewClicked(View view) {


        switch (view.getId()) {

            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.rlMultiPrint:
                intent2Activity(MultiPrintActivity.class);
                break;
            case R.id.rlSelectPrint:
                intent2Activity(SelectPrintActivity.class);
                break;
        }
    }

}
