/*
 * Finds the name, account and top divider views of a staff row in the given root view, assigns
 * them to a StaffAdapter.ViewHolder, and sets them to null again on unbind. ViewTop is looked up
 * as a plain View, so any view type with that id fits, while the two text fields must be
 * TextViews.
 */
package com.MelneRel.wholesale.main.staff.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class StaffAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StaffAdapter.ViewHolder target;

  @UiThread
  public StaffAdapter$ViewHolder_ViewBinding(StaffAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemShopAssistantName = Utils.findRequiredViewAsType(source, R.id.tvItemShopAssistantName, "field 'tvItemShopAssistantName'", TextView.class);
    target.tvItemShopAssistantAccount = Utils.findRequiredViewAsType(source, R.id.tvItemShopAssistantAccount, "field 'tvItemShopAssistantAccount'", TextView.class);
    target.ViewTop = Utils.findRequiredView(source, R.id.ViewTop, "field 'ViewTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; a repeat call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemShopAssistantName = null;
    target.tvItemShopAssistantAccount = null;
    target.ViewTop = null;
  }
}
