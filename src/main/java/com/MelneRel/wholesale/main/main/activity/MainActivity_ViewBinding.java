/*
 * Connects MainActivity's tab views to its fields and routes their clicks. The one-argument
 * constructor uses the window's decor view as the root for the search. The two-argument one looks
 * up each required view by id and type and assigns it to the target's field. For the three tab
 * containers it also installs a debouncing click listener that forwards to onViewClicked. unbind
 * undoes all of this and may be called only once.
 */
package com.MelneRel.wholesale.main.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The three container views are kept here so that unbind can remove their click listeners after
   * the target's fields have been cleared.
   */
  private View viewFlFirst;

  private View viewFlSales;

  private View viewFlMine;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the layout, and this description names the
    // field and method in that failure.
    view = Utils.findRequiredView(source, R.id.flFirst, "field 'flFirst' and method 'onViewClicked'");
    target.flFirst = Utils.castView(view, R.id.flFirst, "field 'flFirst'", FrameLayout.class);
    viewFlFirst = view;
    // The same handler serves all three containers; onViewClicked tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivFirst = Utils.findRequiredViewAsType(source, R.id.ivFirst, "field 'ivFirst'", ImageView.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tvFirst, "field 'tvFirst'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flSales, "field 'flSales' and method 'onViewClicked'");
    target.flSales = Utils.castView(view, R.id.flSales, "field 'flSales'", FrameLayout.class);
    viewFlSales = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivSales = Utils.findRequiredViewAsType(source, R.id.ivSales, "field 'ivSales'", ImageView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tvSales, "field 'tvSales'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flMine, "field 'flMine' and method 'onViewClicked'");
    target.flMine = Utils.castView(view, R.id.flMine, "field 'flMine'", FrameLayout.class);
    viewFlMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.ivMine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tvMine, "field 'tvMine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws, so the bindings are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFirst = null;
    target.ivFirst = null;
    target.tvFirst = null;
    target.flSales = null;
    target.ivSales = null;
    target.tvSales = null;
    target.flMine = null;
    target.ivMine = null;
    target.tvMine = null;

    // Detaching the listeners drops their references to the activity, since each anonymous
    // listener captures target.
    viewFlFirst.setOnClickListener(null);
    viewFlFirst = null;
    viewFlSales.setOnClickListener(null);
    viewFlSales = null;
    viewFlMine.setOnClickListener(null);
    viewFlMine = null;
  }
}
