/*
 * Fills the three view fields of one InoutDetailAdapter row holder from its row view and clears
 * them on unbind. Each lookup is required, so a row layout missing one of these ids, or using
 * another view type for it, makes the constructor throw. It sets no click listeners, so unbind has
 * only fields to clear.
 */
package com.MelneRel.wholesale.main.inout.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.view.ImageType;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class InoutDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InoutDetailAdapter.ViewHolder target;

  @UiThread
  public InoutDetailAdapter$ViewHolder_ViewBinding(InoutDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageType.class);
    target.tvDisplay = Utils.findRequiredViewAsType(source, R.id.tvDisplay, "field 'tvDisplay'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", ParfoisDecimalTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InoutDetailAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvDisplay = null;
    target.tvQuantity = null;
  }
}
