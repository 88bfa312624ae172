/*
 * Connects SelectPrintActivity's annotated fields and its top-left click handler to views in a
 * layout, and undoes that in unbind. The one-argument constructor searches the window's decor
 * view, while the two-argument one searches the given source. The target and the clicked view are
 * kept so that unbind can null the fields and detach the listener.
 */
package com.MelneRel.wholesale.main.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class SelectPrintActivity_ViewBinding implements Unbinder {
  private SelectPrintActivity target;

  private View view2131755236;

  @UiThread
  public SelectPrintActivity_ViewBinding(SelectPrintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPrintActivity_ViewBinding(final SelectPrintActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    target.cbBluetooth = Utils.findRequiredViewAsType(source, R.id.cbBluetooth, "field 'cbBluetooth'", CheckBox.class);
    target.cbStylusWifi = Utils.findRequiredViewAsType(source, R.id.cbStylusWifi, "field 'cbStylusWifi'", CheckBox.class);
    target.cbStylusBluetooth = Utils.findRequiredViewAsType(source, R.id.cbStylusBluetooth, "field 'cbStylusBluetooth'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
    view2131755236 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPrintActivity target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTopTitleCenterName = null;
    target.txtTitleRightName = null;
    target.cbBluetooth = null;
    target.cbStylusWifi = null;
    target.cbStylusBluetooth = null;

    view2131755236.setOnClickListener(null);
    view2131755236 = null;
  }
}
