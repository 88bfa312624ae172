/*
 * Finds the three search-field radio buttons of SearchSelectPopup's layout by id and stores them
 * in its ViewHolder. unbind nulls them and drops the holder reference, and it can succeed only
 * once.
 */
package com.MelneRel.wholesale.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class SearchSelectPopup$ViewHolder_ViewBinding implements Unbinder {
  private SearchSelectPopup.ViewHolder target;

  @UiThread
  public SearchSelectPopup$ViewHolder_ViewBinding(SearchSelectPopup.ViewHolder target,
      View source) {
    this.target = target;

    // If any of these ids is missing from source or is not a RadioButton, the constructor fails
    // with the quoted field name.
    target.rbDisplay = Utils.findRequiredViewAsType(source, R.id.rbDisplay, "field 'rbDisplay'", RadioButton.class);
    target.rbMember = Utils.findRequiredViewAsType(source, R.id.rbMember, "field 'rbMember'", RadioButton.class);
    target.rbOrderNo = Utils.findRequiredViewAsType(source, R.id.rbOrderNo, "field 'rbOrderNo'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSelectPopup.ViewHolder target = this.target;
    // The first call clears target, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbDisplay = null;
    target.rbMember = null;
    target.rbOrderNo = null;
  }
}
