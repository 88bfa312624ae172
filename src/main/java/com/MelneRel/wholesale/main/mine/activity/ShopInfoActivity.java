/*
 * Shows the signed-in store's profile (name, short name, type, registration date, phone, owner
 * name) and opens a separate edit screen for four of those fields. Each time the screen resumes it
 * asks the server for the shop data through OkGoUtils.getShopInfo and copies the non-empty values
 * into the bound TextViews. Tapping an editable row passes that row's current text as the "name"
 * extra to its edit screen. When an edit screen saves and finishes, this screen resumes and
 * reloads, so the new value appears without any result being passed back.
 */
package com.MelneRel.wholesale.main.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.main.mine.model.ShopInfoBean;
import com.MelneRel.wholesale.network.callback.RespBeanCallBack;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;

//店铺信息
public class ShopInfoActivity extends BaseActivity {
     /**
      * Header views bound by ButterKnife. The right-hand title action is hidden in onCreate
      * because this screen has no save action.
      */
     @BindView(R.id.txtTopTitleCenterName)
     TextView txtTopTitleCenterName;
     @BindView(R.id.txtTitleRightName)
     TextView txtTitleRightName;
     /**
      * Value views filled by getShopInfo. Four of them also supply the "name" extra for their edit
      * screens; registration time and phone have no edit row here.
      */
     @BindView(R.id.store_name_store)
     TextView store_name_store;
     @BindView(R.id.store_jiancheng_store)
     TextView store_jiancheng_store;
     @BindView(R.id.store_classname_store)
     TextView store_classname_store;
     @BindView(R.id.store_registtime_store)
     TextView store_registtime_store;
     @BindView(R.id.store_phone_store)
     TextView store_phone_store;
     @BindView(R.id.store_bossname_store)
     TextView store_bossname_store;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_info);
        // Binding must come after setContentView, because the @BindView fields and @OnClick
        // handlers are resolved against the inflated layout.
        ButterKnife.bind(this);
        // Registers this screen in the activity list kept by AllApplication, as the other screens
        // in this package do.
        AllApplication.getInstance().addActivity(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        txtTopTitleCenterName.setText("店铺信息");
        txtTitleRightName.setVisibility(View.GONE);

    }
    /**
     * Loading in onResume rather than onCreate is what refreshes the values after an edit screen
     * such as UpdateAccNameActivity saves and finishes.
     */
    @Override
    public void onResume() {
        super.onResume();
        //店铺信息
        getShopInfo();
    }

    /**
     * Each edit row sends the text currently shown in its row, so the edit screen opens prefilled.
     * If the data has not loaded yet, it sends whatever the layout shows at that moment.
     */
    @OnClick({R.id.btnTopLeft, R.id.relative_store_one, R.id.relative_store_two,R.id.up_password, R.id.relative_store_five, R.id.relative_store_three})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btnTopLeft:
                //返回
                finish();
                break;
            case R.id.relative_store_one:
                //店铺名称
                Intent intent = new Intent();
                intent.putExtra("name",store_name_store.getText().toString());
                intent.setClass(getApplicationContext(), UpdateAccNameActivity.class);
                startActivity(intent);
                break;
          case R.id.relative_store_two:
                //店铺简称
                Intent intent1 = new Intent();
                intent1.putExtra("name",store_jiancheng_store.getText().toString());
                intent1.setClass(getApplicationContext(), UpdateAccShortNameActivity.class);
                startActivity(intent1);
                break;
            // The password row opens PasswordUpdateActivity without any extra.
            case R.id.up_password:
                //修改密码
                startActivity(new Intent(getApplicationContext(), PasswordUpdateActivity.class));
                break;
            case R.id.relative_store_five:
                //店铺类型
                Intent intent4 = new Intent();
                intent4.putExtra("name",store_classname_store.getText().toString());
                intent4.setClass(getApplicationContext(), BusinessTypeActivity.class);
                startActivity(intent4);
                break;
            case R.id.relative_store_three:
                //店主姓名
                Intent intent2 = new Intent();
                intent2.putExtra("name",store_bossname_store.getText().toString());
                intent2.setClass(getApplicationContext(), UpdateUserNameActivity.class);
                startActivity(intent2);
                break;
        }
    }

    //获取店铺信息
    private void getShopInfo() {
        // Each field is set only when the server value passes EmptyUtils.isNotEmpty. A null or
        // empty value leaves the previous text in place, so a field cleared on the server keeps
        // showing its old value until the screen is recreated.
        OkGoUtils.getShopInfo(mContext, new RespBeanCallBack<ShopInfoBean>(ShopInfoBean.class) {
            @Override
            protected void onStatesSuccess(ShopInfoBean result) {
                super.onStatesSuccess(result);
                //店铺名称
                if (EmptyUtils.isNotEmpty(result.getData().getAccName())){
                    store_name_store.setText(result.getData().getAccName());
                }
                //店铺简称
                if (EmptyUtils.isNotEmpty(result.getData().getAccShortName())){
                    store_jiancheng_store.setText(result.getData().getAccShortName());
                }
                //店铺类型
                if (EmptyUtils.isNotEmpty(result.getData().getShopType())){
                    store_classname_store.setText(result.getData().getShopType());
                }
                //注册时间
                if (EmptyUtils.isNotEmpty(result.getData().getRegDate())){
                    store_registtime_store.setText(result.getData().getRegDate());
                }
                //手机号
                if (EmptyUtils.isNotEmpty(result.getData().getUserPhone())){
                    store_phone_store.setText(result.getData().getUserPhone());
                }
                //店主姓名
                if (EmptyUtils.isNotEmpty(result.getData().getUserName())){
                    store_bossname_store.setText(result.getData().getUserName());
                }

            }
        });
    }
}
