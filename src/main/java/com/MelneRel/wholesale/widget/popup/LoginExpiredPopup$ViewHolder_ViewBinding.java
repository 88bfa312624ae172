/*
 * Looks up the tip text and the two buttons of the login-expired layout inside a source view and
 * stores them into a LoginExpiredPopup.ViewHolder. unbind clears those fields again. The
 * constructor must run first, and unbind may run only once per binding.
 */
package com.MelneRel.wholesale.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class LoginExpiredPopup$ViewHolder_ViewBinding implements Unbinder {
  private LoginExpiredPopup.ViewHolder target;

  @UiThread
  public LoginExpiredPopup$ViewHolder_ViewBinding(LoginExpiredPopup.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view is not of the given
    // class. The quoted field name goes into that error message.
    target.tvLoginExpiredTips = Utils.findRequiredViewAsType(source, R.id.tvLoginExpiredTips, "field 'tvLoginExpiredTips'", TextView.class);
    target.btnLoginExpiredQuit = Utils.findRequiredViewAsType(source, R.id.btnLoginExpiredQuit, "field 'btnLoginExpiredQuit'", Button.class);
    target.btnLoginExpiredRedo = Utils.findRequiredViewAsType(source, R.id.btnLoginExpiredRedo, "field 'btnLoginExpiredRedo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginExpiredPopup.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call on the same binding lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginExpiredTips = null;
    target.btnLoginExpiredQuit = null;
    target.btnLoginExpiredRedo = null;
  }
}
