/*
 * Shows a drop-down filter panel with a date group (today, yesterday, this month, other), a status
 * group of three choices, and reset and confirm buttons. Every button is routed through onClick.
 * It restyles the buttons with isChecked so that one item per group looks selected, then reports
 * the clicked view id to the registered OnClickListener. The panel stores no selected value
 * itself, only the styles. The constructor preselects a status from the codes it receives, and
 * setStatus and setOtherDate let the caller update the panel later. The show and exit animators
 * slide and fade the llPopAnim container.
 */
package com.MelneRel.wholesale.main.query.widget;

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

public class QueryFilterPopup extends BasePopupWindow implements View.OnClickListener {

    private Context mContext;
    /**
     * Holds the views from pop_query_filter. It is created in the constructor, so every later
     * method can use it.
     */
    private ViewHolder holder;

    public QueryFilterPopup(Context context, String saleOrderStatus, String payStatus) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        super((Activity) context);
        mContext = context;
        holder = new ViewHolder(getPopupWindowView());

        holder.tvToday.setOnClickListener(this);
        holder.tvYesterday.setOnClickListener(this);
        holder.tvMonth.setOnClickListener(this);
        holder.tvOther.setOnClickListener(this);

        holder.tvStatusConfirm.setOnClickListener(this);
        holder.tvStatusComplete.setOnClickListener(this);
        holder.tvStatusRepay.setOnClickListener(this);

        holder.tvAgain.setOnClickListener(this);
        holder.tvConfirm.setOnClickListener(this);

        // At most one status is highlighted here, and saleOrderStatus is checked before payStatus,
        // so a matching sale code wins. If no code matches, isChecked is not called and the
        // layout's own styling stands.
        if ("22".equals(saleOrderStatus)) {
            isChecked(holder.tvStatusConfirm, true);
        } else if ("80".equals(saleOrderStatus)) {
            isChecked(holder.tvStatusComplete, true);
        } else if ("5".equals(payStatus)) {
            isChecked(holder.tvStatusRepay, true);
        }
    }


    @Override
    public void onClick(View v) {
        // With no listener set, a click is dropped before any restyling, so the panel does not
        // react until setOnClickListener is called.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvToday://今天
                isChecked(holder.tvToday, true);
                isChecked(holder.tvYesterday, false);
                isChecked(holder.tvMonth, false);
                isChecked(holder.tvOther, false);
                break;
            case R.id.tvYesterday://昨天
                isChecked(holder.tvToday, false);
                isChecked(holder.tvYesterday, true);
                isChecked(holder.tvMonth, false);
                isChecked(holder.tvOther, false);
                break;
            case R.id.tvMonth://本月
                isChecked(holder.tvToday, false);
                isChecked(holder.tvYesterday, false);
                isChecked(holder.tvMonth, true);
                isChecked(holder.tvOther, false);
                break;
            case R.id.tvOther://其他
                isChecked(holder.tvToday, false);
                isChecked(holder.tvYesterday, false);
                isChecked(holder.tvMonth, false);
                isChecked(holder.tvOther, true);
                break;
            // Reset restores the defaults: today in the date group and the first status in the
            // status group.
            case R.id.tvAgain://重置
                isChecked(holder.tvToday, true);
                isChecked(holder.tvYesterday, false);
                isChecked(holder.tvMonth, false);
                isChecked(holder.tvOther, false);

                isChecked(holder.tvStatusConfirm, true);
                isChecked(holder.tvStatusComplete, false);
                isChecked(holder.tvStatusRepay, false);
                break;
            case R.id.tvStatusConfirm://待处理
                isChecked(holder.tvStatusConfirm, true);
                isChecked(holder.tvStatusComplete, false);
                isChecked(holder.tvStatusRepay, false);
                break;
            case R.id.tvStatusComplete://已完成
                isChecked(holder.tvStatusConfirm, false);
                isChecked(holder.tvStatusComplete, true);
                isChecked(holder.tvStatusRepay, false);
                break;
            case R.id.tvStatusRepay://欠款
                isChecked(holder.tvStatusConfirm, false);
                isChecked(holder.tvStatusComplete, false);
                isChecked(holder.tvStatusRepay, true);
                break;
        }
        // tvConfirm matches no case, so it changes no style and only forwards its id.
        listener.onClick(v.getId());
    }

    /**
     * A selected item gets the orange background and theme text color; any other item gets the
     * gray background and gray_3 text. Only the view's look changes, and no state is kept.
     */
    private void isChecked(TextView textView, boolean isCheck) {
        if (isCheck) {
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_orange_r15_v2));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.theme_main));
        } else {
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_gray_r15_v2));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
        }
    }

    /**
     * 设置状态
     *
     * @param pos 选中条目
     */
    public void setStatus(int pos) {
        // Restyles the status group without notifying the listener; a pos outside 0..2 leaves
        // every style unchanged.
        switch (pos) {
            case 0://待处理
                isChecked(holder.tvStatusConfirm, true);
                isChecked(holder.tvStatusComplete, false);
                isChecked(holder.tvStatusRepay, false);
                break;
            case 1://已完成
                isChecked(holder.tvStatusConfirm, false);
                isChecked(holder.tvStatusComplete, true);
                isChecked(holder.tvStatusRepay, false);
                break;
            case 2://欠款
                isChecked(holder.tvStatusConfirm, false);
                isChecked(holder.tvStatusComplete, false);
                isChecked(holder.tvStatusRepay, true);
                break;
        }
    }

    /**
     * 设置是其他日期
     *
     * @param date 日期
     */
    public void setOtherDate(String date) {
        // Only the label text changes; whether tvOther looks selected is left to onClick.
        holder.tvOther.setText(date);
    }

    public String getOtherDate() {
        // Returns whatever tvOther currently shows, which is its layout text until setOtherDate
        // runs.
        return holder.tvOther.getText().toString();
    }

    public interface OnClickListener {
        /**
         * Receives the resource id of the clicked view, e.g. R.id.tvConfirm.
         */
        void onClick(int resId);
    }

    /**
     * Null until setOnClickListener is called; onClick checks it before doing anything.
     */
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Animation initShowAnimation() {
        // No view Animation is given here; initShowAnimator animates the showing.
        return null;
    }

    @Override
    public Animator initShowAnimator() {
        // Slides the container down from 250 px above into place over 400 ms with
        // OverShootInterpolator(2f), while fading it in over 500 ms. playTogether starts both
        // animations at once, so the whole set runs for 500 ms.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator a1 = ObjectAnimator
                .ofFloat(mAnimaView, "translationY", -250, 0)
                .setDuration(400);
        a1.setInterpolator(new OverShootInterpolator(2f));
        //透明度
        ObjectAnimator a2 = ObjectAnimator.ofFloat(mAnimaView, "alpha", 0f, 1f).setDuration(500);
        set.playTogether(a1, a2);
        return set;
    }

    @Override
    public Animator initExitAnimator() {
        // The exit reverses the entry, but the fade ends at 300 ms, before the 400 ms slide back
        // up finishes.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator a1 = ObjectAnimator
                .ofFloat(mAnimaView, "translationY", 0, -250)
                .setDuration(400);
        a1.setInterpolator(new OverShootInterpolator());
        ObjectAnimator a2 = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1f, 0f).setDuration(300);
        set.playTogether(a1, a2);
        return set;
    }

    @Override
    public View getClickToDismissView() {
        // Taps on viewPopDismiss close the popup.
        return findViewById(R.id.viewPopDismiss);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_query_filter);
    }

    @Override
    public View initAnimaView() {
        // Names llPopAnim as the popup's animation view.
        return findViewById(R.id.llPopAnim);
    }

    /**
     * ButterKnife.bind fills these fields through QueryFilterPopup$ViewHolder_ViewBinding, so all
     * nine ids must exist in pop_query_filter.
     */
    static class ViewHolder {
        @BindView(R.id.tvToday)
        TextView tvToday;
        @BindView(R.id.tvYesterday)
        TextView tvYesterday;
        @BindView(R.id.tvMonth)
        TextView tvMonth;
        @BindView(R.id.tvOther)
        TextView tvOther;
        @BindView(R.id.tvStatusConfirm)
        TextView tvStatusConfirm;
        @BindView(R.id.tvStatusComplete)
        TextView tvStatusComplete;
        @BindView(R.id.tvStatusRepay)
        TextView tvStatusRepay;
        @BindView(R.id.tvAgain)
        TextView tvAgain;
        @BindView(R.id.tvConfirm)
        TextView tvConfirm;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
