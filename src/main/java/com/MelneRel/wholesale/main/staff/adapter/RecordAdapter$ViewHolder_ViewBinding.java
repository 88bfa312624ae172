/*
 * Looks up the five views of a record row inside the given root view and stores them in the
 * matching fields of a RecordAdapter.ViewHolder, then clears those fields again when unbind is
 * called. Each lookup is required, so a layout missing one of these ids fails while the holder is
 * built, not later when a row is filled.
 */
package com.MelneRel.wholesale.main.staff.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.view.SmoothCheckBox;

public class RecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; after that it is null, which marks the binding as cleared.
   */
  private RecordAdapter.ViewHolder target;

  @UiThread
  public RecordAdapter$ViewHolder_ViewBinding(RecordAdapter.ViewHolder target, View source) {
    this.target = target;

    target.cbxItemMemberListSelect = Utils.findRequiredViewAsType(source, R.id.cbxItemMemberListSelect, "field 'cbxItemMemberListSelect'", SmoothCheckBox.class);
    target.rlItemMemberListSelect = Utils.findRequiredViewAsType(source, R.id.rlItemMemberListSelect, "field 'rlItemMemberListSelect'", RelativeLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtOrder = Utils.findRequiredViewAsType(source, R.id.txtOrder, "field 'txtOrder'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txtMoney, "field 'txtMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbxItemMemberListSelect = null;
    target.rlItemMemberListSelect = null;
    target.txtTime = null;
    target.txtOrder = null;
    target.txtMoney = null;
  }
}
