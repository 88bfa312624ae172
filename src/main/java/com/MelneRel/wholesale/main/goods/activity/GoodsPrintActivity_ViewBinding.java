/*
 * Binds GoodsPrintActivity's views to its fields and routes clicks to its onViewClicked method.
 * The constructor looks up each required view under a root view by id and assigns it to the
 * matching target field. Five clickable views get a DebouncingOnClickListener, and each of them is
 * kept in a field of this class so that unbind can detach it later. unbind must run at most once:
 * it nulls the target's view fields, removes the listeners, and throws if called again.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsPrintActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private GoodsPrintActivity target;

  /**
   * Each view2131... field keeps a view that received a click listener, so unbind can remove that
   * listener.
   */
  private View view2131755238;

  private View view2131755369;

  private View view2131755236;

  private View view2131755375;

  private View view2131755374;

  @UiThread
  public GoodsPrintActivity_ViewBinding(GoodsPrintActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsPrintActivity_ViewBinding(final GoodsPrintActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error that includes the description string if the id is
    // absent or the type does not match.
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    // The view is looked up once and used both for the field and for the listener, so both refer
    // to the same instance.
    view = Utils.findRequiredView(source, R.id.txtTitleRightName, "field 'txtTitleRightName' and method 'onViewClicked'");
    target.txtTitleRightName = Utils.castView(view, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    view2131755238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etGoodsSearch = Utils.findRequiredViewAsType(source, R.id.etGoodsSearch, "field 'etGoodsSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivSalesGoodsScan, "field 'ivSalesGoodsScan' and method 'onViewClicked'");
    target.ivSalesGoodsScan = Utils.castView(view, R.id.ivSalesGoodsScan, "field 'ivSalesGoodsScan'", ImageView.class);
    view2131755369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSalesGoodsClear = Utils.findRequiredViewAsType(source, R.id.ivSalesGoodsClear, "field 'ivSalesGoodsClear'", ImageView.class);
    target.refreshGoodsList = Utils.findRequiredViewAsType(source, R.id.refreshGoodsList, "field 'refreshGoodsList'", SmartRefreshLayout.class);
    // The field name rvGoodsClass differs from its id rvSalesGoodsCategory; the id alone decides
    // which view is bound.
    target.rvGoodsClass = Utils.findRequiredViewAsType(source, R.id.rvSalesGoodsCategory, "field 'rvGoodsClass'", RecyclerView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvSalesGoods, "field 'rvGoods'", RecyclerView.class);
    // btnTopLeft, tvGoodsDetailprint and tvGoodsAddcode get only a click listener and no activity
    // field.
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
    view2131755236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoodsDetailprint, "method 'onViewClicked'");
    view2131755375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoodsAddcode, "method 'onViewClicked'");
    view2131755374 = view;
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
    GoodsPrintActivity target = this.target;
    // A second call lands here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTopTitleCenterName = null;
    target.txtTitleRightName = null;
    target.etGoodsSearch = null;
    target.ivSalesGoodsScan = null;
    target.ivSalesGoodsClear = null;
    target.refreshGoodsList = null;
    target.rvGoodsClass = null;
    target.rvGoods = null;

    // The anonymous listeners capture target, so removing them breaks the views' references back
    // to the activity.
    view2131755238.setOnClickListener(null);
    view2131755238 = null;
    view2131755369.setOnClickListener(null);
    view2131755369 = null;
    view2131755236.setOnClickListener(null);
    view2131755236 = null;
    view2131755375.setOnClickListener(null);
    view2131755375 = null;
    view2131755374.setOnClickListener(null);
    view2131755374 = null;
  }
}
