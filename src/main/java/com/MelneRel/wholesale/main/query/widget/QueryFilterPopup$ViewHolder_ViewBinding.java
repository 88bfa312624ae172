/*
 * Binds the nine TextViews of QueryFilterPopup.ViewHolder to views in a layout and releases them
 * again. The constructor looks each view up by id in source and stores it on target. unbind clears
 * the stored target and nulls every field, so it can succeed only once per binding.
 */
package com.MelneRel.wholesale.main.query.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class QueryFilterPopup$ViewHolder_ViewBinding implements Unbinder {
    private QueryFilterPopup.ViewHolder target;

    @UiThread
    public QueryFilterPopup$ViewHolder_ViewBinding(QueryFilterPopup.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view is not a TextView, so the layout must contain all nine views.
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
        QueryFilterPopup.ViewHolder target = this.target;
        // A second call to unbind stops here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the views after unbinding.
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
