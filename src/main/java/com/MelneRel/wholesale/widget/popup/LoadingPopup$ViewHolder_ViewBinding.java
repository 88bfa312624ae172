/*
 * Binds the loadingView progress bar of LoadingPopup.ViewHolder by id and releases it on unbind. A
 * missing or wrongly typed view fails when binding.
 */
package com.MelneRel.wholesale.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.MelneRel.wholesale.R;

public class LoadingPopup$ViewHolder_ViewBinding implements Unbinder {
  private LoadingPopup.ViewHolder target;

  @UiThread
  public LoadingPopup$ViewHolder_ViewBinding(LoadingPopup.ViewHolder target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingPopup.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
  }
}
