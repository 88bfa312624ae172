/*
 * Binds BridgeScriptView's fields to views found under a source root, the window's decor view by
 * default. Each lookup throws if the id is absent, and the error message names the field. The left
 * button and the right title both get debounced click listeners that call onViewClicked. unbind
 * clears every field and listener, and the target reference is nulled so unbind can run only once.
 */
package com.MelneRel.wholesale.bridge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class BridgeScriptView_ViewBinding implements Unbinder {
  private BridgeScriptView target;

  /**
   * Holds the left-button view so unbind can remove its listener.
   */
  private View view2131755236;

  /**
   * Holds the right-title view for the same reason.
   */
  private View view2131755238;

  @UiThread
  public BridgeScriptView_ViewBinding(BridgeScriptView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BridgeScriptView_ViewBinding(final BridgeScriptView target, View source) {
    this.target = target;

    target.loadingRela = Utils.findRequiredViewAsType(source, R.id.loadingRela, "field 'loadingRela'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "field 'btnTopLeft' and method 'onViewClicked'");
    target.btnTopLeft = Utils.castView(view, R.id.btnTopLeft, "field 'btnTopLeft'", LinearLayout.class);
    view2131755236 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtTitleRightName, "field 'txtTitleRightName' and method 'onViewClicked'");
    target.txtTitleRightName = Utils.castView(view, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    view2131755238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target._webView = Utils.findRequiredViewAsType(source, R.id.webView_html_sales, "field '_webView'", WebView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressBar.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BridgeScriptView target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingRela = null;
    target.btnTopLeft = null;
    target.txtTopTitleCenterName = null;
    target.txtTitleRightName = null;
    target._webView = null;
    target.loadingView = null;
    target.rlTop = null;

    // Listeners are removed so the retained views no longer point back at the target.
    view2131755236.setOnClickListener(null);
    view2131755236 = null;
    view2131755238.setOnClickListener(null);
    view2131755238 = null;
  }
}
