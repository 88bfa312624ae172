/*
 * Backs the "mine" tab: it inflates its layout, routes taps on six settings rows to their screens,
 * and shows the shop's name and ID fetched from the server. Each time the fragment is shown again
 * after being hidden, onHiddenChanged recolours the status bar and calls init, which requests the
 * shop info again, so the header follows server changes. Three of the rows first check a
 * permission key in AppRunCache and show a toast instead of navigating when the key is absent.
 */
package com.MelneRel.wholesale.main.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseFragment;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.mine.activity.FontSizeActivity;
import com.MelneRel.wholesale.main.mine.activity.SettingPrintActivity;
import com.MelneRel.wholesale.main.mine.activity.SettingSalesActivity;
import com.MelneRel.wholesale.main.mine.activity.ShopInfoActivity;
import com.MelneRel.wholesale.main.mine.activity.UserActivity;
import com.MelneRel.wholesale.main.mine.activity.VersionActivity;
import com.MelneRel.wholesale.main.mine.model.ShopInfoBean;
import com.MelneRel.wholesale.network.callback.RespBeanCallBack;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_mine);
        // Binds the @BindView fields and the @OnClick handler against mRootView; the text views
        // stay null until this runs.
        ButterKnife.bind(this, mRootView);
        Util.setWindowStatusBarColor(getActivity(), R.color.title_color);

        return mRootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to shown does any work; hiding the fragment changes nothing.
        if (!hidden) {
            Util.setWindowStatusBarColor(getActivity(), R.color.gray_FFF5F1);
            init();
        }
    }

    public void init() {
        getShopInfo();
    }

    @BindView(R.id.tvAccId)
    TextView tvAccId;
    @BindView(R.id.tvAccName)
    TextView tvAccName;

    @OnClick({R.id.rlSales, R.id.rlUser, R.id.rlAccount, R.id.rlPrint, R.id.rlSize,R.id.rlAbout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlSales:
                // The key strings must match the permission names held in AppRunCache exactly;
                // rlUser, rlSize and rlAbout open their screens with no such check.
                if (AppRunCache.containsPermissions("settings.sale")) {
                    intent2Activity(SettingSalesActivity.class);
                } else {
                    MyToastUtils.showShort("暂无此权限");
                }

                break;
            case R.id.rlUser:
                intent2Activity(UserActivity.class);
                break;
            case R.id.rlAccount:
                if (AppRunCache.containsPermissions("settings.account-info")) {
                    intent2Activity(ShopInfoActivity.class);
                } else {
                    MyToastUtils.showShort("暂无此权限");
                }
                break;
            case R.id.rlPrint:
                if (AppRunCache.containsPermissions("settings.print")) {
                    intent2Activity(SettingPrintActivity.class);
                } else {
                    MyToastUtils.showShort("暂无此权限");
                }
                break;
            case R.id.rlSize:
                intent2Activity(FontSizeActivity.class);
                break;
            case R.id.rlAbout:
                intent2Activity(VersionActivity.class);
                break;
        }
    }
    /**
     * The request is asynchronous: the result arrives in onStatesSuccess, and only then are the
     * two views updated.
     */
    private void getShopInfo() {
        OkGoUtils.getShopInfo(mContext, new RespBeanCallBack<ShopInfoBean>(ShopInfoBean.class) {
            @Override
            protected void onStatesSuccess(ShopInfoBean result) {
                super.onStatesSuccess(result);
                // Each field is written only when it is non-empty, so an empty name or ID keeps
                // whatever text the view already showed; the ID is shown after a fixed label
                // prefix.
                if (EmptyUtils.isNotEmpty(result.getData().getAccName())) {
                    tvAccName.setText(result.getData().getAccName());
                }
                if (EmptyUtils.isNotEmpty(result.getData().getAccID())) {
                    tvAccId.setText("店铺ID：" + result.getData().getAccID());
                }
            }
        });
    }
}
