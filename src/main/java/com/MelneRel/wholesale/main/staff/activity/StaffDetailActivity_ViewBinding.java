/*
 * Wires a StaffDetailActivity to its layout. The constructor looks up each required view and
 * stores the typed views in the activity's fields. It attaches a debouncing click listener to six
 * views, and each listener forwards the click to the activity's single onViewClicked handler.
 * Those six views are also kept in this object's own fields so that unbind can detach their
 * listeners later. unbind may be called only once: it clears the activity's view fields and the
 * listeners, and after that the binding is spent.
 */
package com.MelneRel.wholesale.main.staff.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class StaffDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which also marks the binding as cleared.
   */
  private StaffDetailActivity target;

  /**
   * Every click-target view is kept here so unbind can remove its listener. That includes
   * btnTopLeft and btnStaffDetailModifyPwd, which have no field on the activity.
   */
  private View view2131755236;

  private View view2131755684;

  private View view2131755686;

  private View view2131755691;

  private View view2131755690;

  private View view2131755692;

  @UiThread
  public StaffDetailActivity_ViewBinding(StaffDetailActivity target) {
    // Searches from the window's decor view, so this form must run after the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffDetailActivity_ViewBinding(final StaffDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    // A view that is both a field and a click target is looked up untyped and then cast. This
    // keeps the same View object available to store for unbinding.
    view = Utils.findRequiredView(source, R.id.tvStaffDetailName, "field 'tvStaffDetailName' and method 'onViewClicked'");
    target.tvStaffDetailName = Utils.castView(view, R.id.tvStaffDetailName, "field 'tvStaffDetailName'", TextView.class);
    view2131755684 = view;
    // DebouncingOnClickListener ignores further clicks through any such listener until the main
    // thread has finished with the current one, so a rapid double tap reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, and the activity tells them apart by the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvStaffDetailAccount = Utils.findRequiredViewAsType(source, R.id.tvStaffDetailAccount, "field 'tvStaffDetailAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvStaffDetailJob, "field 'tvStaffDetailJob' and method 'onViewClicked'");
    target.tvStaffDetailJob = Utils.castView(view, R.id.tvStaffDetailJob, "field 'tvStaffDetailJob'", TextView.class);
    view2131755686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStaffDetailCreateDate = Utils.findRequiredViewAsType(source, R.id.tvStaffDetailCreateDate, "field 'tvStaffDetailCreateDate'", TextView.class);
    target.tvStaffDetailLastDate = Utils.findRequiredViewAsType(source, R.id.tvStaffDetailLastDate, "field 'tvStaffDetailLastDate'", TextView.class);
    target.llStaffDetailPrem = Utils.findRequiredViewAsType(source, R.id.llStaffDetailPrem, "field 'llStaffDetailPrem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvStaffDetailPrem, "field 'tvStaffDetailPrem' and method 'onViewClicked'");
    target.tvStaffDetailPrem = Utils.castView(view, R.id.tvStaffDetailPrem, "field 'tvStaffDetailPrem'", TextView.class);
    view2131755690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStaffDetailDelete, "field 'btnStaffDetailDelete' and method 'onViewClicked'");
    target.btnStaffDetailDelete = Utils.castView(view, R.id.btnStaffDetailDelete, "field 'btnStaffDetailDelete'", Button.class);
    view2131755692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No activity field is assigned for this view; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
    view2131755236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStaffDetailModifyPwd, "method 'onViewClicked'");
    view2131755691 = view;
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
    StaffDetailActivity target = this.target;
    // A second call to unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later unbind call hits the check above.
    this.target = null;

    target.txtTopTitleCenterName = null;
    target.txtTitleRightName = null;
    target.tvStaffDetailName = null;
    target.tvStaffDetailAccount = null;
    target.tvStaffDetailJob = null;
    target.tvStaffDetailCreateDate = null;
    target.tvStaffDetailLastDate = null;
    target.llStaffDetailPrem = null;
    target.tvStaffDetailPrem = null;
    target.btnStaffDetailDelete = null;

    // Each removed listener captured the activity, so detaching it drops the views' reference back
    // to the activity through that listener.
    view2131755684.setOnClickListener(null);
    view2131755684 = null;
    view2131755686.setOnClickListener(null);
    view2131755686 = null;
    view2131755690.setOnClickListener(null);
    view2131755690 = null;
    view2131755692.setOnClickListener(null);
    view2131755692 = null;
    view2131755236.setOnClickListener(null);
    view2131755236 = null;
    view2131755691.setOnClickListener(null);
    view2131755691 = null;
  }
}
