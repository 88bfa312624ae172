/*
 * Connects SkuInoutActivity's annotated fields and click handler to its layout, in the form
 * ButterKnife generates for @BindView and @OnClick. The constructor looks up each required view by
 * id and stores it in the activity field of the same name. It gives the five clickable views
 * debouncing listeners that all forward to onViewClicked, and keeps those views so unbind can
 * detach them. unbind clears every field and listener, and it can run only once.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class SkuInoutActivity_ViewBinding implements Unbinder {
  private SkuInoutActivity target;

  /**
   * Each of these fields holds one click-bound view, so unbind can remove its listener without
   * looking it up again.
   */
  private View view2131755236;

  private View view2131755356;

  private View view2131755363;

  private View view2131755361;

  private View view2131755366;

  @UiThread
  public SkuInoutActivity_ViewBinding(SkuInoutActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkuInoutActivity_ViewBinding(final SkuInoutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not in the layout or the view has another type,
    // and names the field in the message.
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    target.tvInOutStockNowDesc = Utils.findRequiredViewAsType(source, R.id.tvInOutStockNowDesc, "field 'tvInOutStockNowDesc'", TextView.class);
    target.llInOutStockInput = Utils.findRequiredViewAsType(source, R.id.llInOutStockInput, "field 'llInOutStockInput'", LinearLayout.class);
    target.etInOutStockInputNum = Utils.findRequiredViewAsType(source, R.id.etInOutStockInputNum, "field 'etInOutStockInputNum'", EditText.class);
    target.etInOutStockInputPrice = Utils.findRequiredViewAsType(source, R.id.etInOutStockInputPrice, "field 'etInOutStockInputPrice'", EditText.class);
    target.tvInOutStockInputPriceAvg = Utils.findRequiredViewAsType(source, R.id.tvInOutStockInputPriceAvg, "field 'tvInOutStockInputPriceAvg'", TextView.class);
    target.llInOutStockInputPriceAvg = Utils.findRequiredViewAsType(source, R.id.llInOutStockInputPriceAvg, "field 'llInOutStockInputPriceAvg'", LinearLayout.class);
    target.tvInOutStockInputTime = Utils.findRequiredViewAsType(source, R.id.tvInOutStockInputTime, "field 'tvInOutStockInputTime'", TextView.class);
    target.etInOutStockInputRemark = Utils.findRequiredViewAsType(source, R.id.etInOutStockInputRemark, "field 'etInOutStockInputRemark'", EditText.class);
    target.llInOutStockOutput = Utils.findRequiredViewAsType(source, R.id.llInOutStockOutput, "field 'llInOutStockOutput'", LinearLayout.class);
    target.etInOutStockOutputNum = Utils.findRequiredViewAsType(source, R.id.etInOutStockOutputNum, "field 'etInOutStockOutputNum'", EditText.class);
    target.tvInOutStockOutputType = Utils.findRequiredViewAsType(source, R.id.tvInOutStockOutputType, "field 'tvInOutStockOutputType'", TextView.class);
    target.tvInOutStockOutputTime = Utils.findRequiredViewAsType(source, R.id.tvInOutStockOutputTime, "field 'tvInOutStockOutputTime'", TextView.class);
    target.etInOutStockOutputRemark = Utils.findRequiredViewAsType(source, R.id.etInOutStockOutputRemark, "field 'etInOutStockOutputRemark'", EditText.class);
    // A view bound only for clicks is looked up without a type cast, since the handler takes a
    // plain View.
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
    view2131755236 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one's reset
    // has run on the main thread, so a quick double tap on save triggers only one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llInOutStockInputTime, "method 'onViewClicked'");
    view2131755356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llInOutStockOutputTime, "method 'onViewClicked'");
    view2131755363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llInOutStockOutputType, "method 'onViewClicked'");
    view2131755361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInOutStockSure, "method 'onViewClicked'");
    view2131755366 = view;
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
    SkuInoutActivity target = this.target;
    // A second unbind fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer refers to the activity once
    // unbind starts.
    this.target = null;

    target.txtTopTitleCenterName = null;
    target.txtTitleRightName = null;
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

    // Removing each listener drops the anonymous classes that hold the activity, and then the
    // stored view is released.
    view2131755236.setOnClickListener(null);
    view2131755236 = null;
    view2131755356.setOnClickListener(null);
    view2131755356 = null;
    view2131755363.setOnClickListener(null);
    view2131755363 = null;
    view2131755361.setOnClickListener(null);
    view2131755361 = null;
    view2131755366.setOnClickListener(null);
    view2131755366 = null;
  }
}
