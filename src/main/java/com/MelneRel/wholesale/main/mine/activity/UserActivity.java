/*
 * Shows the signed-in user's name, role and phone, and offers logout. On creation it requests the
 * account profile. When the profile has no account value, it falls back to the shop data, takes
 * the name and phone from there and labels the role "老板". Logout asks for confirmation, then
 * clears the cached images, cookies and the stored "MIMA" value, opens LoginActivity and calls
 * AllApplication's exit.
 */
package com.MelneRel.wholesale.main.mine.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.main.login.activity.LoginActivity;
import com.MelneRel.wholesale.main.login.model.ProfileModel;
import com.MelneRel.wholesale.main.mine.model.ShopInfoBean;
import com.MelneRel.wholesale.main.supplier.model.imageBitMap;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.callback.RespBeanCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.CancelPop;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;

/**
 *用户信息
 */
public class UserActivity extends BaseActivity {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvRole)
    TextView tvRole;
    @BindView(R.id.tvPhone)
    TextView tvPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user);
        Util.setWindowStatusBarColor(this, R.color.theme_main);
        // Binding must follow setContentView so that tvName, tvRole, tvPhone and the click
        // handlers exist before bindData starts the request.
        ButterKnife.bind(this);

        // initVariables has to run before any logout click, because onConfirmClick writes through
        // share.
        initVariables();
        bindData();
    }

    /**
     * Preferences file "ZHANG", opened in initVariables; the logout path overwrites its "MIMA"
     * entry.
     */
    SharedPreferences share;
    @Override
    protected void initVariables() {
        share = getSharedPreferences("ZHANG", MODE_PRIVATE);
    }

    @Override
    protected void bindData() {
        requestInfo();
    }

    /**
     * Only the back control and the logout row are handled here.
     */
    @OnClick({R.id.btnTopLeft, R.id.exitout})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.exitout:
                // Declared final so the anonymous listener can dismiss this same popup from either
                // button.
                final CancelPop cancelPop=new CancelPop(mContext);
                cancelPop.showPop("确认退出？", new CancelPop.OnClickListener() {
                    @Override
                    public void onCancelClick() {
                        cancelPop.dismiss();
                    }
                    @Override
                    public void onConfirmClick() {
                        //退出登录  清空图片缓存
                        imageBitMap.geImage().setBitUil(null);
                        imageBitMap.geImage().setBigBitmap(null);
                        imageBitMap.geImage().setBiao(null);
                        //登录页
                        Intent intent = new Intent();
                        // Removes all WebView cookies along with the stored "MIMA" value, so an
                        // earlier session is not reused on the login screen.
                        CookieManager.getInstance().removeAllCookie();
                        // commit() writes the preferences synchronously, so the empty "MIMA" value
                        // is saved before LoginActivity starts.
                        share.edit().putString("MIMA", "").commit();  //清空密码
                        // LoginActivity is started before finish() and AllApplication.exit() run,
                        // which keeps a screen on the task as this one closes.
                        intent.setClass(mContext, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        AllApplication.getInstance().exit();
                        cancelPop.dismiss();
                    }
                });
                break;
        }
    }

    //获取店铺信息
    private void getShopInfo() {
        // Used only as a fallback from requestInfo. The name and phone are overwritten only when
        // non-empty, while the role is always set to "老板".
        OkGoUtils.getShopInfo(mContext, new RespBeanCallBack<ShopInfoBean>(ShopInfoBean.class) {
            @Override
            protected void onStatesSuccess(ShopInfoBean result) {
                super.onStatesSuccess(result);
                //用户姓名
                if (EmptyUtils.isNotEmpty(result.getData().getUserName())){
                    tvName.setText(result.getData().getUserName());
                }
                //角色名称
                tvRole.setText("老板");
                //手机号
                if (EmptyUtils.isNotEmpty(result.getData().getUserPhone())){
                    tvPhone.setText(result.getData().getUserPhone());
                }

            }
        });
    }

    //获取账号信息
    private void requestInfo() {
        // The profile values are written straight into the views, so a null role, name or account
        // shows as empty text.
        OkGoUtils.permissionsAccount(this, new ApiRespCallBack<ApiResp<ProfileModel>>(false) {
            @Override
            public void onSuccess(Response<ApiResp<ProfileModel>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())){
                    //用户角色
                    tvRole.setText(response.body().getData().getRoleName());
                    //用户姓名
                    tvName.setText(response.body().getData().getUserName());
                    //手机号
                    tvPhone.setText(response.body().getData().getAccount());
                    // An empty account is taken to mean the owner's profile. In that case
                    // getShopInfo runs and may replace the name and phone that were just set from
                    // the profile.
                    if (EmptyUtils.isEmpty(response.body().getData().getAccount())){
                        //老板
                        getShopInfo();
                    }
                }
                // The superclass callback runs after the views are updated, whether or not the
                // data was empty.
                super.onSuccess(response);
            }
        });
    }

}
