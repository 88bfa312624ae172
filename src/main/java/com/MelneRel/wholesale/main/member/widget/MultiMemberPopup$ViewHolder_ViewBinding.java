/*
 * Binds the popup ViewHolder's cancel icon and price list by resource id from the given root view,
 * and later clears them. The constructor fills both fields at once, and unbind undoes that.
 */
package com.MelneRel.wholesale.main.member.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class MultiMemberPopup$ViewHolder_ViewBinding implements Unbinder {
  private MultiMemberPopup.ViewHolder target;

  @UiThread
  public MultiMemberPopup$ViewHolder_ViewBinding(MultiMemberPopup.ViewHolder target, View source) {
    this.target = target;

    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    target.gvPayment = Utils.findRequiredViewAsType(source, R.id.gvPayment, "field 'gvPayment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiMemberPopup.ViewHolder target = this.target;
    // A second unbind finds target already null and throws. The holder is detached before its
    // fields are nulled, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.gvPayment = null;
  }
}
