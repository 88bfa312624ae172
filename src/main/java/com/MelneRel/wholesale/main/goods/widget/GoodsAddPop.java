/*
 * Popup with two text entries, one for adding goods and one for adding a specification, that
 * report taps to an OnClickListener. It is built from pop_goods_add, animates the popup_filter
 * view and returns the fl view as the view whose taps close it. On show, that view moves up 30
 * pixels into place while fading in over 110 ms; on exit the motion is reversed.
 */
package com.MelneRel.wholesale.main.goods.widget;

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

/**
 * 功能：产品管理首页添加产品弹窗
 */

public class GoodsAddPop extends BasePopupWindow implements View.OnClickListener {
    private TextView rlGoodsAdd;
    //添加规格
    private TextView rlGoodsSkuAdd;
    private OnClickListener listener;

    /**
     * The context is cast to Activity, so any other kind of Context throws ClassCastException.
     */
    public GoodsAddPop(Context context) {
        super((Activity) context);
        init(context);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_goods_add);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_filter);
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.fl);
    }

    /**
     * No view Animation is supplied here; the entry effect comes from initShowAnimator.
     */
    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    /**
     * Only one listener is kept, and a later call replaces it. With null, both taps do nothing.
     */
    public void setOnClickListener(OnClickListener listenet) {
        this.listener = listenet;
    }

    public interface OnClickListener {
        void onGoodsAddClick();

        void onGoodsSkuAddClick();
    }

    private void init(Context context) {
        rlGoodsAdd = (TextView) findViewById(R.id.rlGoodsAdd);
        rlGoodsSkuAdd = (TextView) findViewById(R.id.rlGoodsSkuAdd);

        rlGoodsAdd.setOnClickListener(this);
        rlGoodsSkuAdd.setOnClickListener(this);
    }

    /**
     * Taps only notify the listener; this method does not dismiss the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlGoodsAdd:
                if (listener != null)
                    listener.onGoodsAddClick();
                break;
            case R.id.rlGoodsSkuAdd:
                if (listener != null)
                    listener.onGoodsSkuAddClick();
                break;
        }
    }

    @Override
    public Animator initShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 30, 0).setDuration(110);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 0f, 1f).setDuration(110);
        set.playTogether(transAnimator, alphaAnimator);
        return set;
    }

    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0f, 30.0f).setDuration(110);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1f, 0f).setDuration(110);
        set.playTogether(transAnimator, alphaAnimator);
        return set;
    }
}
