/*
 * Connects SalesReceiptActivity to its layout. It looks up each required view in the given root,
 * assigns it to the matching field of the activity, and attaches debounced click listeners to
 * tvAll, btnTopLeft, rlRemark and tvReceipt, all routed to onViewClicked. The four clickable views
 * are kept in fields so unbind can detach their listeners later. unbind clears every field it set
 * and may be called only once.
 */
package com.MelneRel.wholesale.main.sales.activity;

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

public class SalesReceiptActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind. A null value marks the bindings as already released.
   */
  private SalesReceiptActivity target;

  private View view2131755584;

  private View view2131755236;

  private View view2131755582;

  private View view2131755592;

  @UiThread
  public SalesReceiptActivity_ViewBinding(SalesReceiptActivity target) {
    // Binding against the window's decor view lets every view in the activity's content be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesReceiptActivity_ViewBinding(final SalesReceiptActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has a different type. The
    // quoted field name is used to describe such a failure.
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", RecyclerView.class);
    // tvAll is bound twice over: it is kept as a field and also used as a click source, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tvAll, "field 'tvAll'", TextView.class);
    view2131755584 = view;
    // The debouncing listener ignores rapid repeat clicks, which keeps a double tap on tvReceipt
    // from starting two payments.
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
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
    view2131755236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRemark, "method 'onViewClicked'");
    view2131755582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReceipt, "method 'onViewClicked'");
    view2131755592 = view;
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
    SalesReceiptActivity target = this.target;
    // A second call throws here, because the first call has already set target to null.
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

    // Detaching each listener stops the retained views from reaching the activity through their
    // click callbacks.
    view2131755584.setOnClickListener(null);
    view2131755584 = null;
    view2131755236.setOnClickListener(null);
    view2131755236 = null;
    view2131755582.setOnClickListener(null);
    view2131755582 = null;
    view2131755592.setOnClickListener(null);
    view2131755592 = null;
  }
}
