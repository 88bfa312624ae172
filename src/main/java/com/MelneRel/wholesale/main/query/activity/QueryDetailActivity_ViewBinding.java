/*
 * Connects the fields of QueryDetailActivity to views found under a root view and sends clicks on
 * four of those views to its onViewClicked. The one-argument constructor uses the activity's
 * window decor view as that root. Every lookup is required, so a missing view or a wrong type
 * throws during construction and names the field or method involved. unbind reverses the work: it
 * nulls each field it set and removes the click listeners it added, and it may be called only
 * once.
 */
package com.MelneRel.wholesale.main.query.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class QueryDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; a null value marks the binding as already released.
     */
    private QueryDetailActivity target;

    /**
     * Views that were given click listeners, kept so that unbind can remove those listeners.
     */
    private View view2131756177;
    private View view2131755236;
    private View view2131755346;
    private View view2131755549;

    @UiThread
    public QueryDetailActivity_ViewBinding(QueryDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QueryDetailActivity_ViewBinding(final QueryDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each field is looked up by id and cast to its declared type; a missing view or a type
        // mismatch raises an exception whose message carries the quoted description.
        target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
        target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
        // This view is both assigned to a field and given a listener, so it is fetched untyped
        // first and then cast.
        view = Utils.findRequiredView(source, R.id.txtTitleRightName_image, "field 'txtTitleRightName_image' and method 'onViewClicked'");
        target.txtTitleRightName_image = Utils.castView(view, R.id.txtTitleRightName_image, "field 'txtTitleRightName_image'", ImageView.class);
        view2131756177 = view;
        // The debouncing listener drops rapid repeat clicks; every bound view passes itself to
        // onViewClicked, which has to tell the four sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPayable = Utils.findRequiredViewAsType(source, R.id.tvPayable, "field 'tvPayable'", ParfoisDecimalTextView.class);
        target.tvRepay = Utils.findRequiredViewAsType(source, R.id.tvRepay, "field 'tvRepay'", ParfoisDecimalTextView.class);
        target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tvProfit, "field 'tvProfit'", ParfoisDecimalTextView.class);
        target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tvGoodsNum, "field 'tvGoodsNum'", TextView.class);
        target.tvGoodsSum = Utils.findRequiredViewAsType(source, R.id.tvGoodsSum, "field 'tvGoodsSum'", TextView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tvCoupon, "field 'tvCoupon'", ParfoisDecimalTextView.class);
        target.tvSerial = Utils.findRequiredViewAsType(source, R.id.tvSerial, "field 'tvSerial'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
        target.tvInoutStatus = Utils.findRequiredViewAsType(source, R.id.tvInoutStatus, "field 'tvInoutStatus'", TextView.class);
        target.tvCashier = Utils.findRequiredViewAsType(source, R.id.tvCashier, "field 'tvCashier'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
        target.rvQuery = Utils.findRequiredViewAsType(source, R.id.rvQuery, "field 'rvQuery'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        view2131755346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btnTopLeft and tvPrint only get listeners and have no target fields.
        view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
        view2131755236 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPrint, "method 'onViewClicked'");
        view2131755549 = view;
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
        QueryDetailActivity target = this.target;
        // A second call to unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released before its fields are cleared, so any later unbind call takes the
        // exception path above.
        this.target = null;

        target.txtTopTitleCenterName = null;
        target.txtTitleRightName = null;
        target.txtTitleRightName_image = null;
        target.tvPayable = null;
        target.tvRepay = null;
        target.tvProfit = null;
        target.tvGoodsNum = null;
        target.tvGoodsSum = null;
        target.tvCoupon = null;
        target.tvSerial = null;
        target.tvTime = null;
        target.tvOrderStatus = null;
        target.tvInoutStatus = null;
        target.tvCashier = null;
        target.tvRemark = null;
        target.rvQuery = null;
        target.tvConfirm = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the released activity.
        view2131756177.setOnClickListener(null);
        view2131756177 = null;
        view2131755346.setOnClickListener(null);
        view2131755346 = null;
        view2131755236.setOnClickListener(null);
        view2131755236 = null;
        view2131755549.setOnClickListener(null);
        view2131755549 = null;
    }
}
