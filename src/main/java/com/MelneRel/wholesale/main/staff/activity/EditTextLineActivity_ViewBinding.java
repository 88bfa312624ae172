/*
 * Connects EditTextLineActivity's annotated fields and click handler to the views of its layout,
 * and undoes that on unbind. The constructor finds each required view under the given root and
 * assigns it into the activity's fields. Clicks on the title's right text and on the back button
 * go through debouncing listeners to onViewClicked. The two clickable views are kept here so
 * unbind can detach their listeners after clearing the activity's fields.
 */
package com.MelneRel.wholesale.main.staff.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class EditTextLineActivity_ViewBinding implements Unbinder {
  private EditTextLineActivity target;

  private View txtTitleRightNameView;
  private View btnTopLeftView;

  @UiThread
  public EditTextLineActivity_ViewBinding(EditTextLineActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView has
    // inflated the layout, as the activity's onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTextLineActivity_ViewBinding(final EditTextLineActivity target, View source) {
    this.target = target;

    View view;
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtTitleRightName, "field 'txtTitleRightName' and method 'onViewClicked'");
    target.txtTitleRightName = Utils.castView(view, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    txtTitleRightNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEditTextLine = Utils.findRequiredViewAsType(source, R.id.etEditTextLine, "field 'etEditTextLine'", EditText.class);
    target.tvEditTextLineNum = Utils.findRequiredViewAsType(source, R.id.tvEditTextLineNum, "field 'tvEditTextLineNum'", TextView.class);
    // The back button is bound only for its click; the activity has no field for it.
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
    EditTextLineActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTopTitleCenterName = null;
    target.txtTitleRightName = null;
    target.etEditTextLine = null;
    target.tvEditTextLineNum = null;

    txtTitleRightNameView.setOnClickListener(null);
    txtTitleRightNameView = null;
    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
  }
}
