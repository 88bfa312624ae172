/*
 * Connects SplshActivity's ivSplsh field to the required ImageView with id ivSplsh, found under
 * the activity's decor view or under a given root. unbind clears that field again.
 */
package com.MelneRel.wholesale.main.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class SplshActivity_ViewBinding implements Unbinder {
  private SplshActivity target;

  @UiThread
  public SplshActivity_ViewBinding(SplshActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplshActivity_ViewBinding(SplshActivity target, View source) {
    this.target = target;

    target.ivSplsh = Utils.findRequiredViewAsType(source, R.id.ivSplsh, "field 'ivSplsh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplshActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSplsh = null;
  }
}
