/*
 * Connects SupplierHistoryActivity's annotated fields to the views in the given root and routes
 * clicks on the date tab, back button and search button to its onViewClicked. Each of those three
 * views is kept in a field so unbind can detach its listener. unbind nulls every bound field and
 * may be called only once.
 */
package com.MelneRel.wholesale.main.supplier.activity;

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

public class SupplierHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it and uses null to reject a second call.
     */
    private SupplierHistoryActivity target;

    private View tvQueryDateView;
    private View btnTopLeftView;
    private View tvSearchView;

    @UiThread
    public SupplierHistoryActivity_ViewBinding(SupplierHistoryActivity target) {
        // Uses the activity's decor view as the root, so the content view must already be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupplierHistoryActivity_ViewBinding(final SupplierHistoryActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted description if the id is missing or the view has
        // another type.
        target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
        target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", MyClearEditText.class);
        // The date tab is both a bound field and a click source, so it is found once, cast into
        // tvQueryDate and given a listener.
        view = Utils.findRequiredView(source, R.id.tvSalesListDate, "field 'tvQueryDate' and method 'onViewClicked'");
        target.tvQueryDate = Utils.castView(view, R.id.tvSalesListDate, "field 'tvQueryDate'", TextView.class);
        tvQueryDateView = view;
        // The debouncing listener filters rapid repeat clicks before forwarding the view to
        // onViewClicked, where the view id picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.refreshQueryList = Utils.findRequiredViewAsType(source, R.id.refreshMemberSalesList, "field 'refreshQueryList'", SmartRefreshLayout.class);
        target.rvQueryList = Utils.findRequiredViewAsType(source, R.id.rvMemberSalesList, "field 'rvQueryList'", RecyclerView.class);
        target.llQueryListEmpty = Utils.findRequiredViewAsType(source, R.id.llMemberSalesListEmpty, "field 'llQueryListEmpty'", LinearLayout.class);
        // The back button has no field and is looked up only to attach its click handler.
        view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
        btnTopLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The search button is also bound only for its click.
        view = Utils.findRequiredView(source, R.id.tvSearch, "method 'onViewClicked'");
        tvSearchView = view;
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
        SupplierHistoryActivity target = this.target;
        // Taking and clearing target first makes any later unbind call throw instead of touching
        // views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitleRightName = null;
        target.txtTopTitleCenterName = null;
        target.etSearch = null;
        target.tvQueryDate = null;
        target.refreshQueryList = null;
        target.rvQueryList = null;
        target.llQueryListEmpty = null;

        // Removing each listener drops its reference to the activity before the saved view is
        // released.
        tvQueryDateView.setOnClickListener(null);
        tvQueryDateView = null;
        btnTopLeftView.setOnClickListener(null);
        btnTopLeftView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
