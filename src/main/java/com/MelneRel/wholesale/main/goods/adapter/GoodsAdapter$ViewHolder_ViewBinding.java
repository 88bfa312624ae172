/*
 * Fills the four views of a GoodsAdapter.ViewHolder from a list-item view and clears them again on
 * unbind. Each lookup is required and typed, so an item layout that lacks an id, or holds a view
 * of another class, stops binding with an error naming the field.
 */
package com.MelneRel.wholesale.main.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.view.ImageType;

public class GoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsAdapter.ViewHolder target;

  @UiThread
  public GoodsAdapter$ViewHolder_ViewBinding(GoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivItemGoodsListIcon = Utils.findRequiredViewAsType(source, R.id.ivItemGoodsListIcon, "field 'ivItemGoodsListIcon'", ImageType.class);
    target.tvItemGoodsListName = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsListName, "field 'tvItemGoodsListName'", TextView.class);
    target.tvItemGoodsListStock = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsListStock, "field 'tvItemGoodsListStock'", TextView.class);
    target.tvItemGoodsListPrice = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsListPrice, "field 'tvItemGoodsListPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAdapter.ViewHolder target = this.target;
    // unbind may run only once; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the item views.
    target.ivItemGoodsListIcon = null;
    target.tvItemGoodsListName = null;
    target.tvItemGoodsListStock = null;
    target.tvItemGoodsListPrice = null;
  }
}
