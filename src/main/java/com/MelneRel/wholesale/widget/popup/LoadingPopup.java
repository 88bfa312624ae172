/*
 * Loading-indicator popup with no show or exit animation and no anima view. No view is offered for
 * tap-to-dismiss, so callers close it through dismissSuccess or dismissError. Showing and
 * dismissSuccess catch and print any exception, while dismissError lets exceptions from dismiss
 * propagate to the caller.
 */
package com.MelneRel.wholesale.widget.popup;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;

import razerdp.basepopup.BasePopupWindow;

public class LoadingPopup extends BasePopupWindow {

    static class ViewHolder {

        @BindView(R.id.loadingView)
        ProgressBar loadingView;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    public LoadingPopup(Context context) {
        super((Activity) context);
    }

    @Override
    public void showPopupWindow() {
        // Any exception from showing is printed and dropped, so the caller cannot tell whether the
        // popup appeared.
        try {
            super.showPopupWindow();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void dismissSuccess() {
        try {
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void dismissError() {
        dismiss();
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public Animator initShowAnimator() {
        return null;
    }

    @Override
    public Animator initExitAnimator() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.layout_loading);
    }

    @Override
    public View initAnimaView() {
        return null;
    }
}
