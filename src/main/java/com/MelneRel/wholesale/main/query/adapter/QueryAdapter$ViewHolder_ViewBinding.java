/*
 * Fills the nine views of a QueryAdapter.ViewHolder row from its item layout and sets them to null
 * on unbind. ButterKnife.bind, called from the holder's constructor, finds this class by the
 * holder's name, so each new row view goes through this constructor once.
 */
package com.MelneRel.wholesale.main.query.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class QueryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QueryAdapter.ViewHolder target;

  @UiThread
  public QueryAdapter$ViewHolder_ViewBinding(QueryAdapter.ViewHolder target, View source) {
    // Each lookup needs the id to exist in the given view with the stated type. tvQuantity must be
    // a ParfoisDecimalTextView, which lets the adapter call setDecimalValue on it.
    this.target = target;

    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.tvPayType2 = Utils.findRequiredViewAsType(source, R.id.tvPayType2, "field 'tvPayType2'", TextView.class);
    target.tvSaleTime = Utils.findRequiredViewAsType(source, R.id.tvSaleTime, "field 'tvSaleTime'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tvMember, "field 'tvMember'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", ParfoisDecimalTextView.class);
    target.tvPayments = Utils.findRequiredViewAsType(source, R.id.tvPayments, "field 'tvPayments'", TextView.class);
    target.tvRepay = Utils.findRequiredViewAsType(source, R.id.tvRepay, "field 'tvRepay'", TextView.class);
    target.tvShipState = Utils.findRequiredViewAsType(source, R.id.tvShipState, "field 'tvShipState'", TextView.class);
    target.tvAccName = Utils.findRequiredViewAsType(source, R.id.tvAccName, "field 'tvAccName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayType = null;
    target.tvPayType2 = null;
    target.tvSaleTime = null;
    target.tvMember = null;
    target.tvQuantity = null;
    target.tvPayments = null;
    target.tvRepay = null;
    target.tvShipState = null;
    target.tvAccName = null;
  }
}
