/*
 * Connects MemberHistoryActivity to its layout. The constructor finds each required view by id,
 * casts it to the field's type and stores it in the activity's matching field. It also routes taps
 * on the back button, the date label and the search button to onViewClicked through debouncing
 * listeners. Those three clickable views are kept in fields, so unbind can detach their listeners
 * after it clears every bound field. unbind may run only once per binding.
 */
package com.MelneRel.wholesale.main.member.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.view.MyClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberHistoryActivity_ViewBinding implements Unbinder {
    private MemberHistoryActivity target;

    private View view2131755994;
    private View view2131755236;
    private View view2131755535;

    @UiThread
    public MemberHistoryActivity_ViewBinding(MemberHistoryActivity target) {
        // Views are searched for under the activity window's decor view, so the content view must
        // already be set; that is why onCreate calls setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberHistoryActivity_ViewBinding(final MemberHistoryActivity target, View source) {
        this.target = target;

        target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
        target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", MyClearEditText.class);
        View view;
        // tvSalesListDate is both a bound field and a click target, so it is found once, cast
        // separately for the field, and given a listener.
        view = Utils.findRequiredView(source, R.id.tvSalesListDate, "field 'tvQueryDate' and method 'onViewClicked'");
        target.tvQueryDate = Utils.castView(view, R.id.tvSalesListDate, "field 'tvQueryDate'", TextView.class);
        view2131755994 = view;
        // The debouncing listener turns quick repeat taps into a single call to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.refreshQueryList = Utils.findRequiredViewAsType(source, R.id.refreshMemberSalesList, "field 'refreshQueryList'", SmartRefreshLayout.class);
        target.rvQueryList = Utils.findRequiredViewAsType(source, R.id.rvMemberSalesList, "field 'rvQueryList'", RecyclerView.class);
        target.llQueryListEmpty = Utils.findRequiredViewAsType(source, R.id.llMemberSalesListEmpty, "field 'llQueryListEmpty'", LinearLayout.class);
        // The back and search buttons have no field in the activity; each is kept here only so
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
        view2131755236 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSearch, "method 'onViewClicked'");
        view2131755535 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberHistoryActivity target = this.target;
        // A second unbind throws instead of quietly clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitleRightName = null;
        target.txtTopTitleCenterName = null;
        target.etSearch = null;
        target.tvQueryDate = null;
        target.refreshQueryList = null;
        target.rvQueryList = null;
        target.llQueryListEmpty = null;

        // Removing the listeners stops these views from holding a path back to the activity after
        // unbinding.
        view2131755994.setOnClickListener(null);
        view2131755994 = null;
        view2131755236.setOnClickListener(null);
        view2131755236 = null;
        view2131755535.setOnClickListener(null);
        view2131755535 = null;
    }
}
