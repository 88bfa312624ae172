/*
 * Wires InDetailActivity's annotated fields to views in its layout. It routes clicks on the
 * confirm text and the top-left back button to onViewClicked through debouncing listeners. unbind
 * clears every field and listener it set and refuses to run twice. The two view fields keep the
 * clicked views so unbind can detach their listeners.
 */
package com.MelneRel.wholesale.main.inout.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class InDetailActivity_ViewBinding implements Unbinder {
  private InDetailActivity target;

  /**
   * Holds the confirm view so unbind can remove its click listener.
   */
  private View view2131755346;

  /**
   * Holds the back-button view so unbind can remove its click listener.
   */
  private View view2131755236;

  @UiThread
  public InDetailActivity_ViewBinding(InDetailActivity target) {
    // Views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InDetailActivity_ViewBinding(final InDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view is not of the expected type.
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    target.tvHolder = Utils.findRequiredViewAsType(source, R.id.tvHolder, "field 'tvHolder'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvSerial = Utils.findRequiredViewAsType(source, R.id.tvSerial, "field 'tvSerial'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.rvQuery = Utils.findRequiredViewAsType(source, R.id.rvQuery, "field 'rvQuery'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    view2131755346 = view;
    // Clicks pass through a debouncing listener, which suppresses repeated clicks fired in quick
    // succession, before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has no field; it is looked up only to attach the click handler.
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
    InDetailActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and detaching the listeners lets the views and the activity be released.
    target.txtTopTitleCenterName = null;
    target.txtTitleRightName = null;
    target.tvHolder = null;
    target.tvTime = null;
    target.tvSerial = null;
    target.tvRemark = null;
    target.rvQuery = null;
    target.tvConfirm = null;

    view2131755346.setOnClickListener(null);
    view2131755346 = null;
    view2131755236.setOnClickListener(null);
    view2131755236 = null;
  }
}
