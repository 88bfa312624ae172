/*
 * Binds the SKU name label and barcode field of a SkuAddBarcodeAdapter.ViewHolder and clears both
 * on unbind. Each lookup is required, so a row layout missing tvSkuName or etSkuBarcode fails
 * binding with an error naming the field. A second unbind throws.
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

public class SkuAddBarcodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SkuAddBarcodeAdapter.ViewHolder target;

  @UiThread
  public SkuAddBarcodeAdapter$ViewHolder_ViewBinding(SkuAddBarcodeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvSkuName = Utils.findRequiredViewAsType(source, R.id.tvSkuName, "field 'tvSkuName'", TextView.class);
    // etSkuBarcode is the field the adapter watches to write barcodes back into each SkuItems.
    target.etSkuBarcode = Utils.findRequiredViewAsType(source, R.id.etSkuBarcode, "field 'etSkuBarcode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkuAddBarcodeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkuName = null;
    target.etSkuBarcode = null;
  }
}
