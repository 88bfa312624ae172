/*
 * Shows a filter popup with four date options, three status options, a reset button and a confirm
 * button, and passes the view id of each tap to a single listener. The constructor binds the views
 * through ViewHolder, routes all nine clicks to onClick and preselects a status from the caller's
 * codes. Later, setStatus, setOtherDate and getOtherDate let the caller change the status
 * highlight and the custom-date label. Selection is held only in how the views look: isChecked
 * swaps background and text color, and no field records which option is chosen. On show the popup
 * slides down and fades in, and on exit it reverses.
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

public class SupplierQueryFilterPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Kept so isChecked can resolve drawables and colors.
     */
    private Context mContext;
    private OnClickListener listener;
    private ViewHolder holder;

    public SupplierQueryFilterPopup(Context context, String status, String payType) {
        // The context must be an Activity, or this cast throws ClassCastException.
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

        //根据单据状态，设置选中的样式
        if ("22".equals(status)) {
            // Status is tested before payType, so a status of "22" or "80" wins even when payType
            // is "5". If none match, no status option is highlighted. Only the match is set, and
            // the other options keep whatever look the layout gives them.
            isChecked(holder.tvStatusConfirm, true);
        } else if ("80".equals(status)) {
            isChecked(holder.tvStatusComplete, true);
        } else if ("5".equals(payType)) {
            isChecked(holder.tvStatusRepay, true);
        }
    }

    @Override
    public void onClick(View v) {
        //每点击一下，就将上次的置为未选中
        if (listener != null) {
            // Runs only when a listener is set, so without one a tap changes nothing on screen. In
            // the tapped option's group, that option is set and every other member is cleared, so
            // each group ends with exactly one highlighted.
            switch (v.getId()) {
                case R.id.tvToday:
                    isChecked(holder.tvToday, true);
                    isChecked(holder.tvYesterday, false);
                    isChecked(holder.tvMonth, false);
                    isChecked(holder.tvOther, false);
                    break;
                case R.id.tvYesterday:
                    isChecked(holder.tvToday, false);
                    isChecked(holder.tvYesterday, true);
                    isChecked(holder.tvMonth, false);
                    isChecked(holder.tvOther, false);
                    break;
                case R.id.tvMonth:
                    isChecked(holder.tvToday, false);
                    isChecked(holder.tvYesterday, false);
                    isChecked(holder.tvMonth, true);
                    isChecked(holder.tvOther, false);
                    break;
                case R.id.tvOther:
                    isChecked(holder.tvToday, false);
                    isChecked(holder.tvYesterday, false);
                    isChecked(holder.tvMonth, false);
                    isChecked(holder.tvOther, true);
                    break;
                // The reset button selects today and the first status option. tvOther keeps
                // whatever custom text it holds.
                case R.id.tvAgain:
                    isChecked(holder.tvToday, true);
                    isChecked(holder.tvYesterday, false);
                    isChecked(holder.tvMonth, false);
                    isChecked(holder.tvOther, false);
                    isChecked(holder.tvStatusConfirm, true);
                    isChecked(holder.tvStatusComplete, false);
                    isChecked(holder.tvStatusRepay, false);
                    break;
                case R.id.tvStatusConfirm:
                    isChecked(holder.tvStatusConfirm, true);
                    isChecked(holder.tvStatusComplete, false);
                    isChecked(holder.tvStatusRepay, false);
                    break;
                case R.id.tvStatusComplete:
                    isChecked(holder.tvStatusConfirm, false);
                    isChecked(holder.tvStatusComplete, true);
                    isChecked(holder.tvStatusRepay, false);
                    break;
                case R.id.tvStatusRepay:
                    isChecked(holder.tvStatusConfirm, false);
                    isChecked(holder.tvStatusComplete, false);
                    isChecked(holder.tvStatusRepay, true);
                    break;
            }
            // Every tap is forwarded, including tvConfirm, which has no case above and changes no
            // highlight. The listener tells the taps apart by view id.
            listener.onClick(v.getId());
        }
    }

    /**
     * 改变控件的选中时的样式
     */
    private void isChecked(TextView textView, boolean status) {
        // True gives the orange background with the theme text color. False gives the gray
        // background with gray text.
        if (status) {
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_orange_r15_v2));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.theme_main));
        } else {
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_gray_r15_v2));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
        }
    }

    /**
     * Filled by ButterKnife.bind from the view passed to the constructor. Every bound id must
     * exist in that view.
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

    /**
     * 设置状态
     */
    public void setStatus(int id) {
        //根据单据状态，设置选中的样式
        switch (id) {
            // Ids 0, 1 and 2 select the first, second and third status option. Any other id leaves
            // the highlights unchanged.
            case 0:
                isChecked(holder.tvStatusConfirm, true);
                isChecked(holder.tvStatusComplete, false);
                isChecked(holder.tvStatusRepay, false);
                break;
            case 1:
                isChecked(holder.tvStatusConfirm, false);
                isChecked(holder.tvStatusComplete, true);
                isChecked(holder.tvStatusRepay, false);
                break;
            case 2:
                isChecked(holder.tvStatusConfirm, false);
                isChecked(holder.tvStatusComplete, false);
                isChecked(holder.tvStatusRepay, true);
                break;
        }
    }

    /**
     * 设置自定义日期
     */
    public void setOtherDate(String time) {
        // Only replaces the label text. The highlight is not touched.
        holder.tvOther.setText(time);
    }

    /**
     * 获取自定义日期
     */
    public String getOtherDate() {
        // Returns whatever tvOther shows, which is the layout's own text until setOtherDate has
        // been called.
        return holder.tvOther.getText().toString();
    }

    /**
     * 监听器
     */
    public interface OnClickListener {
        /**
         * Receives the id of the tapped view, for example R.id.tvMonth, after the popup has
         * updated its highlights.
         */
        void onClick(int viewId);
    }

    public void setOnClickListener(OnClickListener listener) {
        // Replaces any earlier listener. Passing null turns off both forwarding and highlighting.
        this.listener = listener;
    }

    @Override
    public Animator initShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        // Slides the animated view down from 250 px above its place in 400 ms while fading it in
        // over 500 ms. The two run together, so the set lasts 500 ms.
        ObjectAnimator translation = ObjectAnimator.ofFloat(mAnimaView, "translationY", -250, 0).setDuration(400);
        translation.setInterpolator(new OverShootInterpolator(2));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mAnimaView, "alpha", 0f, 1f).setDuration(500);
        set.playTogether(translation, alpha);
        return set;
    }

    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = new AnimatorSet();
        // Slides back up 250 px in 400 ms while fading out in 300 ms. The fade ends first and the
        // set lasts 400 ms.
        ObjectAnimator translation = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0, -250).setDuration(400);
        translation.setInterpolator(new OverShootInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1f, 0f).setDuration(300);
        set.playTogether(translation, alpha);
        return set;
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.viewPopDismiss);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_supplier_query_filter);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.llPopAnim);
    }


    @Override
    protected Animation initShowAnimation() {
        // Returns no view Animation. The only show effect defined here is the Animator from
        // initShowAnimator.
        return null;
    }

}
