/*
 * Fills OutDetailActivity's view fields from a root view and routes its two clickable views to
 * onViewClicked, then undoes all of it on unbind. The one-argument constructor uses the window's
 * decor view as that root. Every lookup is required, so a layout missing one of these ids, or
 * holding a view of another type, makes the constructor throw. The click listeners are debouncing,
 * so a quick second tap on confirm does not open a second dialog.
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

public class OutDetailActivity_ViewBinding implements Unbinder {
  private OutDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View tvConfirmView;
  private View btnTopLeftView;

  @UiThread
  public OutDetailActivity_ViewBinding(OutDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutDetailActivity_ViewBinding(final OutDetailActivity target, View source) {
    this.target = target;

    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    target.tvHolder = Utils.findRequiredViewAsType(source, R.id.tvHolder, "field 'tvHolder'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvSerial = Utils.findRequiredViewAsType(source, R.id.tvSerial, "field 'tvSerial'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.rvQuery = Utils.findRequiredViewAsType(source, R.id.rvQuery, "field 'rvQuery'", RecyclerView.class);
    // The confirm view is found once as a plain View for the listener, then cast to TextView for
    // the field.
    View view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
    btnTopLeftView = view;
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
    OutDetailActivity target = this.target;
    // unbind may run only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity.
    this.target = null;

    target.txtTopTitleCenterName = null;
    target.txtTitleRightName = null;
    target.tvHolder = null;
    target.tvTime = null;
    target.tvSerial = null;
    target.tvRemark = null;
    target.rvQuery = null;
    target.tvConfirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
  }
}
