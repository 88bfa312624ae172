/*
 * Attaches a SkuDeleteAdapter.ViewHolder to its row. The constructor finds the row container, name
 * label and quantity label in the row view and stores them in the holder, and unbind nulls those
 * fields again.
 */
package com.MelneRel.wholesale.main.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class SkuDeleteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SkuDeleteAdapter.ViewHolder target;

  @UiThread
  public SkuDeleteAdapter$ViewHolder_ViewBinding(SkuDeleteAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is missing from the layout or the
    // view has another type.
    target.rlSku = Utils.findRequiredViewAsType(source, R.id.rlSku, "field 'rlSku'", RelativeLayout.class);
    target.tvSkuName = Utils.findRequiredViewAsType(source, R.id.tvSkuName, "field 'tvSkuName'", TextView.class);
    target.tvSkuQuantity = Utils.findRequiredViewAsType(source, R.id.tvSkuQuantity, "field 'tvSkuQuantity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkuDeleteAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSku = null;
    target.tvSkuName = null;
    target.tvSkuQuantity = null;
  }
}
