/*
 * Shows one staff member's details, passed in as a StaffBean, and lets the user rename them,
 * change their position, open their permissions, change their password or delete them. A staff
 * member whose grade is "管理员" gets read-only rows: the row drawables, permission row and delete
 * button are removed, and the account line shows the phone number or else the email. Renaming and
 * position changes go through child screens started for result with request codes 101 and 102, and
 * onActivityResult sends their results to the server. A password change first asks the server
 * whether verification is already done; otherwise it verifies a code in a popup showing the
 * returned phone.
 */
package com.MelneRel.wholesale.main.staff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.main.staff.model.PwdCheckBean;
import com.MelneRel.wholesale.main.staff.model.StaffBean;
import com.MelneRel.wholesale.main.staff.model.StaffJobBean;
import com.MelneRel.wholesale.main.staff.widget.VerifyCodePopup;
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
import com.lzy.okgo.model.Response;

/**
 * 店员资料
 */

public class StaffDetailActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.tvStaffDetailName)
    TextView tvStaffDetailName;
    @BindView(R.id.tvStaffDetailJob)
    TextView tvStaffDetailJob;
    @BindView(R.id.tvStaffDetailPrem)
    TextView tvStaffDetailPrem;
    @BindView(R.id.llStaffDetailPrem)
    LinearLayout llStaffDetailPrem;
    @BindView(R.id.tvStaffDetailAccount)
    TextView tvStaffDetailAccount;
    @BindView(R.id.tvStaffDetailCreateDate)
    TextView tvStaffDetailCreateDate;
    @BindView(R.id.tvStaffDetailLastDate)
    TextView tvStaffDetailLastDate;
    @BindView(R.id.btnStaffDetailDelete)
    Button btnStaffDetailDelete;

    /**
     * True only when the grade text equals "管理员" exactly; it gates every edit action except the
     * password change.
     */
    private boolean isAdmin;
    private StaffBean staffBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_staff_detail);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        staffBean = (StaffBean) getData().getSerializable("StaffBean");
        // finish() does not stop onCreate, so bindData still runs after this return; that is why
        // bindData checks staffBean again.
        if (EmptyUtils.isEmpty(staffBean)) {
            finish();
            return;
        }
        isAdmin = "管理员".equals(staffBean.getGrade());
    }

    @Override
    protected void bindData() {
        txtTopTitleCenterName.setText("店员详情");
        txtTitleRightName.setVisibility(View.GONE);
        if (EmptyUtils.isNotEmpty(staffBean)) {
            tvStaffDetailName.setText(staffBean.getName());  // 姓名
            tvStaffDetailAccount.setText(staffBean.getAccount());  // 账号
            tvStaffDetailJob.setText(staffBean.getPositionName());  // 岗位
            tvStaffDetailCreateDate.setText(staffBean.getRegisterTime());  // 创建时间
            tvStaffDetailLastDate.setText(staffBean.getLastLogin());  // 上次登录时间
            if (isAdmin) {
                // Setting all four to null removes the compound drawables the layout gives the
                // name and position rows.
                tvStaffDetailName.setCompoundDrawables(null, null, null, null);
                tvStaffDetailJob.setText("管理员");
                tvStaffDetailJob.setCompoundDrawables(null, null, null, null);
                llStaffDetailPrem.setVisibility(View.GONE);
                btnStaffDetailDelete.setVisibility(View.GONE);
                // Replaces the account set above: the phone number when one is set, otherwise the
                // email.
                if (!StringUtils.isEmpty(staffBean.getPhoneNumber())) {
                    tvStaffDetailAccount.setText(staffBean.getPhoneNumber());
                } else {
                    tvStaffDetailAccount.setText(staffBean.getUserEmail());
                }
            }
        }
    }

    @OnClick({R.id.btnTopLeft, R.id.tvStaffDetailName, R.id.tvStaffDetailJob, R.id.tvStaffDetailPrem, R.id.btnStaffDetailModifyPwd, R.id.btnStaffDetailDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.tvStaffDetailName:  // 店员姓名
                if (!isAdmin) {
                    Bundle bundleName = new Bundle();
                    bundleName.putInt("editType", EditTextLineActivity.EDITTYPE_STAFFDETAIL_NAME);
                    bundleName.putString("editStr", tvStaffDetailName.getText().toString());
                    // Request code 101 is matched in onActivityResult, which reads the text back
                    // from the "ResultStr" extra.
                    intent2ActivityForResult(EditTextLineActivity.class, 101, bundleName);
                }
                break;
            case R.id.tvStaffDetailJob:  // 岗位
                if (!isAdmin) {
                    Bundle bundleJob = new Bundle();
                    bundleJob.putBoolean("ChooseJob", true);
                    // Request code 102 is matched in onActivityResult, which expects a
                    // StaffJobBean in the "Job" extra.
                    intent2ActivityForResult(StaffJobActivity.class, 102, bundleJob);
                }
                break;
            case R.id.tvStaffDetailPrem:  // 权限
                if (!isAdmin) {
                    Bundle bundlePrem = new Bundle();
                    // The id is turned into a string by concatenating it with an empty string.
                    bundlePrem.putString("PremId", staffBean.getId() + "");
                    bundlePrem.putString("PremName", staffBean.getName());
                    intent2Activity(StaffPremActivity.class, bundlePrem);
                }
                break;
            case R.id.btnStaffDetailModifyPwd:  // 修改密码
                // Not gated by isAdmin, so the password flow is open for every staff member.
                doCheckAndSkipModifyPow();
                break;
            case R.id.btnStaffDetailDelete:  // 删除店员
                if (!isAdmin) {
                    doDeleteStaff();
                }
                break;
        }
    }

    /**
     * 修改密码，核实手机号参数
     */
    private void doCheckAndSkipModifyPow() {
        OkGoUtils.pwdVerifyCheck(this, new ApiRespCallBack<ApiResp<PwdCheckBean>>(true) {
            @Override
            protected void onStatesSuccess(ApiResp<PwdCheckBean> result) {
                if (EmptyUtils.isNotEmpty(result.getData())) {
                    // If checkStatus is true the popup is skipped; if it is false and the phone is
                    // not a valid mobile number, nothing happens at all.
                    if (result.getData().isCheckStatus()) {  // 核实手机号成功，跳转页面
                        skipModifyPwd();
                    } else  if (Util.isMobileNum(result.getData().getPhone())) {  // 如果返回的手机号正确则弹窗
                        final VerifyCodePopup popVerifyCode = new VerifyCodePopup(mContext);
                        popVerifyCode.setShowPhone(result.getData().getPhone());
                        popVerifyCode.setOnCodeValidateListener(new VerifyCodePopup.OnCodeValidateListener() {
                            @Override
                            public void onValidateResult(boolean result) {
                                if (result) {
                                    skipModifyPwd();
                                } else {
                                    MyToastUtils.showShort("验证码错误");
                                }
                                // Dismissed whether or not the code was accepted, so a wrong code
                                // means tapping the password button again.
                                popVerifyCode.dismiss();
                            }
                        });
                        popVerifyCode.showPopupWindow();
                    }
                }
            }
        });
    }

    /**
     * 跳转修改密码页
     */
    private void skipModifyPwd() {
        Bundle bundle = new Bundle();
        // The id goes in as an int here, unlike the string ids used for delete, permissions and
        // position changes.
        bundle.putInt("StaffId", staffBean.getId());
        intent2Activity(StaffModifyPwdActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception, such as a null data intent or a "Job" extra that is not a StaffJobBean,
        // is printed and dropped, so a bad result leaves the screen unchanged.
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == 101) {  // 修改姓名
                    doModifyName(data.getStringExtra("ResultStr"));
                } else if (requestCode == 102) {  // 修改岗位
                    doModifyJob((StaffJobBean) data.getSerializableExtra("Job"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除店员
     */
    private void doDeleteStaff() {
        // The delete request is only sent from the positive button; the negative button just
        // closes the dialog.
        DialogUtils.dialogBuilder(mContext).content("确认删除该店员吗？").positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                OkGoUtils.staffDelete(StaffDetailActivity.this, staffBean.getId() + "", new ApiRespCallBack<ApiResp<String>>(true) {
                    @Override
                    protected void onStatesSuccess(ApiResp<String> result) {
                        MyToastUtils.showShort("删除成功");
                        // Closing returns to StaffActivity, whose onResume reloads the list
                        // without the deleted entry.
                        finish();  // 结束页面
                    }
                });
            }
        }).negativeText("取消").show();
    }

    /**
     * 修改名称
     */
    private void doModifyName(String name) {
        // The label changes before the request is sent; the error paths only show a toast and
        // leave the new text in place, and success shows nothing.
        tvStaffDetailName.setText(name);
        OkGoUtils.staffModifyName(this, staffBean.getId(), name, new ApiRespCallBack<ApiResp<String>>() {
            @Override
            protected void onStatesError(ApiResp<String> result) {
                MyToastUtils.showShort("修改失败");
            }

            @Override
            public void onError(Response<ApiResp<String>> response) {
                super.onError(response);
                MyToastUtils.showShort("修改失败");
            }
        });
    }

    /**
     * 修改岗位
     */
    private void doModifyJob(StaffJobBean job) {
        // As with the name, the label is set first and only errors are reported; the staff id is
        // sent as a string while job.getId() is passed as given.
        tvStaffDetailJob.setText(job.getDisplayName());
        OkGoUtils.staffModifyJob(this, staffBean.getId() + "", job.getId(), new ApiRespCallBack<ApiResp<String>>() {
            @Override
            protected void onStatesError(ApiResp<String> result) {
                MyToastUtils.showShort("修改失败");
            }

            @Override
            public void onError(Response<ApiResp<String>> response) {
                super.onError(response);
                MyToastUtils.showShort("修改失败");
            }
        });
    }
}
