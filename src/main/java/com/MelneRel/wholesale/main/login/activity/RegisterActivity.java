/*
 * Drives the registration screen in three steps. A valid phone number fetches an image captcha and
 * a token. The captcha answer and the token then request an SMS code. The SMS code, password and
 * store name register the account, and the same credentials then log in and open the main screen.
 * The token field carries state from the captcha fetch into the SMS request, and a Handler runs a
 * resend countdown on the send button once the SMS request succeeds.
 */
package com.MelneRel.wholesale.main.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.common.AppConfig;
import com.MelneRel.wholesale.main.login.model.CapCodeResp;
import com.MelneRel.wholesale.main.login.model.Login;
import com.MelneRel.wholesale.main.login.model.SmsCodeResp;
import com.MelneRel.wholesale.main.main.activity.MainActivity;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etStoreName)
    EditText etStoreName;
    @BindView(R.id.llRegister)
    LinearLayout llRegister;
    private PopupWindow codePop;
    /**
     * phone is written both on submit and when a captcha is requested. token is set by every
     * captcha fetch or refresh and is read by the popup's SMS request, so the latest image always
     * pairs with the latest token.
     */
    private String phone, code, password, storename, token;
    @BindView(R.id.tvCodeSend)
    TextView tvCodeSend;
    /**
     * Message code shared by the first countdown message and every rescheduled one.
     */
    private final int BEGIN_COUNT_DOWN = 10001;
    /**
     * Seconds left before the send button is enabled again; it is reset to 120 when the countdown
     * reaches zero.
     */
    private int countDownTime = 120;
    @BindView(R.id.ivPasswordLook)
    ImageView ivPasswordLook;
    /**
     * Tracks whether the password is shown in plain text, so each tap on the eye button flips
     * between the two modes.
     */
    private boolean mPasswordVisible;

    /**
     * Each BEGIN_COUNT_DOWN message shows the current value and then decrements it, and posts
     * itself again after 1000 ms. From 120 the button shows "120S" down to "1S"; the next message
     * sees 0, re-enables the button, shows the resend text and resets to 120.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case BEGIN_COUNT_DOWN:
                    if (countDownTime > 0) {
                        tvCodeSend.setEnabled(false);
                        tvCodeSend.setText(countDownTime-- + "S");
                        mHandler.sendEmptyMessageDelayed(BEGIN_COUNT_DOWN, 1000);
                    } else {
                        tvCodeSend.setEnabled(true);
                        tvCodeSend.setText("重新发送");
                        countDownTime = 120;
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);
        Util.setWindowStatusBarColor(this, R.color.white);
        ButterKnife.bind(this);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the text with every space removed. setText fires this listener again,
                // but the new text has no spaces, so the recursion stops after one pass. The
                // cursor is put back at the position where the edit began.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuffer str2 = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        str2.append(str[i]);
                    }
                    etPassword.setText(str2.toString());
                    etPassword.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Time of the last first back press. Because it starts at 0, the first press always shows the
     * toast rather than exiting.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats from a held key are ignored. A second press within 2000 ms of the first exits
        // the application; otherwise the press is only recorded.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                MyToastUtils.showShort("再按一次退出登录");
                exitTime = System.currentTimeMillis();
            } else {
                AllApplication.getInstance().exit();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tvConfirm, R.id.tvCodeSend, R.id.rlLogin, R.id.rlAgreement, R.id.rlPasswordLook})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks run in order and only the first failure is reported. The password length is
            // measured after trimming, so "12345 " is rejected as shorter than 6. At this point
            // the phone is only checked for emptiness; its format is checked in getCapCode.
            case R.id.tvConfirm:
                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();
                password = etPassword.getText().toString().trim();
                storename = etStoreName.getText().toString().trim();
                if (EmptyUtils.isEmpty(phone)) {
                    MyToastUtils.showShort("请输入手机号");
                } else if (EmptyUtils.isEmpty(code)) {
                    MyToastUtils.showShort("请输入验证码");
                } else if (EmptyUtils.isEmpty(password)) {
                    MyToastUtils.showShort("请设置您的登录密码");
                } else if (password.length() < 6) {
                    MyToastUtils.showShort("密码长度不能小于6位");
                } else if (EmptyUtils.isEmpty(storename)) {
                    MyToastUtils.showShort("请输入您的店铺名称");
                } else {
                    doReg();
                }
                break;
            case R.id.rlPasswordLook:
                if (!mPasswordVisible) {
                    ivPasswordLook.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_password_look_pressed));
                    //明文
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPasswordVisible = true;
                } else {
                    ivPasswordLook.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_password_look_normal));
                    //密文
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordVisible = false;
                }
                // Moves the cursor to the end of the text after the transformation method changes.
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.tvCodeSend:
                getCapCode();
                break;
            case R.id.rlLogin:
                intent2Activity(LoginActivity.class);
                finish();
                break;
            case R.id.rlAgreement:
                startActivity(new Intent(mContext, AgreementActivity.class));
                break;
        }
    }

    /**
     * Requests a captcha only for a non-empty phone number that passes Util.isMobileNum. On a
     * response with data, the popup shows the decoded image and the token is stored for the SMS
     * request.
     */
    private void getCapCode() {
        phone = etPhone.getText().toString().trim();
        if (EmptyUtils.isEmpty(phone)) {
            MyToastUtils.showShort("请输入手机号");
        } else {
            if (Util.isMobileNum(phone)) {
                OkGoUtils.getRegCapCode(this, new RespCallBack<ApiResp<CapCodeResp>>() {
                    @Override
                    public void onSuccess(Response<ApiResp<CapCodeResp>> response) {
                        if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                            codePop(response.body().getData().getImage());
                            token = response.body().getData().getToken();

                        }
                    }
                });
            } else {
                MyToastUtils.showShort("请输入正确的手机号码");
            }
        }
    }

    /**
     * Builds a new full-screen popup on each call and anchors it to the bottom of llRegister. The
     * image must be Base64 text that Base64ToBitMap can decode.
     */
    public void codePop(String image) {
        codePop = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.pop_register_code, null);
        final LinearLayout llPopup = view.findViewById(R.id.ll_popup);
        final EditText etCapCode = view.findViewById(R.id.etCapCode);
        final ImageView ivCapCode = view.findViewById(R.id.ivCapCode);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        ivCapCode.setImageBitmap(Base64ToBitMap(image));
        codePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        codePop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        codePop.setBackgroundDrawable(new BitmapDrawable());
        codePop.setFocusable(true);
        codePop.setOutsideTouchable(true);
        codePop.setContentView(view);
        llPopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
        codePop.showAtLocation(llRegister, Gravity.BOTTOM, 0, 0);
        ivCapCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is disabled while a refresh is in flight so taps cannot stack
                // requests, and it is enabled again in onFinish.
                ivCapCode.setEnabled(false);
                OkGoUtils.getRegCapCode(this, new RespCallBack<ApiResp<CapCodeResp>>(true) {
                    @Override
                    public void onSuccess(Response<ApiResp<CapCodeResp>> response) {
                        if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                            ivCapCode.setImageBitmap(Base64ToBitMap(response.body().getData().getImage()));
                            token = response.body().getData().getToken();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ivCapCode.setEnabled(true);
                    }
                });
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codePop.dismiss();
                llPopup.clearAnimation();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the typed phone, the stored token and the trimmed captcha answer. Only a
                // stat of "0000" closes the popup, starts the countdown and moves focus to the SMS
                // code field. The returned desc is shown as a toast whether or not the stat
                // matched.
                if (EmptyUtils.isEmpty(etCapCode.getText().toString())) {
                    MyToastUtils.showShort("请输入图形验证码");
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", etPhone.getText().toString().trim());
                    map.put("token", token);
                    map.put("captcha", etCapCode.getText().toString().trim());
                    OkGoUtils.getRegSmsCode(this, map, new RespCallBack<ApiResp<SmsCodeResp>>() {
                        @Override
                        public void onSuccess(Response<ApiResp<SmsCodeResp>> response) {
                            if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                                if ("0000".equals(response.body().getData().getStat())) {
                                    codePop.dismiss();
                                    llPopup.clearAnimation();
                                    mHandler.sendEmptyMessage(BEGIN_COUNT_DOWN);
                                    etCode.requestFocus();
                                }
                                MyToastUtils.showShort(response.body().getData().getDesc());
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * Registers with the fields captured on submit. A stat of "0000" leads straight to a login
     * with the same phone and password and deviceType 2. A login status of 1 saves the login data,
     * opens MainActivity and closes this screen; any other status shows errDesc. A registration
     * failure shows desc instead.
     */
    private void doReg() {
        Map<String, String> map = new HashMap<>();
        map.put("account", phone);
        map.put("password", password);
        map.put("storename", storename);
        map.put("vercode", code);
        OkGoUtils.doUniReg(this, map, new RespCallBack<ApiResp<SmsCodeResp>>() {
            @Override
            public void onSuccess(Response<ApiResp<SmsCodeResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    if ("0000".equals(response.body().getData().getStat())) {
                        // This map shadows the registration map of the enclosing method and holds
                        // only the login parameters.
                        Map<String, Object> map = new HashMap<>();
                        map.put("username", phone);
                        map.put("password", password);
                        map.put("deviceType", 2);
                        OkGoUtils.login(this, map, new ApiRespCallBack<ApiResp<Login>>() {
                            @Override
                            public void onSuccess(Response<ApiResp<Login>> response) {
                                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                                    if (response.body().getData().getStatus() == 1) {
                                        Login data = response.body().getData();
                                        AppConfig.setLoginData(mContext, data, phone, password);
                                        intent2Activity(MainActivity.class);
                                        finish();
                                    } else {
                                        MyToastUtils.showShort(response.body().getData().getErrDesc());
                                    }
                                }
                            }
                        });
                    } else {
                        MyToastUtils.showShort(response.body().getData().getDesc());
                    }
                }
            }
        });
    }

    //把base64字符串转为Bitmap
    public Bitmap Base64ToBitMap(String image) {
        // Strips every pair of single quotes before decoding. A null image would throw here, and
        // BitmapFactory returns null when the bytes are not an image.
        image = image.replace("''", "");
        byte[] bytes = Base64.decode(image, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
