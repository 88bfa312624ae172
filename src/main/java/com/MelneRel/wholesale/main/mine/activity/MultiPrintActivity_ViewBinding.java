/*
 * Connects MultiPrintActivity's fields to the views of its layout by id and wires up click
 * handling. The constructor looks up each required view in source, checks its type and stores it
 * in the matching target field. It gives tvTitle, tvSales, tvTail, btnTopLeftImg and btnTopLeft a
 * debounced listener that forwards to target.onViewClicked. Those five views are also kept in this
 * object's own fields so unbind can detach their listeners later. unbind then nulls every target
 * field and stored view, and it may run only once per instance.
 */
package com.MelneRel.wholesale.main.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

/**
 * Serves as the Unbinder for the activity; the binding is live from construction until unbind is
 * called.
 */
public class MultiPrintActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind treats null here as a sign it has already run.
   */
  private MultiPrintActivity target;

  /**
   * Held only so unbind can clear the listeners. The other bound views get no listener and are not
   * kept here.
   */
  private View tvTitleClickView;
  private View tvSalesClickView;
  private View tvTailClickView;
  private View btnTopLeftImgClickView;
  private View btnTopLeftClickView;

  /**
   * Uses the window's decor view as the root, so every id below must exist somewhere in the
   * activity's whole view tree.
   */
  @UiThread
  public MultiPrintActivity_ViewBinding(MultiPrintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired lookup throws when the id is missing from source or the view has the wrong
   * type. A layout change that removes or retypes any of these views therefore fails here, at
   * binding, rather than later when the view is used.
   */
  @UiThread
  public MultiPrintActivity_ViewBinding(final MultiPrintActivity target, View source) {
    this.target = target;

    // Plain field bindings: each view is looked up, checked against the given class and stored.
    // The quoted text only names the field in the error message.
    target.txtTopTitleCenterName = Utils.findRequiredViewAsType(source, R.id.txtTopTitleCenterName, "field 'txtTopTitleCenterName'", TextView.class);
    target.txtTitleRightName = Utils.findRequiredViewAsType(source, R.id.txtTitleRightName, "field 'txtTitleRightName'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    // Reused for each view that needs both a field and a listener, so its value is copied into the
    // matching ...ClickView field before being overwritten.
    View view;
    // tvTitle is both a field and a click source, so it is looked up once as a plain View and then
    // cast. The same instance then receives the listener.
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    tvTitleClickView = view;
    // The debouncing listener drops further clicks until a re-enable posted to the main thread
    // after the first click has run. It passes the clicked view on so onViewClicked can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.llSales = Utils.findRequiredViewAsType(source, R.id.llSales, "field 'llSales'", LinearLayout.class);
    // Same pattern as tvTitle: the view is stored as a field, remembered for unbind and routed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tvSales, "field 'tvSales' and method 'onViewClicked'");
    target.tvSales = Utils.castView(view, R.id.tvSales, "field 'tvSales'", TextView.class);
    tvSalesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSales = Utils.findRequiredViewAsType(source, R.id.ivSales, "field 'ivSales'", ImageView.class);
    target.llTail = Utils.findRequiredViewAsType(source, R.id.llTail, "field 'llTail'", LinearLayout.class);
    // The third header click target, handled the same way; tvTitle, tvSales and tvTail share
    // onViewClicked with the two back buttons.
    view = Utils.findRequiredView(source, R.id.tvTail, "field 'tvTail' and method 'onViewClicked'");
    target.tvTail = Utils.castView(view, R.id.tvTail, "field 'tvTail'", TextView.class);
    tvTailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTail = Utils.findRequiredViewAsType(source, R.id.ivTail, "field 'ivTail'", ImageView.class);
    // From here on each option is a check box, often paired with an edit text of the same suffix.
    // These are only bound and get no listener, so any reaction to their state has to come from
    // the activity.
    target.cbWelcome = Utils.findRequiredViewAsType(source, R.id.cbWelcome, "field 'cbWelcome'", CheckBox.class);
    target.cbShopName = Utils.findRequiredViewAsType(source, R.id.cbShopName, "field 'cbShopName'", CheckBox.class);
    target.etTitle1 = Utils.findRequiredViewAsType(source, R.id.etTitle1, "field 'etTitle1'", EditText.class);
    target.cbTitle1 = Utils.findRequiredViewAsType(source, R.id.cbTitle1, "field 'cbTitle1'", CheckBox.class);
    target.etTitle2 = Utils.findRequiredViewAsType(source, R.id.etTitle2, "field 'etTitle2'", EditText.class);
    target.cbTitle2 = Utils.findRequiredViewAsType(source, R.id.cbTitle2, "field 'cbTitle2'", CheckBox.class);
    target.etTitle3 = Utils.findRequiredViewAsType(source, R.id.etTitle3, "field 'etTitle3'", EditText.class);
    target.cbTitle3 = Utils.findRequiredViewAsType(source, R.id.cbTitle3, "field 'cbTitle3'", CheckBox.class);
    target.etShop1 = Utils.findRequiredViewAsType(source, R.id.etShop1, "field 'etShop1'", EditText.class);
    target.cbShop1 = Utils.findRequiredViewAsType(source, R.id.cbShop1, "field 'cbShop1'", CheckBox.class);
    target.etShop2 = Utils.findRequiredViewAsType(source, R.id.etShop2, "field 'etShop2'", EditText.class);
    target.cbShop2 = Utils.findRequiredViewAsType(source, R.id.cbShop2, "field 'cbShop2'", CheckBox.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.cbAddress = Utils.findRequiredViewAsType(source, R.id.cbAddress, "field 'cbAddress'", CheckBox.class);
    target.cbMemberName = Utils.findRequiredViewAsType(source, R.id.cbMemberName, "field 'cbMemberName'", CheckBox.class);
    target.cbMemberPhone = Utils.findRequiredViewAsType(source, R.id.cbMemberPhone, "field 'cbMemberPhone'", CheckBox.class);
    target.cbMemberAddress = Utils.findRequiredViewAsType(source, R.id.cbMemberAddress, "field 'cbMemberAddress'", CheckBox.class);
    target.cbPayment = Utils.findRequiredViewAsType(source, R.id.cbPayment, "field 'cbPayment'", CheckBox.class);
    target.cbSaleTime = Utils.findRequiredViewAsType(source, R.id.cbSaleTime, "field 'cbSaleTime'", CheckBox.class);
    target.cbPrintTime = Utils.findRequiredViewAsType(source, R.id.cbPrintTime, "field 'cbPrintTime'", CheckBox.class);
    target.cbSaleId = Utils.findRequiredViewAsType(source, R.id.cbSaleId, "field 'cbSaleId'", CheckBox.class);
    target.cbShopPhone = Utils.findRequiredViewAsType(source, R.id.cbShopPhone, "field 'cbShopPhone'", CheckBox.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.etId, "field 'etId'", EditText.class);
    target.etGoodsId = Utils.findRequiredViewAsType(source, R.id.etGoodsId, "field 'etGoodsId'", EditText.class);
    target.cbGoodsId = Utils.findRequiredViewAsType(source, R.id.cbGoodsId, "field 'cbGoodsId'", CheckBox.class);
    target.etGoodsName = Utils.findRequiredViewAsType(source, R.id.etGoodsName, "field 'etGoodsName'", EditText.class);
    target.etGoodsUnit = Utils.findRequiredViewAsType(source, R.id.etGoodsUnit, "field 'etGoodsUnit'", EditText.class);
    target.etGoodsNum = Utils.findRequiredViewAsType(source, R.id.etGoodsNum, "field 'etGoodsNum'", EditText.class);
    target.etOriginPrice = Utils.findRequiredViewAsType(source, R.id.etOriginPrice, "field 'etOriginPrice'", EditText.class);
    target.etDiscount = Utils.findRequiredViewAsType(source, R.id.etDiscount, "field 'etDiscount'", EditText.class);
    target.cbDiscount = Utils.findRequiredViewAsType(source, R.id.cbDiscount, "field 'cbDiscount'", CheckBox.class);
    target.etOrderPrice = Utils.findRequiredViewAsType(source, R.id.etOrderPrice, "field 'etOrderPrice'", EditText.class);
    target.etConversion = Utils.findRequiredViewAsType(source, R.id.etConversion, "field 'etConversion'", EditText.class);
    target.cbConversion = Utils.findRequiredViewAsType(source, R.id.cbConversion, "field 'cbConversion'", CheckBox.class);
    target.etSku = Utils.findRequiredViewAsType(source, R.id.etSku, "field 'etSku'", EditText.class);
    target.cbSku = Utils.findRequiredViewAsType(source, R.id.cbSku, "field 'cbSku'", CheckBox.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.cbRemark = Utils.findRequiredViewAsType(source, R.id.cbRemark, "field 'cbRemark'", CheckBox.class);
    // Bound as a TextView, unlike the edit texts around it.
    target.tvWidthTotal = Utils.findRequiredViewAsType(source, R.id.tvWidthTotal, "field 'tvWidthTotal'", TextView.class);
    target.cbGoodsAmount = Utils.findRequiredViewAsType(source, R.id.cbGoodsAmount, "field 'cbGoodsAmount'", CheckBox.class);
    target.cbPayAmount = Utils.findRequiredViewAsType(source, R.id.cbPayAmount, "field 'cbPayAmount'", CheckBox.class);
    target.cbOriginPayAmount = Utils.findRequiredViewAsType(source, R.id.cbOriginPayAmount, "field 'cbOriginPayAmount'", CheckBox.class);
    target.cbUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.cbUnpaidAmount, "field 'cbUnpaidAmount'", CheckBox.class);
    target.cbSaleRemark = Utils.findRequiredViewAsType(source, R.id.cbSaleRemark, "field 'cbSaleRemark'", CheckBox.class);
    target.etTail1 = Utils.findRequiredViewAsType(source, R.id.etTail1, "field 'etTail1'", EditText.class);
    target.cbTail1 = Utils.findRequiredViewAsType(source, R.id.cbTail1, "field 'cbTail1'", CheckBox.class);
    target.etTail2 = Utils.findRequiredViewAsType(source, R.id.etTail2, "field 'etTail2'", EditText.class);
    target.cbTail2 = Utils.findRequiredViewAsType(source, R.id.cbTail2, "field 'cbTail2'", CheckBox.class);
    target.cbCashier = Utils.findRequiredViewAsType(source, R.id.cbCashier, "field 'cbCashier'", CheckBox.class);
    target.cbSignature = Utils.findRequiredViewAsType(source, R.id.cbSignature, "field 'cbSignature'", CheckBox.class);
    target.cbQrcode = Utils.findRequiredViewAsType(source, R.id.cbQrcode, "field 'cbQrcode'", CheckBox.class);
    // The back buttons are looked up only to attach a listener. The activity has no field for
    // them, so only the ...ClickView copy keeps a reference.
    view = Utils.findRequiredView(source, R.id.btnTopLeftImg, "method 'onViewClicked'");
    btnTopLeftImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Handled like btnTopLeftImg; both back views call the same onViewClicked, which tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.btnTopLeft, "method 'onViewClicked'");
    btnTopLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called on a bound instance; CallSuper marks that any override has to call this
   * version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MultiPrintActivity target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binder stops referencing the activity; the clearing below
    // works through the local copy.
    this.target = null;

    // Every field set in the constructor is reset to null, so the activity must not touch these
    // views after unbind.
    target.txtTopTitleCenterName = null;
    target.txtTitleRightName = null;
    target.llTitle = null;
    target.tvTitle = null;
    target.ivTitle = null;
    target.llSales = null;
    target.tvSales = null;
    target.ivSales = null;
    target.llTail = null;
    target.tvTail = null;
    target.ivTail = null;
    target.cbWelcome = null;
    target.cbShopName = null;
    target.etTitle1 = null;
    target.cbTitle1 = null;
    target.etTitle2 = null;
    target.cbTitle2 = null;
    target.etTitle3 = null;
    target.cbTitle3 = null;
    target.etShop1 = null;
    target.cbShop1 = null;
    target.etShop2 = null;
    target.cbShop2 = null;
    target.etAddress = null;
    target.cbAddress = null;
    target.cbMemberName = null;
    target.cbMemberPhone = null;
    target.cbMemberAddress = null;
    target.cbPayment = null;
    target.cbSaleTime = null;
    target.cbPrintTime = null;
    target.cbSaleId = null;
    target.cbShopPhone = null;
    target.etId = null;
    target.etGoodsId = null;
    target.cbGoodsId = null;
    target.etGoodsName = null;
    target.etGoodsUnit = null;
    target.etGoodsNum = null;
    target.etOriginPrice = null;
    target.etDiscount = null;
    target.cbDiscount = null;
    target.etOrderPrice = null;
    target.etConversion = null;
    target.cbConversion = null;
    target.etSku = null;
    target.cbSku = null;
    target.etRemark = null;
    target.cbRemark = null;
    target.tvWidthTotal = null;
    target.cbGoodsAmount = null;
    target.cbPayAmount = null;
    target.cbOriginPayAmount = null;
    target.cbUnpaidAmount = null;
    target.cbSaleRemark = null;
    target.etTail1 = null;
    target.cbTail1 = null;
    target.etTail2 = null;
    target.cbTail2 = null;
    target.cbCashier = null;
    target.cbSignature = null;
    target.cbQrcode = null;

    // Listeners are removed before the references are dropped, so a view that outlives the
    // activity cannot call back into it.
    tvTitleClickView.setOnClickListener(null);
    tvTitleClickView = null;
    tvSalesClickView.setOnClickListener(null);
    tvSalesClickView = null;
    tvTailClickView.setOnClickListener(null);
    tvTailClickView = null;
    // The back-button views are cleared the same way, although the activity never held them in
    // fields.
    btnTopLeftImgClickView.setOnClickListener(null);
    btnTopLeftImgClickView = null;
    btnTopLeftClickView.setOnClickListener(null);
    btnTopLeftClickView = null;
  }
}
