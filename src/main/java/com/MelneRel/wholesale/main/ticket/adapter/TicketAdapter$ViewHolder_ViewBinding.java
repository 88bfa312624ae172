/*
 * Connects a ticket row's views to the fields of TicketAdapter.ViewHolder and later clears them.
 * The constructor looks up each view by id in the row and assigns it to the holder, and unbind
 * drops both the holder reference and every view field so the views can be released.
 */
package com.MelneRel.wholesale.main.ticket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class TicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TicketAdapter.ViewHolder target;

  @UiThread
  public TicketAdapter$ViewHolder_ViewBinding(TicketAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
    // given class, and the quoted field name appears in that error.
    target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tvTicketName, "field 'tvTicketName'", TextView.class);
    target.tvHolder = Utils.findRequiredViewAsType(source, R.id.tvHolder, "field 'tvHolder'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", ParfoisDecimalTextView.class);
    target.tvActiveTime = Utils.findRequiredViewAsType(source, R.id.tvActiveTime, "field 'tvActiveTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParfoisDecimalTextView.class);
    target.rlTicketDelete = Utils.findRequiredViewAsType(source, R.id.rlTicketDelete, "field 'rlTicketDelete'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTicketName = null;
    target.tvHolder = null;
    target.tvQuantity = null;
    target.tvActiveTime = null;
    target.tvAmount = null;
    target.rlTicketDelete = null;
  }
}
