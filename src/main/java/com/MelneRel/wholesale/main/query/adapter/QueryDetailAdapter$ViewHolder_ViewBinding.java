/*
 * Looks up the five views of a QueryDetailAdapter.ViewHolder row and releases them on unbind.
 * ButterKnife.bind in the holder's constructor reaches this class by name, so that name must match
 * the holder's nested class name.
 */
package com.MelneRel.wholesale.main.query.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.view.ImageType;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class QueryDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QueryDetailAdapter.ViewHolder target;

  @UiThread
  public QueryDetailAdapter$ViewHolder_ViewBinding(QueryDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // ivIcon must be the ImageType view, and tvQuantity and tvPrice must be
    // ParfoisDecimalTextView. A missing id or a different type fails here when the row is created.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageType.class);
    target.tvDisplay = Utils.findRequiredViewAsType(source, R.id.tvDisplay, "field 'tvDisplay'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", ParfoisDecimalTextView.class);
    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tvUnitName, "field 'tvUnitName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", ParfoisDecimalTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryDetailAdapter.ViewHolder target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvDisplay = null;
    target.tvQuantity = null;
    target.tvUnitName = null;
    target.tvPrice = null;
  }
}
