/*
 * Connects a SkuAddQuantityAdapter.ViewHolder to its row layout. The constructor looks up the name
 * label and the quantity input in the row view and stores them in the holder, and unbind clears
 * them so the holder no longer points at the views.
 */
package com.MelneRel.wholesale.main.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class SkuAddQuantityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SkuAddQuantityAdapter.ViewHolder target;

  @UiThread
  public SkuAddQuantityAdapter$ViewHolder_ViewBinding(SkuAddQuantityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSkuName = Utils.findRequiredViewAsType(source, R.id.tvSkuName, "field 'tvSkuName'", TextView.class);
    target.etSkuPrice = Utils.findRequiredViewAsType(source, R.id.etSkuPrice, "field 'etSkuPrice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkuAddQuantityAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkuName = null;
    target.etSkuPrice = null;
  }
}
