/*
 * Connects the four view fields of VerifyCodePopup.ViewHolder to the views with matching ids under
 * a given root, and later clears them. The constructor looks up each view and casts it to the
 * declared type. unbind nulls the same fields and may be called only once per binding.
 */
package com.MelneRel.wholesale.main.staff.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;
import com.dalimao.corelibrary.VerificationCodeInput;

public class VerifyCodePopup$ViewHolder_ViewBinding implements Unbinder {
  private VerifyCodePopup.ViewHolder target;

  @UiThread
  public VerifyCodePopup$ViewHolder_ViewBinding(VerifyCodePopup.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from source or the view has another type,
    // so the layout must contain all four ids.
    target.tvPopVerifyCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvPopVerifyCodeTitle, "field 'tvPopVerifyCodeTitle'", TextView.class);
    target.tvPopVerifyCodePhone = Utils.findRequiredViewAsType(source, R.id.tvPopVerifyCodePhone, "field 'tvPopVerifyCodePhone'", TextView.class);
    target.tvPopVerifyCodeSend = Utils.findRequiredViewAsType(source, R.id.tvPopVerifyCodeSend, "field 'tvPopVerifyCodeSend'", TextView.class);
    target.vciPopVerifyCode = Utils.findRequiredViewAsType(source, R.id.vciPopVerifyCode, "field 'vciPopVerifyCode'", VerificationCodeInput.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyCodePopup.ViewHolder target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopVerifyCodeTitle = null;
    target.tvPopVerifyCodePhone = null;
    target.tvPopVerifyCodeSend = null;
    target.vciPopVerifyCode = null;
  }
}
