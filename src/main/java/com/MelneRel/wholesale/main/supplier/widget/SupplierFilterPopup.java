/*
 * A drop-down popup on BasePopupWindow narrows the supplier list by date and by status. The
 * constructor binds the layout's eight text views and sends all their clicks to onClick. onClick
 * first repaints the chip groups, then passes the view id to the screen's listener, which works
 * out the choice from those ids and from getOtherDate. The show and exit animators slide and fade
 * the llPopAnim panel, and viewPopDismiss is the view given as the tap-to-dismiss area.
 */
package com.MelneRel.wholesale.main.supplier.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.widget.view.OverShootInterpolator;

import razerdp.basepopup.BasePopupWindow;

/**
 * Supplier list filter: a date group (today, yesterday, month, other) and a status group
 * (enabled, disabled); every click is handed to the listener by view id.
 */
public class SupplierFilterPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Kept for the ContextCompat lookups of chip drawables and colours.
     */
    private Context mContext;
    private OnClickListener listener;
    private ViewHolder holder;

    public SupplierFilterPopup(Context context) {
        // The context must be an Activity; any other context fails on this cast with a
        // ClassCastException.
        super((Activity) context);
        mContext = context;
        // The holder binds to the popup's root view, so it can only be made after the super
        // constructor has built that view.
        holder = new ViewHolder(getPopupWindowView());
        // Every chip and both buttons share this one handler.
        for (TextView tv : new TextView[]{holder.tvToday, holder.tvYesterday, holder.tvMonth, holder.tvOther,
                holder.tvStart, holder.tvStop, holder.tvAgain, holder.tvConfirm}) {
            tv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Both groups are rebuilt from the holder on each click; within a group, at most one chip
        // is marked.
        TextView[] dates = {holder.tvToday, holder.tvYesterday, holder.tvMonth, holder.tvOther};
        TextView[] states = {holder.tvStart, holder.tvStop};
        // Reset clears both groups, leaving no date and no status chosen.
        if (v.getId() == R.id.tvAgain) {
            check(dates, null);
            check(states, null);
        } else if (v.getId() == R.id.tvStart || v.getId() == R.id.tvStop) {
            check(states, v);
        } else if (v.getId() != R.id.tvConfirm) {
            check(dates, v);
        }
        // Every click, reset and confirm included, reaches the listener after the chips are
        // repainted, so the listener sees the new state. Without a listener, clicks only repaint.
        if (listener != null) listener.onClick(v.getId());
    }

    /**
     * Marks the chosen chip of a group and clears the others (none when chosen is null).
     */
    private void check(TextView[] group, View chosen) {
        for (TextView tv : group) {
            // Example: choosing tvMonth gives it bg_orange_r15_v2 with theme_main text, while
            // today, yesterday and other get bg_gray_r15_v2 with gray_3.
            tv.setBackground(ContextCompat.getDrawable(mContext, tv == chosen ? R.drawable.bg_orange_r15_v2 : R.drawable.bg_gray_r15_v2));
            tv.setTextColor(ContextCompat.getColor(mContext, tv == chosen ? R.color.theme_main : R.color.gray_3));
        }
    }

    static class ViewHolder {
        @BindView(R.id.tvToday)
        TextView tvToday;
        @BindView(R.id.tvYesterday)
        TextView tvYesterday;
        @BindView(R.id.tvMonth)
        TextView tvMonth;
        @BindView(R.id.tvOther)
        TextView tvOther;
        @BindView(R.id.tvStart)
        TextView tvStart;
        @BindView(R.id.tvStop)
        TextView tvStop;
        @BindView(R.id.tvAgain)
        TextView tvAgain;
        @BindView(R.id.tvConfirm)
        TextView tvConfirm;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The other chip's label doubles as the stored value: setOtherDate writes the given text into
     * it, and getOtherDate reads that text back.
     */
    public void setOtherDate(String time) {
        holder.tvOther.setText(time);
    }

    public String getOtherDate() {
        return holder.tvOther.getText().toString();
    }

    public interface OnClickListener {
        void onClick(int viewId);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Animator initShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        // The panel starts 250 pixels above its place and slides down over 400 ms while fading in
        // over 500 ms.
        ObjectAnimator translation = ObjectAnimator.ofFloat(mAnimaView, "translationY", -250, 0).setDuration(400);
        translation.setInterpolator(new OverShootInterpolator(2));
        set.playTogether(translation, ObjectAnimator.ofFloat(mAnimaView, "alpha", 0f, 1f).setDuration(500));
        return set;
    }

    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = new AnimatorSet();
        // Exit reverses the slide over 400 ms but fades out in 300 ms, so the panel is already
        // transparent before it finishes rising.
        set.playTogether(ObjectAnimator.ofFloat(mAnimaView, "translationY", 0, -250).setDuration(400),
                ObjectAnimator.ofFloat(mAnimaView, "alpha", 1f, 0f).setDuration(300));
        return set;
    }

    @Override
    public View getClickToDismissView() {
        // Taps on this view are the ones BasePopupWindow treats as dismissing the popup.
        return findViewById(R.id.viewPopDismiss);
    }

    @Override
    public View onCreatePopupView() {
        // Inflates pop_supplier_filter, the layout the holder binds to.
        return createPopupById(R.layout.pop_supplier_filter);
    }

    @Override
    public View initAnimaView() {
        // Both animators move mAnimaView, the base class's field for the view returned here.
        return findViewById(R.id.llPopAnim);
    }

    @Override
    protected Animation initShowAnimation() {
        // Returns no view Animation; showing relies on the Animator built in initShowAnimator.
        return null;
    }
}
