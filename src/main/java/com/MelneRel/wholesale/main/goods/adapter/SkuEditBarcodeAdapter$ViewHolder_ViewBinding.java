/*
 * Attaches a SkuEditBarcodeAdapter.ViewHolder to its row. The constructor finds the name label and
 * barcode input and assigns them to the holder, and unbind sets both back to null.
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

public class SkuEditBarcodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SkuEditBarcodeAdapter.ViewHolder target;

  @UiThread
  public SkuEditBarcodeAdapter$ViewHolder_ViewBinding(SkuEditBarcodeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSkuName = Utils.findRequiredViewAsType(source, R.id.tvSkuName, "field 'tvSkuName'", TextView.class);
    // If the layout lacks etSkuBarcode or it is not an EditText, the lookup fails and names the
    // field.
    target.etSkuBarcode = Utils.findRequiredViewAsType(source, R.id.etSkuBarcode, "field 'etSkuBarcode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkuEditBarcodeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkuName = null;
    target.etSkuBarcode = null;
  }
}
