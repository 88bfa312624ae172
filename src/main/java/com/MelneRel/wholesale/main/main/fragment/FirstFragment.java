/*
 * Home screen fragment that inflates its tile layout, tints the window status bar and sends each
 * tile tap to a feature activity. Six of the eight tiles first ask AppRunCache whether the cached
 * permissions contain one specific key. When the key is missing, a short toast is shown instead of
 * navigating. The sales-bill and in/out tiles open without any check.
 */
package com.MelneRel.wholesale.main.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseFragment;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.goods.activity.GoodsActivity;
import com.MelneRel.wholesale.main.inout.activity.InoutActivity;
import com.MelneRel.wholesale.main.main.activity.IntelligentActivity;
import com.MelneRel.wholesale.main.member.activity.MemberActivity;
import com.MelneRel.wholesale.main.query.activity.QueryActivity;
import com.MelneRel.wholesale.main.staff.activity.StaffActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierQueryActivity;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;

/**
 * 首页
 */
public class FirstFragment extends BaseFragment {

    /**
     * ButterKnife binds against mRootView, so setRootView must run before the bind call; the
     * status bar color is applied here for the first display.
     */
    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_first);
        ButterKnife.bind(this, mRootView);
        Util.setWindowStatusBarColor(getActivity(), R.color.gray_F9FAFB);
        return mRootView;
    }

    /**
     * When a hidden fragment is shown again, only this callback runs and onCreateView does not, so
     * the status bar color is reapplied each time hidden turns false.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Util.setWindowStatusBarColor(getActivity(), R.color.gray_F9FAFB);
        }
    }

    /**
     * One handler serves all eight tile ids. Each gated case maps one permission key to one
     * activity: tapping rlMember with "members.list" present opens MemberActivity, otherwise only
     * the toast appears and no activity starts.
     */
    @OnClick({R.id.rlSupplier, R.id.rlSalesbill, R.id.rlSales, R.id.rlMember, R.id.rlQuery, R.id.rlSupplierQuery, R.id.rlInout, R.id.rlGoods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlSupplier:
                if (AppRunCache.containsPermissions("supplier.management")) {
                    intent2Activity(SupplierActivity.class);
                }else {
                    MyToastUtils.showShort("暂无此权限");
                }
                break;
            case R.id.rlSalesbill:
                intent2Activity(IntelligentActivity.class);
                break;
            // The rlSales tile leads to StaffActivity and is gated by the staff-management key,
            // not by a sales key.
            case R.id.rlSales:
                if (AppRunCache.containsPermissions("staff-management.permission")) {
                    intent2Activity(StaffActivity.class);
                }else {
                    MyToastUtils.showShort("暂无此权限");
                }
                break;
            case R.id.rlMember:
                if (AppRunCache.containsPermissions("members.list")) {
                    intent2Activity(MemberActivity.class);
                }else {
                    MyToastUtils.showShort("暂无此权限");
                }
                break;
            case R.id.rlQuery:
                if (AppRunCache.containsPermissions("sale-queries")) {
                    intent2Activity(QueryActivity.class);
                }else {
                    MyToastUtils.showShort("暂无此权限");
                }
                break;
            case R.id.rlSupplierQuery:
                if (AppRunCache.containsPermissions("purchase.management")) {
                    intent2Activity(SupplierQueryActivity.class);
                }else {
                    MyToastUtils.showShort("暂无此权限");
                }
                break;
            case R.id.rlInout:
                intent2Activity(InoutActivity.class);
                break;
            case R.id.rlGoods:
                if (AppRunCache.containsPermissions("goods")) {
                    intent2Activity(GoodsActivity.class);
                }else {
                    MyToastUtils.showShort("暂无此权限");
                }
                break;
        }
    }
}
