/*
 * Binds GoodsAddActivity's two title TextViews and routes btnTopLeft clicks to onViewClicked.
 * unbind clears them again.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class GoodsAddActivity_ViewBinding implements Unbinder {
  private GoodsAddActivity target;

  private View view2131755236;

  @UiThread
  public GoodsAddActivity_ViewBinding(GoodsAddActivity target) {
    // Uses the window's decor view as the root for looking up views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsAddActivity_ViewBinding(final GoodsAddActivity target, View source) {
    this.target = target;

    View view;
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    // A required view: a missing id fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
    // Kept so that unbind can remove the click listener.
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
    GoodsAddActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTopTitleCenterName = null;
    target.txtTitleRightName = null;

    view2131755236.setOnClickListener(null);
    view2131755236 = null;
  }
}
