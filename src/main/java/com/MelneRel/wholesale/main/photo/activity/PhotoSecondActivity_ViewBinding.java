/*
 * Wires PhotoSecondActivity's views to its fields and sends taps on the title text and top-left
 * button to its onViewClicked method. The constructor looks up each view by id under one root,
 * fills the typed fields and attaches click listeners, keeping the clickable views so unbind can
 * detach them. Call unbind once, when the screen is torn down; a second call throws.
 */
package com.MelneRel.wholesale.main.photo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class PhotoSecondActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; a null here is how unbind detects that it already
   * ran.
   */
  private PhotoSecondActivity target;

  private View viewTxtTitleName;

  private View viewBtnTopLeft;

  @UiThread
  public PhotoSecondActivity_ViewBinding(PhotoSecondActivity target) {
    // Uses the window's decor view as the search root, so the activity must have set its content
    // view first or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoSecondActivity_ViewBinding(final PhotoSecondActivity target, View source) {
    this.target = target;

    View view;
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    // This view is both a field and a click target, so it is fetched once, cast, and kept for
    // detaching its listener later.
    view = Utils.findRequiredView(source, R.id.txtTitleName, "field 'txtTitleName' and method 'onViewClicked'");
    target.txtTitleName = Utils.castView(view, R.id.txtTitleName, "field 'txtTitleName'", TextView.class);
    viewTxtTitleName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gvPhoto = Utils.findRequiredViewAsType(source, R.id.gvPhoto, "field 'gvPhoto'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
    viewBtnTopLeft = view;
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
    PhotoSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTopTitleCenterName = null;
    target.txtTitleRightName = null;
    target.txtTitleName = null;
    target.gvPhoto = null;

    viewTxtTitleName.setOnClickListener(null);
    viewTxtTitleName = null;
    viewBtnTopLeft.setOnClickListener(null);
    viewBtnTopLeft = null;
  }
}
