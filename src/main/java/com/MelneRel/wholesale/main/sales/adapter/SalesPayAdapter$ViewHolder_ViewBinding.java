/*
 * Connects the addSales icon and the nameMain text fields of a SalesPayAdapter.ViewHolder to their
 * views in an item, and sets both back to null on unbind.
 */
package com.MelneRel.wholesale.main.sales.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.view.BrandTextView;

public class SalesPayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SalesPayAdapter.ViewHolder target;

  @UiThread
  public SalesPayAdapter$ViewHolder_ViewBinding(SalesPayAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing from the item or the view found is not of the
    // expected type.
    target.addSales = Utils.findRequiredViewAsType(source, R.id.add_sales, "field 'addSales'", ImageView.class);
    target.nameMain = Utils.findRequiredViewAsType(source, R.id.name_main, "field 'nameMain'", BrandTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesPayAdapter.ViewHolder target = this.target;
    // Each binding can be unbound only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addSales = null;
    target.nameMain = null;
  }
}
