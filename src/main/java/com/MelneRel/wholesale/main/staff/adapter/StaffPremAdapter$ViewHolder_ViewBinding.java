/*
 * Binds the top-level permission title and the nested list view of a permission group row to a
 * StaffPremAdapter.ViewHolder, and clears both when unbind runs. The list field is typed as
 * MeasHeightListView, so the layout's lvItemStaffPrem id must point to that view class or the
 * constructor fails.
 */
package com.MelneRel.wholesale.main.staff.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.view.MeasHeightListView;

public class StaffPremAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StaffPremAdapter.ViewHolder target;

  @UiThread
  public StaffPremAdapter$ViewHolder_ViewBinding(StaffPremAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemStaffPremParent = Utils.findRequiredViewAsType(source, R.id.tvItemStaffPremParent, "field 'tvItemStaffPremParent'", TextView.class);
    target.lvItemStaffPrem = Utils.findRequiredViewAsType(source, R.id.lvItemStaffPrem, "field 'lvItemStaffPrem'", MeasHeightListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffPremAdapter.ViewHolder target = this.target;
    // Guards against clearing twice; the check works because target is reset on the line below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemStaffPremParent = null;
    target.lvItemStaffPrem = null;
  }
}
