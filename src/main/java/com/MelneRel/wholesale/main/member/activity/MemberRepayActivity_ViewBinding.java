/*
 * Connects MemberRepayActivity to its layout. It finds the title views, refresh layout, list and
 * empty view by id and stores them in the activity's fields. It also routes back-button taps to
 * onViewClicked through a debouncing listener. The back button is kept so unbind can remove its
 * listener after clearing every bound field, and unbind may run only once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberRepayActivity_ViewBinding implements Unbinder {
    private MemberRepayActivity target;

    private View view2131755236;

    @UiThread
    public MemberRepayActivity_ViewBinding(MemberRepayActivity target) {
        // Views are searched for under the activity window's decor view, so setContentView must
        // run before binding, as it does in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberRepayActivity_ViewBinding(final MemberRepayActivity target, View source) {
        this.target = target;

        target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
        target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
        target.refreshList = Utils.findRequiredViewAsType(source, R.id.refreshList, "field 'refreshList'", SmartRefreshLayout.class);
        target.rvRepay = Utils.findRequiredViewAsType(source, R.id.rvRepay, "field 'rvRepay'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
        View view;
        // The back button has no field in the activity; it is kept here only so unbind can detach
        // its listener.
        view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
        view2131755236 = view;
        // The debouncing listener turns quick repeat taps into a single call to onViewClicked.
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
        MemberRepayActivity target = this.target;
        // A second unbind throws instead of quietly clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTopTitleCenterName = null;
        target.txtTitleRightName = null;
        target.refreshList = null;
        target.rvRepay = null;
        target.llEmpty = null;

        // Removing the listener stops the button from holding a path back to the activity after
        // unbinding.
        view2131755236.setOnClickListener(null);
        view2131755236 = null;
    }
}
