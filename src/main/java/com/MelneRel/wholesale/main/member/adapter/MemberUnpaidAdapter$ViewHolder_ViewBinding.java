/*
 * Connects a MemberUnpaidAdapter.ViewHolder to its row layout and later releases those links. The
 * constructor looks up six child views of the source view by id. It stores each one, cast to its
 * declared type, in the matching holder field. unbind sets all six fields back to null and drops
 * the holder, so it can run only once per binding.
 */
package com.MelneRel.wholesale.main.member.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.view.SmoothCheckBox;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class MemberUnpaidAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberUnpaidAdapter.ViewHolder target;

  @UiThread
  public MemberUnpaidAdapter$ViewHolder_ViewBinding(MemberUnpaidAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. If an id is missing from the row layout, or the view has another
    // class, the helper fails and names the field in its message, so the layout and the field
    // types must change together.
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvCreatedAt = Utils.findRequiredViewAsType(source, R.id.tvCreatedAt, "field 'tvCreatedAt'", TextView.class);
    target.tvPayments = Utils.findRequiredViewAsType(source, R.id.tvPayments, "field 'tvPayments'", ParfoisDecimalTextView.class);
    target.tvReceives = Utils.findRequiredViewAsType(source, R.id.tvReceives, "field 'tvReceives'", ParfoisDecimalTextView.class);
    target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rlSelect, "field 'rlSelect'", RelativeLayout.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cbSelect, "field 'cbSelect'", SmoothCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberUnpaidAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvCreatedAt = null;
    target.tvPayments = null;
    target.tvReceives = null;
    target.rlSelect = null;
    target.cbSelect = null;
  }
}
