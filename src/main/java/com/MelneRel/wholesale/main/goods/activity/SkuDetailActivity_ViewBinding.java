/*
 * Connects SkuDetailActivity's view fields to the views under a root view and sends clicks from
 * six views to the activity's single onViewClicked method. Each lookup is required, so a layout
 * lacking any of these ids fails while binding rather than leaving a null field. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeat clicks. The clickable views are also kept
 * here so unbind can detach their listeners after clearing the activity's fields; unbind may run
 * only once.
 */
package com.MelneRel.wholesale.main.goods.activity;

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

public class SkuDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and then used as the marker that bindings have already been cleared.
     */
    private SkuDetailActivity target;

    /**
     * The six clicked views are held here so unbind can remove their listeners; btnTopLeft,
     * tvGoodsDetailDelete, tvSkuAdd and tvGoodsDetailInout are held only here, not as fields of
     * the activity.
     */
    private View view2131755238;
    private View view2131755315;
    private View view2131755236;
    private View view2131755320;
    private View view2131755664;
    private View view2131755321;

    @UiThread
    public SkuDetailActivity_ViewBinding(SkuDetailActivity target) {
        // With no explicit root, the window's decor view is searched, so the content view must
        // already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SkuDetailActivity_ViewBinding(final SkuDetailActivity target, View source) {
        this.target = target;

        View view;
        target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
        // One lookup serves two purposes: the view is cast into the activity's field and also
        // given a click listener.
        view = Utils.findRequiredView(source, R.id.txtTitleRightName, "field 'txtTitleRightName' and method 'onViewClicked'");
        target.txtTitleRightName = Utils.castView(view, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
        view2131755238 = view;
        // Every listener forwards the clicked view itself, so onViewClicked has to tell the
        // sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llGoodsDetailPics = Utils.findRequiredViewAsType(source, R.id.llGoodsDetailPics, "field 'llGoodsDetailPics'", LinearLayout.class);
        target.tvGoodsDetailName = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailName, "field 'tvGoodsDetailName'", TextView.class);
        target.tvGoodsDetailClass = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailClass, "field 'tvGoodsDetailClass'", TextView.class);
        target.tvInputPrice = Utils.findRequiredViewAsType(source, R.id.tvInputPrice, "field 'tvInputPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llSupplier, "field 'llSupplier' and method 'onViewClicked'");
        target.llSupplier = Utils.castView(view, R.id.llSupplier, "field 'llSupplier'", LinearLayout.class);
        view2131755315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSupplier = Utils.findRequiredViewAsType(source, R.id.tvSupplier, "field 'tvSupplier'", TextView.class);
        target.tvSku = Utils.findRequiredViewAsType(source, R.id.tvSku, "field 'tvSku'", TextView.class);
        target.tvMinOrder = Utils.findRequiredViewAsType(source, R.id.tvMinOrder, "field 'tvMinOrder'", TextView.class);
        target.tvGoodsDetailRemark = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailRemark, "field 'tvGoodsDetailRemark'", TextView.class);
        target.linear_back = Utils.findRequiredViewAsType(source, R.id.linear_back, "field 'linear_back'", LinearLayout.class);
        target.rvSkuList = Utils.findRequiredViewAsType(source, R.id.rvSkuList, "field 'rvSkuList'", RecyclerView.class);
        target.rvMulti = Utils.findRequiredViewAsType(source, R.id.rvMulti, "field 'rvMulti'", RecyclerView.class);
        // Only a listener is attached here; the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
        view2131755236 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGoodsDetailDelete, "method 'onViewClicked'");
        view2131755320 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSkuAdd, "method 'onViewClicked'");
        view2131755664 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGoodsDetailInout, "method 'onViewClicked'");
        view2131755321 = view;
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
        SkuDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so even a call that throws midway cannot be
        // repeated.
        this.target = null;

        target.txtTopTitleCenterName = null;
        target.txtTitleRightName = null;
        target.llGoodsDetailPics = null;
        target.tvGoodsDetailName = null;
        target.tvGoodsDetailClass = null;
        target.tvInputPrice = null;
        target.llSupplier = null;
        target.tvSupplier = null;
        target.tvSku = null;
        target.tvMinOrder = null;
        target.tvGoodsDetailRemark = null;
        target.linear_back = null;
        target.rvSkuList = null;
        target.rvMulti = null;

        // Removing the listeners stops these views from holding anonymous listeners that capture
        // the activity after it is unbound.
        view2131755238.setOnClickListener(null);
        view2131755238 = null;
        view2131755315.setOnClickListener(null);
        view2131755315 = null;
        view2131755236.setOnClickListener(null);
        view2131755236 = null;
        view2131755320.setOnClickListener(null);
        view2131755320 = null;
        view2131755664.setOnClickListener(null);
        view2131755664 = null;
        view2131755321.setOnClickListener(null);
        view2131755321 = null;
    }
}
