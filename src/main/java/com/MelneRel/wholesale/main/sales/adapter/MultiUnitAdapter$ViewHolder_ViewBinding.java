/*
 * Connects the tvUnitName field of a MultiUnitAdapter.ViewHolder to the TextView in a row view,
 * and sets it back to null on unbind.
 */
package com.MelneRel.wholesale.main.sales.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class MultiUnitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MultiUnitAdapter.ViewHolder target;

  @UiThread
  public MultiUnitAdapter$ViewHolder_ViewBinding(MultiUnitAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails at once if the row has no view with this id, or if that view is not a TextView.
    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tvUnitName, "field 'tvUnitName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiUnitAdapter.ViewHolder target = this.target;
    // Each binding can be unbound only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnitName = null;
  }
}
