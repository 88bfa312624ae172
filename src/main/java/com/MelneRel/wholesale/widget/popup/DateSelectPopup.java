/*
 * Drop-down popup that offers quick date choices as four radio buttons and passes the tapped
 * button's label to a listener. The constructor builds a ViewHolder over the popup view, which
 * binds the buttons through ButterKnife. It then registers the popup itself as the click handler
 * for each button. Every tap dismisses the popup first and then reports the text, so the listener
 * receives the visible label, not an id. The panel slides down from above on show and back up on
 * exit.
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

public class DateSelectPopup extends BasePopupWindow implements View.OnClickListener {

    static class ViewHolder {

        @BindView(R.id.rbDateSelectToday)
        RadioButton rbDateSelectToday;
        @BindView(R.id.rbDateSelectYesterday)
        RadioButton rbDateSelectYesterday;
        @BindView(R.id.rbDateSelectMonth)
        RadioButton rbDateSelectMonth;
        @BindView(R.id.rbDateSelectOther)
        RadioButton rbDateSelectOther;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private ViewHolder holder;

    private OnClickListener listener;

    public DateSelectPopup(Context context) {
        super((Activity) context);

        // Needs the popup view from the base class. Binding throws if any of the four ids is
        // missing from that view.
        holder = new ViewHolder(getPopupWindowView());

        holder.rbDateSelectToday.setOnClickListener(this);
        holder.rbDateSelectYesterday.setOnClickListener(this);
        holder.rbDateSelectMonth.setOnClickListener(this);
        holder.rbDateSelectOther.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed even when no listener is set. The cast assumes that only the four
        // radio buttons use this handler.
        dismiss();
        if (listener != null) {
            RadioButton btn = (RadioButton) v;
            listener.onClick(btn.getText().toString());
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {

        void onClick(String data);
    }

    @Override
    public Animator initShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        // The panel starts 250 pixels above its place and settles over 400 ms, while a 500 ms
        // fade-in runs alongside.
        ObjectAnimator transalte = ObjectAnimator.ofFloat(mAnimaView, "translationY", -250.f, 0.f)
                .setDuration(400);
        transalte.setInterpolator(new OverShootInterpolator(2.0f));

        ObjectAnimator alpha = ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.f, 1.f)
                .setDuration(500);
        set.playTogether(transalte, alpha);
        return set;
    }

    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = new AnimatorSet();
        // Exit slides the panel back up 250 pixels over 400 ms while it fades out in 300 ms.
        ObjectAnimator transalte = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0.f, -250.f)
                .setDuration(400);
        transalte.setInterpolator(new OverShootInterpolator());

        ObjectAnimator alpha = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1.f, 0.f)
                .setDuration(300);
        set.playTogether(transalte, alpha);
        return set;
    }

    @Override
    public View getClickToDismissView() {
        // Taps on this view serve as the base class's dismiss area.
        return findViewById(R.id.viewPopDismiss);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_date_select);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.llPopAnim);
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }
}
