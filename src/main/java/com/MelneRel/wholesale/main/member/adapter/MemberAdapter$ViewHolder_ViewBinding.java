/*
 * Binds the views of one member list row to the fields of MemberAdapter.ViewHolder and clears them
 * again on unbind. The constructor looks up the avatar, name, phone and sales views in the row
 * view by id. findRequiredViewAsType throws if a view is missing or has the wrong type. unbind
 * clears the target and all four fields, so it can run only once per binding.
 */
package com.MelneRel.wholesale.main.member.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.MelneRel.wholesale.R;

public class MemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberAdapter.ViewHolder target;

  @UiThread
  public MemberAdapter$ViewHolder_ViewBinding(MemberAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivItemMemberListIcon = Utils.findRequiredViewAsType(source, R.id.ivItemMemberListIcon, "field 'ivItemMemberListIcon'", AvatarImageView.class);
    target.tvItemMemberListName = Utils.findRequiredViewAsType(source, R.id.tvItemMemberListName, "field 'tvItemMemberListName'", TextView.class);
    target.tvItemMemberListPhone = Utils.findRequiredViewAsType(source, R.id.tvItemMemberListPhone, "field 'tvItemMemberListPhone'", TextView.class);
    target.rlSales = Utils.findRequiredViewAsType(source, R.id.rlSales, "field 'rlSales'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemMemberListIcon = null;
    target.tvItemMemberListName = null;
    target.tvItemMemberListPhone = null;
    target.rlSales = null;
  }
}
