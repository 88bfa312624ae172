/*
 * Attaches a SkuDetailAdapter.ViewHolder to its row. The constructor looks up the name, barcode
 * and quantity labels in the row view and stores them in the holder, while unbind nulls them so
 * the holder no longer holds the views.
 */
package com.MelneRel.wholesale.main.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class SkuDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SkuDetailAdapter.ViewHolder target;

  @UiThread
  public SkuDetailAdapter$ViewHolder_ViewBinding(SkuDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvSkuName = Utils.findRequiredViewAsType(source, R.id.tvSkuName, "field 'tvSkuName'", TextView.class);
    target.tvBarcode = Utils.findRequiredViewAsType(source, R.id.tvBarcode, "field 'tvBarcode'", TextView.class);
    target.tvSkuQuantity = Utils.findRequiredViewAsType(source, R.id.tvSkuQuantity, "field 'tvSkuQuantity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkuDetailAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkuName = null;
    target.tvBarcode = null;
    target.tvSkuQuantity = null;
  }
}
