/*
 * Connects SkuAddColorFragment's annotated fields to views in the inflated layout and sends clicks
 * on the two add buttons and the confirm button to onViewClicked. The constructor looks up each
 * required view by id and checks its type. It keeps the three clickable views so that unbind can
 * later clear their listeners and null out every bound field.
 */
package com.MelneRel.wholesale.main.goods.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.view.MyGridView;

public class SkuAddColorFragment_ViewBinding implements Unbinder {
  private SkuAddColorFragment target;

  private View tvAddColorView;
  private View tvAddSizeView;
  private View btnSureView;

  @UiThread
  public SkuAddColorFragment_ViewBinding(final SkuAddColorFragment target, View source) {
    this.target = target;

    View view;
    target.gvColor = Utils.findRequiredViewAsType(source, R.id.gvColor, "field 'gvColor'", MyGridView.class);
    target.gvSize = Utils.findRequiredViewAsType(source, R.id.gvSize, "field 'gvSize'", MyGridView.class);
    target.tvColorSize = Utils.findRequiredViewAsType(source, R.id.tvColorSize, "field 'tvColorSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAddColor, "field 'tvAddColor' and method 'onViewClicked'");
    target.tvAddColor = Utils.castView(view, R.id.tvAddColor, "field 'tvAddColor'", TextView.class);
    tvAddColorView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not open two
    // dialogs or confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddSize, "field 'tvAddSize' and method 'onViewClicked'");
    target.tvAddSize = Utils.castView(view, R.id.tvAddSize, "field 'tvAddSize'", TextView.class);
    tvAddSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAddColor = Utils.findRequiredViewAsType(source, R.id.rlAddColor, "field 'rlAddColor'", RelativeLayout.class);
    target.rlAddSize = Utils.findRequiredViewAsType(source, R.id.rlAddSize, "field 'rlAddSize'", RelativeLayout.class);
  }

  /**
   * Releases the fragment and its views so that neither is held after the view is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    SkuAddColorFragment target = this.target;
    // Clearing target first makes a second call fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvColor = null;
    target.gvSize = null;
    target.tvColorSize = null;
    target.tvAddColor = null;
    target.tvAddSize = null;
    target.scrollview = null;
    target.btnSure = null;
    target.rlAddColor = null;
    target.rlAddSize = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    tvAddColorView.setOnClickListener(null);
    tvAddColorView = null;
    tvAddSizeView.setOnClickListener(null);
    tvAddSizeView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
