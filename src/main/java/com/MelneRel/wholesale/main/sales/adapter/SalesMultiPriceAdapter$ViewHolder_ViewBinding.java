/*
 * Connects the nameMain field of a SalesMultiPriceAdapter.ViewHolder to the BrandTextView in an
 * item view, and sets it back to null on unbind.
 */
package com.MelneRel.wholesale.main.sales.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.view.BrandTextView;

public class SalesMultiPriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SalesMultiPriceAdapter.ViewHolder target;

  @UiThread
  public SalesMultiPriceAdapter$ViewHolder_ViewBinding(SalesMultiPriceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails at once if the item has no view with the name_main id, or if that view is not a
    // BrandTextView.
    target.nameMain = Utils.findRequiredViewAsType(source, R.id.name_main, "field 'nameMain'", BrandTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesMultiPriceAdapter.ViewHolder target = this.target;
    // Each binding can be unbound only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameMain = null;
  }
}
