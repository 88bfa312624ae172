/*
 * Connects SupplierQueryDetailActivity's annotated fields to views found in a layout. It routes
 * clicks on the title image, the confirm button and the back button to the activity's
 * onViewClicked. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. Each lookup throws if the id is missing or the view
 * has the wrong type. unbind reverses the work by clearing the fields and the three click
 * listeners, and a second call throws.
 */
package com.MelneRel.wholesale.main.supplier.activity;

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

public class SupplierQueryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SupplierQueryDetailActivity target;

  /**
   * The three view fields keep the click-wired views so unbind can remove their listeners.
   * view2131755236 is the only reference kept to the back button, since the activity has no field
   * for it.
   */
  private View view2131756177;

  private View view2131755346;

  private View view2131755236;

  @UiThread
  public SupplierQueryDetailActivity_ViewBinding(SupplierQueryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierQueryDetailActivity_ViewBinding(final SupplierQueryDetailActivity target,
                                                 View source) {
    this.target = target;

    View view;
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtTitleRightName_image, "field 'txtTitleRightName_image' and method 'onViewClicked'");
    target.txtTitleRightName_image = Utils.castView(view, R.id.txtTitleRightName_image, "field 'txtTitleRightName_image'", ImageView.class);
    view2131756177 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPayable = Utils.findRequiredViewAsType(source, R.id.tvPayable, "field 'tvPayable'", ParfoisDecimalTextView.class);
    target.tvRepay = Utils.findRequiredViewAsType(source, R.id.tvRepay, "field 'tvRepay'", ParfoisDecimalTextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tvCoupon, "field 'tvCoupon'", ParfoisDecimalTextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tvGoodsNum, "field 'tvGoodsNum'", TextView.class);
    target.tvGoodsSum = Utils.findRequiredViewAsType(source, R.id.tvGoodsSum, "field 'tvGoodsSum'", TextView.class);
    target.tvSerial = Utils.findRequiredViewAsType(source, R.id.tvSerial, "field 'tvSerial'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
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
    // The back button has only a click binding, so it is looked up without a cast to a field type.
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
    view2131755236 = view;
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
    SupplierQueryDetailActivity target = this.target;
    // The target field doubles as a flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTopTitleCenterName = null;
    target.txtTitleRightName = null;
    target.txtTitleRightName_image = null;
    target.tvPayable = null;
    target.tvRepay = null;
    target.tvCoupon = null;
    target.tvGoodsNum = null;
    target.tvGoodsSum = null;
    target.tvSerial = null;
    target.tvTime = null;
    target.tvCashier = null;
    target.tvRemark = null;
    target.rvQuery = null;
    target.tvConfirm = null;

    // Detaching each listener drops the anonymous listener that holds a reference to the target
    // activity.
    view2131756177.setOnClickListener(null);
    view2131756177 = null;
    view2131755346.setOnClickListener(null);
    view2131755346 = null;
    view2131755236.setOnClickListener(null);
    view2131755236 = null;
  }
}
