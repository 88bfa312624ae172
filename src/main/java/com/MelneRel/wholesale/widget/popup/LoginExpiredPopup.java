/*
 * Full-screen popup that shows a tip text and two buttons built from layout_login_expired. Either
 * button first dismisses the popup and then calls the left or right callback of the listener
 * passed at show time. The popup can be closed only through its own dismiss(): that method raises
 * canBack, and onBeforeDismiss refuses every close while canBack is false. No tap-to-dismiss view
 * is offered, so the buttons are the only way out.
 */
package com.MelneRel.wholesale.widget.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.view.OverShootInterpolator;

import razerdp.basepopup.BasePopupWindow;

/**
 * use for: 登录失效弹窗
 */

public class LoginExpiredPopup extends BasePopupWindow {
    /**
     * True only while dismiss() is running; onBeforeDismiss reads it to allow or refuse closing.
     */
    private boolean canBack = false;
    private ViewHolder holder;
    /**
     * Replaced on each showPopupWindow call; while it is null, the buttons only close the popup.
     */
    private OnLeftRightClickListener clickListener;


    static class ViewHolder {
        @BindView(R.id.tvLoginExpiredTips)
        TextView tvLoginExpiredTips;
        @BindView(R.id.btnLoginExpiredQuit)
        Button btnLoginExpiredQuit;
        @BindView(R.id.btnLoginExpiredRedo)
        Button btnLoginExpiredRedo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException. The view holder is bound
     * right after construction, so the buttons are wired before any show call.
     */
    public LoginExpiredPopup(Context context) {
        super((Activity) context);
        setPopupWindowFullScreen(true);
        initPopupView();
    }

    private void initPopupView() {
        holder = new ViewHolder(getPopupWindowView());
        holder.btnLoginExpiredQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss request is made before the callback, so the listener runs after
                // closing has been asked for.
                dismiss();
                if (clickListener != null) {
                    clickListener.onLeftClick();
                }
            }
        });
        holder.btnLoginExpiredRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {

                    clickListener.onRightClick();
                }
            }
        });
    }

    @Override
    public boolean onBeforeDismiss() {
        // Allows closing only while canBack is set, and the superclass check must also pass. Any
        // close path that skips this class's dismiss() is refused.
        return canBack && super.onBeforeDismiss();
    }

    @Override
    public void dismiss() {
        // canBack is raised only for the span of the superclass dismiss and lowered right after,
        // so later close attempts from elsewhere are refused again.
        canBack = true;
        super.dismiss();
        canBack = false;
    }

    public void showPopupWindow(String tips, String leftBtnText, String rightBtnText,
                                OnLeftRightClickListener clickListener) {
        // Shows the popup, then fills the tip and both button labels. The listener is replaced, so
        // clicks answer the most recent caller.
        super.showPopupWindow();
        holder.tvLoginExpiredTips.setText(tips);
        holder.btnLoginExpiredQuit.setText(leftBtnText);
        holder.btnLoginExpiredRedo.setText(rightBtnText);
        this.clickListener = clickListener;
    }

    /**
     * Changes only the listener; the texts keep whatever the layout or an earlier call set.
     */
    public void showPopupWindow(OnLeftRightClickListener clickListener) {
        super.showPopupWindow();
        this.clickListener = clickListener;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.layout_login_expired);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.rlLoginExpiredAnim);
    }

    @Override
    public Animator initShowAnimator() {
        AnimatorSet set = new AnimatorSet();

        // Slide from 250 px below up to rest over 600 ms with an overshoot, together with an alpha
        // rise from 0.4 to 1 over 375 ms.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(mAnimaView,
                "translationY",
                250, 0)
                .setDuration(600);

        translateAnimator.setInterpolator(new OverShootInterpolator());


        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView,
                "alpha",
                0.4f, 1f)
                .setDuration(375);

        set.playTogether(translateAnimator, alphaAnimator);
        return null;
    }

    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = new AnimatorSet();

        // Slide from rest down 250 px over 600 ms with OverShootInterpolator(-6), while alpha
        // falls from 1 to 0 over 800 ms; the fade outlasts the slide by 200 ms.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(mAnimaView,
                "translationY", 0, 250).setDuration(600);


        translateAnimator.setInterpolator(new OverShootInterpolator(-6));

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView,
                "alpha",
                1f, 0)
                .setDuration(800);

        set.playTogether(translateAnimator, alphaAnimator);
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    /**
     * description:双按钮，一个取消，一个响应按钮别的
     */
    public interface OnLeftRightClickListener {
        /**
         * Called after the quit button has requested dismissal.
         */
        void onLeftClick();

        /**
         * Called after the redo button has requested dismissal.
         */
        void onRightClick();
    }
}
