/*
 * Sets a new password for the staff member whose id arrives in the StaffId extra. Saving first
 * checks the two fields locally, then sends both to the server through OkGoUtils.staffModifyPwd.
 * The screen closes on success and stays open with a toast on error.
 */
package com.MelneRel.wholesale.main.staff.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.StringUtils;

public class StaffModifyPwdActivity extends BaseActivity {

    @BindView(R.id.etStaffModifyPwdNew)
    EditText etStaffModifyPwdNew;
    @BindView(R.id.etStaffModifyPwdRe)
    EditText etStaffModifyPwdRe;

    private int staffId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_staff_modify_pwd);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        // -1 marks a missing extra. Without an id there is nothing to update, so the screen
        // closes.
        staffId = getData().getInt("StaffId", -1);
        if (staffId == -1) {
            finish();
        }
    }

    @OnClick({R.id.ivStaffModifyPwdBack, R.id.btnStaffModifyPwdSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivStaffModifyPwdBack:
                finish();
                break;
            case R.id.btnStaffModifyPwdSave:
                doSavePwdModify();
                break;
        }
    }

    private void doSavePwdModify() {
        String newPwd = etStaffModifyPwdNew.getText().toString();
        // Rejects blank input and anything shorter than six characters. For example, "abc12" fails
        // on length, and six spaces fail the trim check even though their length is 6.
        if (StringUtils.isTrimEmpty(newPwd) || newPwd.length() < 6) {
            MyToastUtils.showShort("登录密码不能小于6位");
            return;
        }
        String rePwd = etStaffModifyPwdRe.getText().toString();
        // An exact, case-sensitive comparison, so leading and trailing spaces count.
        if (!rePwd.equals(newPwd)) {
            MyToastUtils.showShort("两次密码输入不一致");
            return;
        }
        OkGoUtils.staffModifyPwd(this, staffId, newPwd, rePwd, new ApiRespCallBack<ApiResp<Boolean>>(true) {
            @Override
            protected void onStatesSuccess(ApiResp<Boolean> result) {
                MyToastUtils.showShort("更新成功");
                finish();
            }

            @Override
            protected void onStatesError(ApiResp<Boolean> result) {
                // The screen stays open here so the user can correct the input and retry.
                MyToastUtils.showShort("更新失败");
            }
        });
    }
}
