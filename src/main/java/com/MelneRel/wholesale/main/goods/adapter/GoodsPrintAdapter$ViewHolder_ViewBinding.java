/*
 * Fills the ten views of a GoodsPrintAdapter.ViewHolder from an item_goods_print row and clears
 * them on unbind. The lookups are required and typed, so a missing id or a view of the wrong class
 * stops binding with an error naming the field. The select icon is bound from id ivItemGoodsSales
 * into field ivItemGoodsSalesSelect, so its id and field names differ. No listeners are attached
 * here; the adapter's convert registers clicks on the row's icons.
 */
package com.MelneRel.wholesale.main.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.view.ImageType;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class GoodsPrintAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsPrintAdapter.ViewHolder target;

  @UiThread
  public GoodsPrintAdapter$ViewHolder_ViewBinding(GoodsPrintAdapter.ViewHolder target, View source) {
    this.target = target;

    // The adapter also registers ivItemGoodsSales for child clicks, so this icon is the tap target
    // for selecting a row.
    target.ivItemGoodsSalesSelect = Utils.findRequiredViewAsType(source, R.id.ivItemGoodsSales, "field 'ivItemGoodsSalesSelect'", ImageView.class);
    target.ivItemGoodsSalesIcon = Utils.findRequiredViewAsType(source, R.id.ivItemGoodsSalesIcon, "field 'ivItemGoodsSalesIcon'", ImageType.class);
    target.tvItemGoodsSalesName = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsSalesName, "field 'tvItemGoodsSalesName'", TextView.class);
    // Price and stock use ParfoisDecimalTextView. The adapter fills the price with setText and the
    // stock with setDecimalValue.
    target.tvItemGoodsSalesPrice = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsSalesPrice, "field 'tvItemGoodsSalesPrice'", ParfoisDecimalTextView.class);
    target.tvItemGoodsSalesStock = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsSalesStock, "field 'tvItemGoodsSalesStock'", ParfoisDecimalTextView.class);
    target.tvBarcode = Utils.findRequiredViewAsType(source, R.id.tvBarcode, "field 'tvBarcode'", TextView.class);
    target.llItemGoodsSalesAddSubtract = Utils.findRequiredViewAsType(source, R.id.llItemGoodsSalesAddSubtract, "field 'llItemGoodsSalesAddSubtract'", LinearLayout.class);
    target.ivItemGoodsSalesSubtract = Utils.findRequiredViewAsType(source, R.id.ivItemGoodsSalesSubtract, "field 'ivItemGoodsSalesSubtract'", ImageView.class);
    // The print quantity is an editable field; the adapter attaches a text watcher to it that
    // writes back into the row's bean.
    target.tvItemGoodsSalesNumber = Utils.findRequiredViewAsType(source, R.id.tvItemGoodsSalesNumber, "field 'tvItemGoodsSalesNumber'", EditText.class);
    target.ivItemGoodsSalesAdd = Utils.findRequiredViewAsType(source, R.id.ivItemGoodsSalesAdd, "field 'ivItemGoodsSalesAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsPrintAdapter.ViewHolder target = this.target;
    // The cleared target makes a second unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemGoodsSalesSelect = null;
    target.ivItemGoodsSalesIcon = null;
    target.tvItemGoodsSalesName = null;
    target.tvItemGoodsSalesPrice = null;
    target.tvItemGoodsSalesStock = null;
    target.tvBarcode = null;
    target.llItemGoodsSalesAddSubtract = null;
    target.ivItemGoodsSalesSubtract = null;
    target.tvItemGoodsSalesNumber = null;
    target.ivItemGoodsSalesAdd = null;
  }
}
