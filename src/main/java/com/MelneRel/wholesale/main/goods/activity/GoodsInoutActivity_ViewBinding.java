/*
 * Binds views from a GoodsInoutActivity layout to that activity's fields, routes clicks on six
 * views to its onViewClicked method, and undoes both on request. The constructor looks up each
 * view by resource id under a root view, casts it, and assigns it to the activity. For each
 * clickable view it also keeps a private reference, so that unbind can later detach the listener.
 * unbind must be called only once after construction; a second call throws.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class GoodsInoutActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private GoodsInoutActivity target;

  /**
   * This field and the five below hold the click-target views only so unbind can remove their
   * listeners; the activity never reads them.
   */
  private View etInOutStockInputPriceView;

  private View btnTopLeftView;

  private View llInOutStockInputTimeView;

  private View llInOutStockOutputTimeView;

  private View llInOutStockOutputTypeView;

  private View btnInOutStockSureView;

  @UiThread
  public GoodsInoutActivity_ViewBinding(GoodsInoutActivity target) {
    // The window's decor view becomes the search root, so the layout containing these ids must
    // already be set on the window or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsInoutActivity_ViewBinding(final GoodsInoutActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    target.rgInOutStockSelect = Utils.findRequiredViewAsType(source, R.id.rgInOutStockSelect, "field 'rgInOutStockSelect'", RadioGroup.class);
    target.tvInOutStockNowDesc = Utils.findRequiredViewAsType(source, R.id.tvInOutStockNowDesc, "field 'tvInOutStockNowDesc'", TextView.class);
    target.llInOutStockInput = Utils.findRequiredViewAsType(source, R.id.llInOutStockInput, "field 'llInOutStockInput'", LinearLayout.class);
    target.etInOutStockInputNum = Utils.findRequiredViewAsType(source, R.id.etInOutStockInputNum, "field 'etInOutStockInputNum'", EditText.class);
    // This view is both a field and a click target, so it is found once and then cast, rather than
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.etInOutStockInputPrice, "field 'etInOutStockInputPrice' and method 'onViewClicked'");
    target.etInOutStockInputPrice = Utils.castView(view, R.id.etInOutStockInputPrice, "field 'etInOutStockInputPrice'", EditText.class);
    etInOutStockInputPriceView = view;
    // The debouncing listener ignores further clicks until pending main-thread work has run, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, so the single handler can tell the six
        // sources apart by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvInOutStockInputPriceAvg = Utils.findRequiredViewAsType(source, R.id.tvInOutStockInputPriceAvg, "field 'tvInOutStockInputPriceAvg'", TextView.class);
    target.llInOutStockInputPriceAvg = Utils.findRequiredViewAsType(source, R.id.llInOutStockInputPriceAvg, "field 'llInOutStockInputPriceAvg'", LinearLayout.class);
    target.tvInOutStockInputTime = Utils.findRequiredViewAsType(source, R.id.tvInOutStockInputTime, "field 'tvInOutStockInputTime'", TextView.class);
    target.etInOutStockInputRemark = Utils.findRequiredViewAsType(source, R.id.etInOutStockInputRemark, "field 'etInOutStockInputRemark'", EditText.class);
    target.llInOutStockOutput = Utils.findRequiredViewAsType(source, R.id.llInOutStockOutput, "field 'llInOutStockOutput'", LinearLayout.class);
    target.etInOutStockOutputNum = Utils.findRequiredViewAsType(source, R.id.etInOutStockOutputNum, "field 'etInOutStockOutputNum'", EditText.class);
    target.tvInOutStockOutputType = Utils.findRequiredViewAsType(source, R.id.tvInOutStockOutputType, "field 'tvInOutStockOutputType'", TextView.class);
    target.tvInOutStockOutputTime = Utils.findRequiredViewAsType(source, R.id.tvInOutStockOutputTime, "field 'tvInOutStockOutputTime'", TextView.class);
    target.etInOutStockOutputRemark = Utils.findRequiredViewAsType(source, R.id.etInOutStockOutputRemark, "field 'etInOutStockOutputRemark'", EditText.class);
    // From here the views are click targets only; they are not assigned to the activity, just kept
    // locally for unbind.
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
    btnTopLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llInOutStockInputTime, "method 'onViewClicked'");
    llInOutStockInputTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llInOutStockOutputTime, "method 'onViewClicked'");
    llInOutStockOutputTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llInOutStockOutputType, "method 'onViewClicked'");
    llInOutStockOutputTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last click target; after this, all six listeners are attached and the activity fields
    // are filled.
    view = Utils.findRequiredView(source, R.id.btnInOutStockSure, "method 'onViewClicked'");
    btnInOutStockSureView = view;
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
    GoodsInoutActivity target = this.target;
    // Guards against double unbinding, since the listener fields below would already be null and
    // dereferencing them would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as spent before any field is touched.
    this.target = null;

    // Nulling the activity's fields releases its references to the views; any code that reads them
    // after unbind sees null.
    target.txtTopTitleCenterName = null;
    target.txtTitleRightName = null;
    target.rgInOutStockSelect = null;
    target.tvInOutStockNowDesc = null;
    target.llInOutStockInput = null;
    target.etInOutStockInputNum = null;
    target.etInOutStockInputPrice = null;
    target.tvInOutStockInputPriceAvg = null;
    target.llInOutStockInputPriceAvg = null;
    target.tvInOutStockInputTime = null;
    target.etInOutStockInputRemark = null;
    target.llInOutStockOutput = null;
    target.etInOutStockOutputNum = null;
    target.tvInOutStockOutputType = null;
    target.tvInOutStockOutputTime = null;
    target.etInOutStockOutputRemark = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity, so
    // the views no longer keep it reachable.
    etInOutStockInputPriceView.setOnClickListener(null);
    etInOutStockInputPriceView = null;
    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
    llInOutStockInputTimeView.setOnClickListener(null);
    llInOutStockInputTimeView = null;
    llInOutStockOutputTimeView.setOnClickListener(null);
    llInOutStockOutputTimeView = null;
    llInOutStockOutputTypeView.setOnClickListener(null);
    llInOutStockOutputTypeView = null;
    btnInOutStockSureView.setOnClickListener(null);
    btnInOutStockSureView = null;
  }
}
