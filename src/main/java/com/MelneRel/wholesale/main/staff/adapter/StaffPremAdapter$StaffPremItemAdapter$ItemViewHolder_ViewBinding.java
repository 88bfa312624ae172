/*
 * Assigns the permission name text view and the flow layout of a second-level permission row to an
 * ItemViewHolder found under the given root view, and sets both fields to null on unbind. The
 * target type is an inner class of StaffPremItemAdapter, so each holder belongs to one instance of
 * that nested adapter.
 */
package com.MelneRel.wholesale.main.staff.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.nex3z.flowlayout.FlowLayout;

public class StaffPremAdapter$StaffPremItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private StaffPremAdapter.StaffPremItemAdapter.ItemViewHolder target;

  @UiThread
  public StaffPremAdapter$StaffPremItemAdapter$ItemViewHolder_ViewBinding(StaffPremAdapter.StaffPremItemAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvItemStaffPremName = Utils.findRequiredViewAsType(source, R.id.tvItemStaffPremName, "field 'tvItemStaffPremName'", TextView.class);
    target.flowItemStaffPrem = Utils.findRequiredViewAsType(source, R.id.flowItemStaffPrem, "field 'flowItemStaffPrem'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffPremAdapter.StaffPremItemAdapter.ItemViewHolder target = this.target;
    // target becomes null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemStaffPremName = null;
    target.flowItemStaffPrem = null;
  }
}
