/*
 * Attaches the gvPayment RecyclerView from a popup's layout to its ViewHolder and detaches it
 * again; unbind works once per binding and throws if called again.
 */
package com.MelneRel.wholesale.main.sales.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class MultiPricePopup$ViewHolder_ViewBinding implements Unbinder {
  private MultiPricePopup.ViewHolder target;

  @UiThread
  public MultiPricePopup$ViewHolder_ViewBinding(MultiPricePopup.ViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a RecyclerView, so a
    // layout mismatch fails at bind time rather than later.
    target.gvPayment = Utils.findRequiredViewAsType(source, R.id.gvPayment, "field 'gvPayment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiPricePopup.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvPayment = null;
  }
}
