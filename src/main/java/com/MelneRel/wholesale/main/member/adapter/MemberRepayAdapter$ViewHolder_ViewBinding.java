/*
 * Binds the views of one repayment record row to the fields of MemberRepayAdapter.ViewHolder and
 * clears them on unbind. The constructor looks up the order number, date, amount and remark views
 * in the row view by id. findRequiredViewAsType throws if a view is missing or has the wrong type,
 * which catches a layout that no longer matches. unbind clears the target reference and then each
 * of the four fields.
 */
package com.MelneRel.wholesale.main.member.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class MemberRepayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberRepayAdapter.ViewHolder target;

  @UiThread
  public MemberRepayAdapter$ViewHolder_ViewBinding(MemberRepayAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvItemRepaymentRecordDate = Utils.findRequiredViewAsType(source, R.id.tvItemRepaymentRecordDate, "field 'tvItemRepaymentRecordDate'", TextView.class);
    // The amount view is looked up as a ParfoisDecimalTextView, so the layout must use that widget
    // for this id.
    target.tvItemRepaymentRecordRepayMoney = Utils.findRequiredViewAsType(source, R.id.tvItemRepaymentRecordRepayMoney, "field 'tvItemRepaymentRecordRepayMoney'", ParfoisDecimalTextView.class);
    target.tvItemRepaymentRecordRemark = Utils.findRequiredViewAsType(source, R.id.tvItemRepaymentRecordRemark, "field 'tvItemRepaymentRecordRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberRepayAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvItemRepaymentRecordDate = null;
    target.tvItemRepaymentRecordRepayMoney = null;
    target.tvItemRepaymentRecordRemark = null;
  }
}
