/*
 * Binds the activity's annotated fields and click handler to views in a given root. The
 * constructor finds each view by id, assigns it to the matching activity field, and gives the five
 * clickable views debouncing listeners that forward to onViewClicked. It keeps those five views so
 * unbind can remove their listeners. unbind nulls every field and may run only once.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind call is detected.
   */
  private GoodsDetailActivity target;

  /**
   * Kept only so unbind can detach the listeners; btnTopLeft and the two text views have no field
   * in the activity.
   */
  private View txtTitleRightNameView;
  private View llSupplierView;
  private View btnTopLeftView;
  private View tvGoodsDetailDeleteView;
  private View tvGoodsDetailInoutView;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws, and the quoted description appears in the error
    // message.
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    // Found and cast in two steps because the raw view is also needed to hold and later clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.txtTitleRightName, "field 'txtTitleRightName' and method 'onViewClicked'");
    target.txtTitleRightName = Utils.castView(view, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    txtTitleRightNameView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so one tap cannot start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGoodsDetailPics = Utils.findRequiredViewAsType(source, R.id.llGoodsDetailPics, "field 'llGoodsDetailPics'", LinearLayout.class);
    target.tvGoodsDetailName = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailName, "field 'tvGoodsDetailName'", TextView.class);
    target.tvGoodsDetailClass = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailClass, "field 'tvGoodsDetailClass'", TextView.class);
    target.tvGoodsDetailBarcode = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailBarcode, "field 'tvGoodsDetailBarcode'", TextView.class);
    target.tvGoodsDetailCostPrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailCostPrice, "field 'tvGoodsDetailCostPrice'", TextView.class);
    target.tvGoodsDetailNum = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailNum, "field 'tvGoodsDetailNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llSupplier, "field 'llSupplier' and method 'onViewClicked'");
    target.llSupplier = Utils.castView(view, R.id.llSupplier, "field 'llSupplier'", LinearLayout.class);
    llSupplierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSupplier = Utils.findRequiredViewAsType(source, R.id.tvSupplier, "field 'tvSupplier'", TextView.class);
    target.tvMinOrder = Utils.findRequiredViewAsType(source, R.id.tvMinOrder, "field 'tvMinOrder'", TextView.class);
    target.tvGoodsDetailRemark = Utils.findRequiredViewAsType(source, R.id.tvGoodsDetailRemark, "field 'tvGoodsDetailRemark'", TextView.class);
    target.rvMulti = Utils.findRequiredViewAsType(source, R.id.rvMulti, "field 'rvMulti'", RecyclerView.class);
    // Bound only for its click method, so only the listener view is kept.
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
    btnTopLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoodsDetailDelete, "method 'onViewClicked'");
    tvGoodsDetailDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoodsDetailInout, "method 'onViewClicked'");
    tvGoodsDetailInoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The target is read and cleared first, so a second call throws IllegalStateException rather
   * than clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.txtTopTitleCenterName = null;
    target.txtTitleRightName = null;
    target.llGoodsDetailPics = null;
    target.tvGoodsDetailName = null;
    target.tvGoodsDetailClass = null;
    target.tvGoodsDetailBarcode = null;
    target.tvGoodsDetailCostPrice = null;
    target.tvGoodsDetailNum = null;
    target.llSupplier = null;
    target.tvSupplier = null;
    target.tvMinOrder = null;
    target.tvGoodsDetailRemark = null;
    target.rvMulti = null;

    // Removing each listener breaks its reference back to the activity.
    txtTitleRightNameView.setOnClickListener(null);
    txtTitleRightNameView = null;
    llSupplierView.setOnClickListener(null);
    llSupplierView = null;
    btnTopLeftView.setOnClickListener(null);
    btnTopLeftView = null;
    tvGoodsDetailDeleteView.setOnClickListener(null);
    tvGoodsDetailDeleteView = null;
    tvGoodsDetailInoutView.setOnClickListener(null);
    tvGoodsDetailInoutView = null;
  }
}
