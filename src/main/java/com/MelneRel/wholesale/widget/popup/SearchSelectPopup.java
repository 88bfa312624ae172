/*
 * Popup that offers up to three search fields as radio buttons. Tapping any one dismisses the
 * popup and reports that button's visible text to the registered listener. The constructor binds
 * the buttons, can hide the member option, and routes every button click to this class's onClick.
 * On show the panel slides down from above while fading in; on exit it moves back up.
 * viewPopDismiss is offered as the tap-to-dismiss view.
 */
package com.MelneRel.wholesale.widget.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.view.OverShootInterpolator;

import razerdp.basepopup.BasePopupWindow;

/**
 * use for: 搜索筛选
 */

public class SearchSelectPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Receives the chosen field's text; while it is null, a tap only closes the popup.
     */
    private OnClickListener listener;

    static class ViewHolder {
        @BindView(R.id.rbDisplay)
        RadioButton rbDisplay;
        @BindView(R.id.rbMember)
        RadioButton rbMember;
        @BindView(R.id.rbOrderNo)
        RadioButton rbOrderNo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private ViewHolder holder;

    /**
     * context must be an Activity for the cast. When displayList is false, rbMember is set to
     * GONE, so it takes no space and only the display and order-number options remain.
     */
    public SearchSelectPopup(Context context, boolean displayList) {
        super((Activity) context);
        holder = new ViewHolder(getPopupWindowView());

        if (!displayList) {
            holder.rbMember.setVisibility(View.GONE);
        }

        holder.rbDisplay.setOnClickListener(this);
        holder.rbMember.setOnClickListener(this);
        holder.rbOrderNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            // The callback gets the button's label text, not its id, so callers must compare
            // against the displayed strings.
            listener.onClick(((RadioButton) v).getText().toString());
        }
    }

    public interface OnClickListener {
        void onClick(String field);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.viewPopDismiss);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_search_select);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.llPopAnim);
    }

    @Override
    public Animator initShowAnimator() {

        AnimatorSet set = new AnimatorSet();

        // Enter from 250 px above, settling at 0 over 400 ms with OverShootInterpolator(2f), while
        // alpha goes from 0 to 1 over 500 ms.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(mAnimaView,
                "translationY",
                -250, 0)
                .setDuration(400);

        translateAnimator.setInterpolator(new OverShootInterpolator(2f));


        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView,
                "alpha",
                0.0f, 1f)
                .setDuration(500);

        set.playTogether(translateAnimator, alphaAnimator);
        return set;
    }

    @Override
    public Animator initExitAnimator() {

        AnimatorSet set = new AnimatorSet();

        // Exit rises 250 px over 400 ms while alpha drops to 0 in 300 ms, so the panel is
        // invisible 100 ms before the slide ends.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(mAnimaView,
                "translationY", 0, -250).setDuration(400);


        translateAnimator.setInterpolator(new OverShootInterpolator());

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView,
                "alpha",
                1f, 0)
                .setDuration(300);

        set.playTogether(translateAnimator, alphaAnimator);
        return set;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }
}
