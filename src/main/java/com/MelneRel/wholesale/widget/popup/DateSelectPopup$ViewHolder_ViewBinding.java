/*
 * Binds the four radio buttons of DateSelectPopup.ViewHolder to their layout views by id, and
 * clears them again on unbind. findRequiredViewAsType throws an exception naming the field if a
 * view is missing or has another type.
 */
package com.MelneRel.wholesale.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class DateSelectPopup$ViewHolder_ViewBinding implements Unbinder {
  private DateSelectPopup.ViewHolder target;

  @UiThread
  public DateSelectPopup$ViewHolder_ViewBinding(DateSelectPopup.ViewHolder target, View source) {
    this.target = target;

    target.rbDateSelectToday = Utils.findRequiredViewAsType(source, R.id.rbDateSelectToday, "field 'rbDateSelectToday'", RadioButton.class);
    target.rbDateSelectYesterday = Utils.findRequiredViewAsType(source, R.id.rbDateSelectYesterday, "field 'rbDateSelectYesterday'", RadioButton.class);
    target.rbDateSelectMonth = Utils.findRequiredViewAsType(source, R.id.rbDateSelectMonth, "field 'rbDateSelectMonth'", RadioButton.class);
    target.rbDateSelectOther = Utils.findRequiredViewAsType(source, R.id.rbDateSelectOther, "field 'rbDateSelectOther'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateSelectPopup.ViewHolder target = this.target;
    // A second unbind throws, because the first call clears the target reference. The fields are
    // then nulled so the holder no longer keeps the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbDateSelectToday = null;
    target.rbDateSelectYesterday = null;
    target.rbDateSelectMonth = null;
    target.rbDateSelectOther = null;
  }
}
