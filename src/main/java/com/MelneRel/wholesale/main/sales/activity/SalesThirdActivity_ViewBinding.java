/*
 * Connects SalesThirdActivity's view fields and click handler to the views of its window, and
 * undoes that in unbind. The constructor looks up each id in the source view, casts it to the
 * field's type and stores it on the target. The back button, the right title button and the code
 * button all get debouncing listeners that forward to target.onViewClicked. References to those
 * three views are kept so that unbind can detach their listeners after clearing the target's
 * fields.
 */
package com.MelneRel.wholesale.main.sales.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.view.BrandTextView;

public class SalesThirdActivity_ViewBinding implements Unbinder {
  private SalesThirdActivity target;

  private View txtTitleRightNameView;
  private View btnCodeView;
  private View btnTopLeftView;

  @UiThread
  public SalesThirdActivity_ViewBinding(SalesThirdActivity target) {
    // The one-argument form uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesThirdActivity_ViewBinding(final SalesThirdActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the field when an id is missing, so a
    // layout without these views stops binding right here.
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", BrandTextView.class);
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    target.txtTitleName = Utils.findRequiredViewAsType(source, R.id.txtTitleName, "field 'txtTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtTitleRightName, "field 'txtTitleRightName' and method 'onViewClicked'");
    target.txtTitleRightName = Utils.castView(view, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    txtTitleRightNameView = view;
    // The debouncing listener drops a second click that arrives while one is still being handled,
    // so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ViewBac = Utils.findRequiredView(source, R.id.ViewBac, "field 'ViewBac'");
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'mQRCodeView'", ZBarView.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "method 'onViewClicked'");
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
    btnTopLeftView = view;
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
    SalesThirdActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMoney = null;
    target.txtTopTitleCenterName = null;
    target.txtTitleName = null;
    target.txtTitleRightName = null;
    target.ViewBac = null;
    target.mQRCodeView = null;

    // Detaching the listeners drops their captured reference to the activity, so the views no
    // longer keep it reachable.
    txtTitleRightNameView.setOnClickListener(null);
    txtTitleRightNameView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
  }
}
