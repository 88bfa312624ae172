/*
 * Binds SkuSelectActivity's title-bar views from its layout and routes btnTopLeft clicks to
 * onViewClicked. unbind reverses this once. Construction fills the target's fields, and unbind
 * nulls them and detaches the click listener, so the activity must not use those fields after
 * unbinding.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class SkuSelectActivity_ViewBinding implements Unbinder {
  private SkuSelectActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View btnTopLeftView;

  @UiThread
  public SkuSelectActivity_ViewBinding(SkuSelectActivity target) {
    // Uses the window's decor view as the search root, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkuSelectActivity_ViewBinding(final SkuSelectActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: if the layout lacks btnTopLeft, binding fails with an error that names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btnTopLeft, "field 'btnTopLeft'", LinearLayout.class);
    btnTopLeftView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // which keeps onViewClicked from running twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkuSelectActivity target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTopLeft = null;
    target.txtTitleRightName = null;
    target.txtTopTitleCenterName = null;

    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
  }
}
