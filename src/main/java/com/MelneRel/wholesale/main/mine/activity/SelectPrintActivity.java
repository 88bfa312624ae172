/*
 * Lets the user pick one of three print methods, stored through SharedPrefsUtils as "0", "1" or
 * "2" for cbBluetooth, cbStylusWifi and cbStylusBluetooth. bindData first ticks the box matching
 * the stored value. It then attaches listeners that save a newly ticked choice and untick the
 * other two boxes, so at most one box stays ticked. Leaving by the back key or the top-left button
 * writes an empty value when no box is ticked.
 */
package com.MelneRel.wholesale.main.mine.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.utils.SharedPrefsUtils;
import com.MelneRel.wholesale.utils.Util;

public class SelectPrintActivity extends BaseActivity {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.cbBluetooth)
    CheckBox cbBluetooth;
    @BindView(R.id.cbStylusWifi)
    CheckBox cbStylusWifi;
    @BindView(R.id.cbStylusBluetooth)
    CheckBox cbStylusBluetooth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_print);
        // Binding must run before bindData touches the annotated fields, which stay null until
        // then.
        ButterKnife.bind(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        initVariables();
        bindData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first back event of a press, so holding the key
        // does not repeat the save.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The listeners only write when a box is ticked, so unticking the current box leaves
            // the old code stored. This check resets it on exit.
            if (!cbBluetooth.isChecked() && !cbStylusWifi.isChecked() && !cbStylusBluetooth.isChecked()) {
                SharedPrefsUtils.setSelectPrint("");
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void initVariables() {

    }

    @Override
    protected void bindData() {
        txtTopTitleCenterName.setText("打印方式设置");
        txtTitleRightName.setVisibility(View.GONE);

        // The boxes are restored before any listener is attached, so restoring writes nothing back
        // and unticks nothing. Any other stored value, including an empty one, leaves all three
        // boxes unticked.
        if ("0".equals(SharedPrefsUtils.getSelectPrint())) {
            cbBluetooth.setChecked(true);
        } else if ("1".equals(SharedPrefsUtils.getSelectPrint())) {
            cbStylusWifi.setChecked(true);
        } else if ("2".equals(SharedPrefsUtils.getSelectPrint())) {
            cbStylusBluetooth.setChecked(true);
        }

        cbBluetooth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking the other two boxes calls their listeners with isChecked false, which
                // do nothing, so the cascade stops after one step.
                if (isChecked) {
                    SharedPrefsUtils.setSelectPrint("0");
                    cbStylusWifi.setChecked(false);
                    cbStylusBluetooth.setChecked(false);
                }

            }
        });

        cbStylusWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Example: ticking cbStylusWifi while cbBluetooth is ticked stores "1" and
                    // unticks cbBluetooth, whose listener then returns without writing.
                    SharedPrefsUtils.setSelectPrint("1");
                    cbBluetooth.setChecked(false);
                    cbStylusBluetooth.setChecked(false);
                }

            }
        });

        cbStylusBluetooth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPrefsUtils.setSelectPrint("2");
                    cbBluetooth.setChecked(false);
                    cbStylusWifi.setChecked(false);
                }

            }
        });
    }

    @OnClick({R.id.btnTopLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btnTopLeft:
                // This applies the same empty-selection reset as the back key, so both exits leave
                // the stored value in step with the boxes.
                if (!cbBluetooth.isChecked() && !cbStylusWifi.isChecked() && !cbStylusBluetooth.isChecked()) {
                    SharedPrefsUtils.setSelectPrint("");
                }
                finish();
                break;
        }
    }
}
