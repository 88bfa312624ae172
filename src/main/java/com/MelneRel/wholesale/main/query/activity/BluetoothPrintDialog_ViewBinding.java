/*
 * Wires BluetoothPrintDialog to its layout. The constructor looks up each required view in the
 * source view, stores it in the matching field and attaches debouncing click listeners to the five
 * clickable views, all routed to onViewClicked. The clickable views are also kept here so unbind
 * can detach their listeners and null every reference.
 */
package com.MelneRel.wholesale.main.query.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.view.MeasHeightListView;

public class BluetoothPrintDialog_ViewBinding implements Unbinder {
  private BluetoothPrintDialog target;

  private View view2131755795;

  private View view2131755797;

  private View view2131755226;

  private View view2131755792;

  private View view2131755789;

  @UiThread
  public BluetoothPrintDialog_ViewBinding(BluetoothPrintDialog target) {
    // With no source given, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothPrintDialog_ViewBinding(final BluetoothPrintDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the string is used
    // in that message.
    view = Utils.findRequiredView(source, R.id.btnPrintDo, "field 'btnPrintDo' and method 'onViewClicked'");
    target.btnPrintDo = Utils.castView(view, R.id.btnPrintDo, "field 'btnPrintDo'", Button.class);
    view2131755795 = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only looked up and cast, with no listener; a wrong view type fails here.
    target.lvPrintDevicesConn = Utils.findRequiredViewAsType(source, R.id.lvPrintDevicesConn, "field 'lvPrintDevicesConn'", MeasHeightListView.class);
    target.lvPrintDevicesSearch = Utils.findRequiredViewAsType(source, R.id.lvPrintDevicesSearch, "field 'lvPrintDevicesSearch'", MeasHeightListView.class);
    target.pbPrintConnLoading = Utils.findRequiredViewAsType(source, R.id.pbPrintConnLoading, "field 'pbPrintConnLoading'", ProgressBar.class);
    target.igleft = Utils.findRequiredViewAsType(source, R.id.igleft, "field 'igleft'", ImageView.class);
    target.igright = Utils.findRequiredViewAsType(source, R.id.igright, "field 'igright'", ImageView.class);
    target.ttright = Utils.findRequiredViewAsType(source, R.id.ttright, "field 'ttright'", TextView.class);
    target.tvleft = Utils.findRequiredViewAsType(source, R.id.tvleft, "field 'tvleft'", TextView.class);
    // Bound only for its click, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tvPrintReSearch, "method 'onViewClicked'");
    view2131755797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPrintDevicesClose, "method 'onViewClicked'");
    view2131755226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llright, "method 'onViewClicked'");
    view2131755792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llleft, "method 'onViewClicked'");
    view2131755789 = view;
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
    BluetoothPrintDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity.
    target.btnPrintDo = null;
    target.lvPrintDevicesConn = null;
    target.lvPrintDevicesSearch = null;
    target.pbPrintConnLoading = null;
    target.igleft = null;
    target.igright = null;
    target.ttright = null;
    target.tvleft = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131755795.setOnClickListener(null);
    view2131755795 = null;
    view2131755797.setOnClickListener(null);
    view2131755797 = null;
    view2131755226.setOnClickListener(null);
    view2131755226 = null;
    view2131755792.setOnClickListener(null);
    view2131755792 = null;
    view2131755789.setOnClickListener(null);
    view2131755789 = null;
  }
}
