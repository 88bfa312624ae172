/*
 * Finds the nine TextViews of the supplier query filter popup in a source view and stores each in
 * the matching ViewHolder field, and unbind sets those fields back to null. The constructor does
 * all the lookups, and unbind may run only once after it.
 */
package com.MelneRel.wholesale.main.supplier.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class SupplierQueryFilterPopup$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private SupplierQueryFilterPopup.ViewHolder target;

  @UiThread
  public SupplierQueryFilterPopup$ViewHolder_ViewBinding(SupplierQueryFilterPopup.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view is not a TextView. So the layout must hold all nine ids.
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tvToday, "field 'tvToday'", TextView.class);
    target.tvYesterday = Utils.findRequiredViewAsType(source, R.id.tvYesterday, "field 'tvYesterday'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tvOther, "field 'tvOther'", TextView.class);
    target.tvStatusConfirm = Utils.findRequiredViewAsType(source, R.id.tvStatusConfirm, "field 'tvStatusConfirm'", TextView.class);
    target.tvStatusComplete = Utils.findRequiredViewAsType(source, R.id.tvStatusComplete, "field 'tvStatusComplete'", TextView.class);
    target.tvStatusRepay = Utils.findRequiredViewAsType(source, R.id.tvStatusRepay, "field 'tvStatusRepay'", TextView.class);
    target.tvAgain = Utils.findRequiredViewAsType(source, R.id.tvAgain, "field 'tvAgain'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierQueryFilterPopup.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToday = null;
    target.tvYesterday = null;
    target.tvMonth = null;
    target.tvOther = null;
    target.tvStatusConfirm = null;
    target.tvStatusComplete = null;
    target.tvStatusRepay = null;
    target.tvAgain = null;
    target.tvConfirm = null;
  }
}
