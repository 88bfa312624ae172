/*
 * Shows a confirmation popup with a message and two buttons, and tells a caller-supplied listener
 * which button was tapped. The constructor builds the layout through the base popup class, and
 * then init looks up the three text views. After that, showPop can set the message, store the
 * listener and show the popup in one call. Neither button dismisses the popup here; the listener
 * decides what happens. Entry and exit use custom animator sets on the anima view instead of a
 * default Animation.
 */
package com.MelneRel.wholesale.widget.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.MelneRel.wholesale.R;

import razerdp.basepopup.BasePopupWindow;

public class CancelPop extends BasePopupWindow implements View.OnClickListener{

    /**
     * Replaced by each showPop or setOnClickListener call. It may be null, and then button taps do
     * nothing.
     */
    private OnClickListener listener;

    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;

    public CancelPop(Context context) {
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        super((Activity) context);
        init();
    }

    public void showPop(String content, OnClickListener listener) {
        tvContent.setText(content);
        this.listener = listener;
        showPopupWindow();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_cancel);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_filter);
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.ivPop);//获取点击街道外部消失
    }

    @Override
    protected Animation initShowAnimation() {
        return null;//不使用此默认动画
    }

    public void setOnClickListener(OnClickListener listenet) {
        listener = listenet;
    }

    /**
     * Must run after super(), because the views are looked up in the popup layout that the base
     * class holds.
     */
    private void init() {
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                if (listener != null) {
                    listener.onConfirmClick();
                }
                break;
            case R.id.tvCancel:
                if (listener != null) {
                    listener.onCancelClick();
                }
                break;
        }
    }

    public interface OnClickListener {
        void onConfirmClick();
        void onCancelClick();
    }

    @Override
    public Animator initShowAnimator() {

        // 自定义按动画
        AnimatorSet set = new AnimatorSet();
        // The view starts 30 pixels below its resting place and fades in; both animators run
        // together for 110 ms.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 30.f, 0.f)
                .setDuration(110);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.f, 1.0f)
                .setDuration(110);
        set.playTogether(transAnimator, alphaAnimator);
        return set;

    }

    @Override
    public Animator initExitAnimator() {

        // 自定义按动画
        AnimatorSet set = new AnimatorSet();
        // Mirrors the show animation: the view moves down 30 pixels and fades out over 110 ms.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0.f, 30.f)
                .setDuration(110);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1.0f, 0.f)
                .setDuration(110);
        set.playTogether(transAnimator, alphaAnimator);
        return set;


    }
}
