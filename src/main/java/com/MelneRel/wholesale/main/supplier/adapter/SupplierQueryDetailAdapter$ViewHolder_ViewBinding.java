/*
 * Connects the four view fields of SupplierQueryDetailAdapter.ViewHolder to views in the detail
 * row layout, and nulls them again on unbind. Each lookup throws, naming the field, when its id is
 * missing or holds a view of another type. unbind clears the holder reference before the fields,
 * so calling it twice throws.
 */
package com.MelneRel.wholesale.main.supplier.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.view.ImageType;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class SupplierQueryDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SupplierQueryDetailAdapter.ViewHolder target;

    @UiThread
    public SupplierQueryDetailAdapter$ViewHolder_ViewBinding(SupplierQueryDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        // ivIcon must be the app's ImageType view, and both tvQuantity and tvPrice must be
        // ParfoisDecimalTextView views.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageType.class);
        target.tvDisplay = Utils.findRequiredViewAsType(source, R.id.tvDisplay, "field 'tvDisplay'", TextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", ParfoisDecimalTextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", ParfoisDecimalTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SupplierQueryDetailAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference first makes any later unbind fail the check above.
        this.target = null;

        target.ivIcon = null;
        target.tvDisplay = null;
        target.tvQuantity = null;
        target.tvPrice = null;
    }
}
