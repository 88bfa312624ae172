/*
 * Binds EditTextAreaActivity's view fields and click handlers to its layout, and undoes that in
 * unbind. The one-argument constructor uses the window's decor view as the search root. Each
 * required lookup throws with the given field or method description when the id is missing. The
 * title-right text and the back button both route clicks to onViewClicked through
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.MelneRel.wholesale.main.sales.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class EditTextAreaActivity_ViewBinding implements Unbinder {
  private EditTextAreaActivity target;

  /**
   * Holds the btnTopLeft view so unbind can detach its click listener.
   */
  private View view2131755236;

  /**
   * Holds the txtTitleRightName view so unbind can detach its click listener.
   */
  private View view2131755238;

  @UiThread
  public EditTextAreaActivity_ViewBinding(EditTextAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTextAreaActivity_ViewBinding(final EditTextAreaActivity target, View source) {
    this.target = target;

    View view;
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    // Looked up once, then used both as the field and as the click target.
    view = Utils.findRequiredView(source, R.id.txtTitleRightName, "field 'txtTitleRightName' and method 'onViewClicked'");
    target.txtTitleRightName = Utils.castView(view, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    view2131755238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEditTextArea = Utils.findRequiredViewAsType(source, R.id.etEditTextArea, "field 'etEditTextArea'", EditText.class);
    target.tvEditTextAreaNum = Utils.findRequiredViewAsType(source, R.id.tvEditTextAreaNum, "field 'tvEditTextAreaNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
    view2131755236 = view;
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
    EditTextAreaActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTopTitleCenterName = null;
    target.txtTitleRightName = null;
    target.etEditTextArea = null;
    target.tvEditTextAreaNum = null;

    // Removing the listeners stops clicks from reaching an activity whose fields are already null.
    view2131755238.setOnClickListener(null);
    view2131755238 = null;
    view2131755236.setOnClickListener(null);
    view2131755236 = null;
  }
}
