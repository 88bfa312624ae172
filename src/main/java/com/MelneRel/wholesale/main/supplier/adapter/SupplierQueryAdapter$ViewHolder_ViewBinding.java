/*
 * Connects each view field of SupplierQueryAdapter.ViewHolder to its view in the row layout, and
 * clears those fields again. The constructor looks up every id under source with ButterKnife's
 * Utils.findRequiredViewAsType. That call throws, naming the field, if the view is missing or has
 * another type. unbind drops the holder reference first, then nulls the same nine fields. A
 * binding can therefore be unbound only once.
 */
package com.MelneRel.wholesale.main.supplier.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class SupplierQueryAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * This holder receives the views. It becomes null in unbind, and that is how a second unbind
     * is detected.
     */
    private SupplierQueryAdapter.ViewHolder target;

    @UiThread
    public SupplierQueryAdapter$ViewHolder_ViewBinding(SupplierQueryAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
        target.tvPayType2 = Utils.findRequiredViewAsType(source, R.id.tvPayType2, "field 'tvPayType2'", TextView.class);
        target.tvSaleTime = Utils.findRequiredViewAsType(source, R.id.tvSaleTime, "field 'tvSaleTime'", TextView.class);
        target.tvSupplier = Utils.findRequiredViewAsType(source, R.id.tvSupplier, "field 'tvSupplier'", TextView.class);
        // tvQuantity is looked up as a ParfoisDecimalTextView, not a plain TextView. The view
        // under this id must be of that type, or the lookup throws.
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", ParfoisDecimalTextView.class);
        target.tvPayments = Utils.findRequiredViewAsType(source, R.id.tvPayments, "field 'tvPayments'", TextView.class);
        target.tvRepay = Utils.findRequiredViewAsType(source, R.id.tvRepay, "field 'tvRepay'", TextView.class);
        target.tvShipState = Utils.findRequiredViewAsType(source, R.id.tvShipState, "field 'tvShipState'", TextView.class);
        target.tvAccName = Utils.findRequiredViewAsType(source, R.id.tvAccName, "field 'tvAccName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SupplierQueryAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so any later call fails the check
        // above instead of touching a released holder.
        this.target = null;

        target.tvPayType = null;
        target.tvPayType2 = null;
        target.tvSaleTime = null;
        target.tvSupplier = null;
        target.tvQuantity = null;
        target.tvPayments = null;
        target.tvRepay = null;
        target.tvShipState = null;
        target.tvAccName = null;
    }
}
