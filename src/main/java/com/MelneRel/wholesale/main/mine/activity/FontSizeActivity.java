/*
 * Lets the user choose small, middle or big text, stored as 1, 2 or 3 through SharedPrefsUtils,
 * and offers a button that logs out. onCreate binds the views with ButterKnife, then initVariables
 * checks the radio button for the stored size and bindData sets up the title bar. Each radio tap
 * writes its size at once. tvSave asks for confirmation, then clears cached images and cookies,
 * closes tracked activities and starts LoginActivity in a new task.
 */
package com.MelneRel.wholesale.main.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.main.login.activity.LoginActivity;
import com.MelneRel.wholesale.main.supplier.model.imageBitMap;
import com.MelneRel.wholesale.utils.SharedPrefsUtils;
import com.MelneRel.wholesale.widget.popup.CancelPop;
import com.blankj.utilcode.util.EmptyUtils;

/**
 * 用途：设置字体大小
 */

public class FontSizeActivity extends BaseActivity {


    @BindView(R.id.rbSmall)
    RadioButton rbSmall;
    @BindView(R.id.rbMiddle)
    RadioButton rbMiddle;
    @BindView(R.id.rbBig)
    RadioButton rbBig;
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.font_size_layout);
        AllApplication.getInstance().addActivity(this);
        // Binding has to come before initVariables and bindData, because both of them use the
        // bound views.
        ButterKnife.bind(this, this);
        initVariables();
        bindData();
    }


    @Override
    protected void initVariables() {
        super.initVariables();
        int stu = SharedPrefsUtils.getSize();
        if (EmptyUtils.isNotEmpty(stu)) {
            // Maps 1 to small, 2 to middle and 3 to big. Any other stored value, such as 0, checks
            // small without writing it back.
            if (stu == 1) {
                rbSmall.setChecked(true);
            } else if (stu == 2) {
                rbMiddle.setChecked(true);
            } else if (stu == 3) {
                rbBig.setChecked(true);
            } else {
                rbSmall.setChecked(true);
            }
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        txtTopTitleCenterName.setText("设置字体");
        txtTitleRightName.setVisibility(View.GONE);
    }

    @OnClick({R.id.btnTopLeft, R.id.rbSmall, R.id.rbMiddle, R.id.rbBig,R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.rbSmall:
                // The size is written as soon as a radio button is tapped; no other step stores
                // it.
                SharedPrefsUtils.setSize(1);
                break;
            case R.id.rbMiddle:
                SharedPrefsUtils.setSize(2);
                break;
            case R.id.rbBig:
                SharedPrefsUtils.setSize(3);
                break;
            case R.id.tvSave:
                CancelPop cancelPop = new CancelPop(mContext);
                // Cancel only closes the dialog; confirm runs the logout steps that follow.
                cancelPop.showPop("确认退出？", new CancelPop.OnClickListener() {
                    @Override
                    public void onCancelClick() {
                        cancelPop.dismiss();
                    }

                    @Override
                    public void onConfirmClick() {
                        // Clears the three values held by the imageBitMap.geImage() instance
                        // before logging out.
                        imageBitMap.geImage().setBitUil(null);
                        imageBitMap.geImage().setBigBitmap(null);
                        imageBitMap.geImage().setBiao(null);
                        //重新登录清空之前activity
                        CookieManager.getInstance().removeAllCookie();
                        AllApplication.getInstance().exit();
                        android.os.Process.myPid();
                        Intent intent1 = new Intent();
                        // CLEAR_TASK together with NEW_TASK starts LoginActivity as the root of a
                        // fresh task, so Back cannot return to screens from before the logout.
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.setClass(mContext, LoginActivity.class);
                        startActivity(intent1);
                        finish();
                        cancelPop.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }
}
