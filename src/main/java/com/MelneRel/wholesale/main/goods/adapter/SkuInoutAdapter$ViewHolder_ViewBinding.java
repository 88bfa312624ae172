/*
 * Attaches a SkuInoutAdapter.ViewHolder to its row. The constructor finds the name, price and
 * quantity labels in the row view and assigns them to the holder, and unbind nulls them.
 */
package com.MelneRel.wholesale.main.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class SkuInoutAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SkuInoutAdapter.ViewHolder target;

  @UiThread
  public SkuInoutAdapter$ViewHolder_ViewBinding(SkuInoutAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvSkuName = Utils.findRequiredViewAsType(source, R.id.tvSkuName, "field 'tvSkuName'", TextView.class);
    target.tvSkuPrice = Utils.findRequiredViewAsType(source, R.id.tvSkuPrice, "field 'tvSkuPrice'", TextView.class);
    target.tvSkuQuantity = Utils.findRequiredViewAsType(source, R.id.tvSkuQuantity, "field 'tvSkuQuantity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is cleared first, so a repeated unbind hits the
    // null check and throws.
    SkuInoutAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkuName = null;
    target.tvSkuPrice = null;
    target.tvSkuQuantity = null;
  }
}
