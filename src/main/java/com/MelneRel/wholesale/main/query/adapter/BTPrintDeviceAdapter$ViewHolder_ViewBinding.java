/*
 * Copies the two text views of a Bluetooth device row into a BTPrintDeviceAdapter.ViewHolder and
 * clears them again on unbind. ButterKnife.bind in that holder finds this class by the holder's
 * name, so this constructor runs once for each inflated row.
 */
package com.MelneRel.wholesale.main.query.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class BTPrintDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BTPrintDeviceAdapter.ViewHolder target;

  @UiThread
  public BTPrintDeviceAdapter$ViewHolder_ViewBinding(BTPrintDeviceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemPrintDeviceName = Utils.findRequiredViewAsType(source, R.id.tvItemPrintDeviceName, "field 'tvItemPrintDeviceName'", TextView.class);
    target.tvItemPrintDeviceConn = Utils.findRequiredViewAsType(source, R.id.tvItemPrintDeviceConn, "field 'tvItemPrintDeviceConn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTPrintDeviceAdapter.ViewHolder target = this.target;
    // Unbinding works only once: target is set to null first, so a second call fails here instead
    // of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemPrintDeviceName = null;
    target.tvItemPrintDeviceConn = null;
  }
}
