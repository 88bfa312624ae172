/*
 * Launch screen that decides where the app starts. onCreate shows the agreement dialog until the
 * user has confirmed it once, then next() reads the saved account name and stored password and,
 * when both are present, logs in again in the background. Only a reply whose data has status 1
 * stores the login through AppConfig and opens MainActivity. Missing credentials, any other status
 * and a network error all open LoginActivity. Between launches, the only state kept is the
 * agreement flag in SharedPrefsUtils and the saved credentials.
 */
package com.MelneRel.wholesale.main.login.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AppConfig;
import com.MelneRel.wholesale.common.ApplicationHandle;
import com.MelneRel.wholesale.main.login.model.AgreementDialog;
import com.MelneRel.wholesale.main.login.model.Login;
import com.MelneRel.wholesale.main.main.activity.MainActivity;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.SharedPrefsUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页：首次启动先同意用户协议；有保存的账号密码时自动登录进入主页，否则进入登录页
 */
public class SplshActivity extends BaseActivity {

    @BindView(R.id.ivSplsh)
    ImageView ivSplsh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);
        ButterKnife.bind(this);
        // Only the confirm button below sets this flag, so a user who has never confirmed sees the
        // dialog on every launch.
        if (SharedPrefsUtils.getConfirmAgreement()) {
            next();
        } else {
            showAgreement();
        }
    }

    private void showAgreement() {
        final AgreementDialog dialog = new AgreementDialog(this, R.style.CustomProgressDialog);
        // The dialog is not cancelable, so back or an outside tap cannot skip the choice; the user
        // must confirm or decline.
        dialog.setCancelable(false);
        dialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btnConfirm) {
                    // Consent is saved before continuing, so the next launch goes straight to
                    // next().
                    SharedPrefsUtils.setConfirmAgreement(true);
                    dialog.dismiss();
                    next();
                } else if (v.getId() == R.id.btnDismiss) {
                    dialog.dismiss();
                    // Declining closes the launch screen without opening any other page.
                    finish();
                } else if (v.getId() == R.id.tvAgreement) {
                    // The dialog stays open while the agreement text is viewed, so the user comes
                    // back to the same choice.
                    intent2Activity(AgreementActivity.class);
                }
            }
        });
        dialog.show();
    }

    private void next() {
        // The preference file and the name key are both "ZHANG". The password is kept under "MIMA"
        // in encoded form and is decoded before use.
        SharedPreferences share = getSharedPreferences("ZHANG", Context.MODE_PRIVATE);
        final String name = share.getString("ZHANG", "");
        final String pwd = ApplicationHandle.decodePwd(share.getString("MIMA", ""));
        // An empty name or an empty decoded password means nothing usable was saved, so the user
        // logs in by hand.
        if (EmptyUtils.isEmpty(name) || EmptyUtils.isEmpty(pwd)) {
            intent2Activity(LoginActivity.class, true);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("username", name);
        map.put("password", pwd);
        map.put("deviceType", 2);
        OkGoUtils.login(this, map, new ApiRespCallBack<ApiResp<Login>>() {
            @Override
            public void onSuccess(Response<ApiResp<Login>> response) {
                // A null body yields null here, which falls into the LoginActivity branch below.
                Login login = EmptyUtils.isNotEmpty(response.body()) ? response.body().getData() : null;
                if (login != null && login.getStatus() == 1) {
                    // Stores the login result together with the name and decoded password used for
                    // it, before the main page opens.
                    AppConfig.setLoginData(mContext, login, name, pwd);
                    intent2Activity(MainActivity.class, true);
                } else {
                    intent2Activity(LoginActivity.class, true);
                }
            }

            @Override
            public void onError(Response<ApiResp<Login>> response) {
                intent2Activity(LoginActivity.class, true);
            }
        });
    }
}
