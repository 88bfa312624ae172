/*
 * Connects SupplierRepayActivity to its layout. The constructor looks up each annotated view by id
 * in the source view and assigns it to the activity's fields, then attaches a click listener to
 * the top-left button that forwards to onViewClicked. unbind reverses this by clearing the fields
 * and the listener, and it may run only once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SupplierRepayActivity_ViewBinding implements Unbinder {
    private SupplierRepayActivity target;

    private View btnTopLeftView;

    @UiThread
    public SupplierRepayActivity_ViewBinding(SupplierRepayActivity target) {
        // With no explicit source, the views are searched in the window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupplierRepayActivity_ViewBinding(final SupplierRepayActivity target, View source) {
        this.target = target;

        View view;
        // The required lookup fails if the id is absent or the view has a different type, and the
        // quoted text names the field in that failure message.
        target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
        target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
        target.refreshList = Utils.findRequiredViewAsType(source, R.id.refreshList, "field 'refreshList'", SmartRefreshLayout.class);
        target.rvRepay = Utils.findRequiredViewAsType(source, R.id.rvRepay, "field 'rvRepay'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
        btnTopLeftView = view;
        // The debouncing listener ignores clicks that come too soon after one already handled, so
        // a double tap calls onViewClicked only once.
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
        SupplierRepayActivity target = this.target;
        // A second call throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTopTitleCenterName = null;
        target.txtTitleRightName = null;
        target.refreshList = null;
        target.rvRepay = null;
        target.llEmpty = null;

        // Removing the listener drops the button's reference back to the activity.
        btnTopLeftView.setOnClickListener(null);
        btnTopLeftView = null;
    }
}
