/*
 * Connects SupplierSalesReceiptActivity's annotated fields and its onViewClicked handler to views
 * in the layout. The constructor finds each view by id and assigns it to the activity, with the
 * required-view helpers throwing if an id is absent or has the wrong type. Four views, tvAll,
 * btnTopLeft, rlRemark and tvReceipt, forward their clicks to onViewClicked, which branches on the
 * view id. unbind reverses this by clearing the fields and detaching those listeners, and it may
 * run only once.
 */
package com.MelneRel.wholesale.main.supplier.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

/**
 * Binds one activity instance; target is kept only so unbind can clear its fields.
 */
public class SupplierSalesReceiptActivity_ViewBinding implements Unbinder {
  private SupplierSalesReceiptActivity target;

  /**
   * References kept solely so unbind can remove the listeners from these views.
   */
  private View tvAllView;
  private View btnTopLeftView;
  private View rlRemarkView;
  private View tvReceiptView;

  @UiThread
  public SupplierSalesReceiptActivity_ViewBinding(SupplierSalesReceiptActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierSalesReceiptActivity_ViewBinding(final SupplierSalesReceiptActivity target,
      View source) {
    this.target = target;

    View view;
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", RecyclerView.class);
    // tvAll is both a field and a click target, so it is looked up once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tvAll, "field 'tvAll'", TextView.class);
    tvAllView = view;
    // The debouncing listener filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", ParfoisDecimalTextView.class);
    target.tvOperator = Utils.findRequiredViewAsType(source, R.id.tvOperator, "field 'tvOperator'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.etEditPrice = Utils.findRequiredViewAsType(source, R.id.etEditPrice, "field 'etEditPrice'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParfoisDecimalTextView.class);
    // btnTopLeft, rlRemark and tvReceipt have no field in the activity; only their click listeners
    // are set.
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
    btnTopLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRemark, "method 'onViewClicked'");
    rlRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReceipt, "method 'onViewClicked'");
    tvReceiptView = view;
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
    SupplierSalesReceiptActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTopTitleCenterName = null;
    target.txtTitleRightName = null;
    target.rvGoods = null;
    target.tvAll = null;
    target.tvNumber = null;
    target.tvMoney = null;
    target.tvOperator = null;
    target.tvRemark = null;
    target.etEditPrice = null;
    target.ivClear = null;
    target.tvAmount = null;

    // Detaching the listeners stops the views from holding references back to the activity through
    // these callbacks.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
    rlRemarkView.setOnClickListener(null);
    rlRemarkView = null;
    tvReceiptView.setOnClickListener(null);
    tvReceiptView = null;
  }
}
