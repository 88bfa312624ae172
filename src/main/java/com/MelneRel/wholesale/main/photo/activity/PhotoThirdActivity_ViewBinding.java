/*
 * Binds PhotoThirdActivity's title views, photo grid and confirm button to its fields and routes
 * taps on the title text, confirm button and top-left button to its onViewClicked method. Views
 * are looked up by id under one root, and the three clickable ones are also kept here so unbind
 * can remove their listeners. unbind must run once after binding: it nulls the activity's fields,
 * detaches the listeners and throws if called again.
 */
package com.MelneRel.wholesale.main.photo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class PhotoThirdActivity_ViewBinding implements Unbinder {
  private PhotoThirdActivity target;

  private View viewTxtTitleName;

  private View viewBtnConfirm;

  private View viewBtnTopLeft;

  @UiThread
  public PhotoThirdActivity_ViewBinding(PhotoThirdActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoThirdActivity_ViewBinding(final PhotoThirdActivity target, View source) {
    this.target = target;

    View view;
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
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
    // If the layout lacks btnConfirm this lookup throws with the quoted description, so every id
    // used here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    PhotoThirdActivity target = this.target;
    // Because target is nulled right after this check, a repeated unbind fails here instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTopTitleCenterName = null;
    target.txtTitleRightName = null;
    target.txtTitleName = null;
    target.gvPhoto = null;
    target.btnConfirm = null;

    viewTxtTitleName.setOnClickListener(null);
    viewTxtTitleName = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnTopLeft.setOnClickListener(null);
    viewBtnTopLeft = null;
  }
}
