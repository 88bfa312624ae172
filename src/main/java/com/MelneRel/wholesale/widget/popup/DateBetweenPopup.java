/*
 * Full-screen popup with two DatePickers for choosing a start date and an end date, which are
 * returned to a listener as yyyy-MM-dd strings. onCreatePopupView inflates the layout and caches
 * the root view and both pickers in fields. bindEvent then wires the cancel and confirm buttons on
 * that cached root. showPopupWindow(String, String) preloads the pickers from existing dates, and
 * the confirm button formats both pickers, calls the listener and dismisses.
 */
package com.MelneRel.wholesale.widget.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.DatePicker;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.utils.DateUtils;
import com.MelneRel.wholesale.widget.view.OverShootInterpolator;

import java.util.Calendar;

import razerdp.basepopup.BasePopupWindow;

/**
 * @description:选择时间段弹窗
 */

public class DateBetweenPopup extends BasePopupWindow implements View.OnClickListener {

    private DatePicker datePickerStart;
    private DatePicker datePickerEnd;

    private OnSureChickListener listener;

    /**
     * Root of the inflated layout, set in onCreatePopupView and read by bindEvent and
     * initAnimaView. These fields have no initializers, so a value assigned while the base
     * constructor runs is not overwritten afterwards.
     */
    private View popupView;

    public DateBetweenPopup(Context context) {
        super((Activity) context);
        setPopupWindowFullScreen(true);
        bindEvent();
    }

    public void showPopupWindow(String beginDate, String endDate) {
        // The popup is shown before the dates are parsed, so a bad date still opens it. The catch
        // only prints the error, and the pickers keep their old values. If only the end date
        // fails, the start picker may already be updated.
        super.showPopupWindow();
        try {
            Calendar beginCalendarCalendar = Calendar.getInstance();
            beginCalendarCalendar.setTime(DateUtils.getDate(beginDate, "yyyy-MM-dd"));

            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(DateUtils.getDate(endDate, "yyyy-MM-dd"));

            // Calendar.MONTH is zero-based, the same as the month argument of
            // DatePicker.updateDate, so no adjustment is needed.
            datePickerStart.updateDate(beginCalendarCalendar.get(Calendar.YEAR), beginCalendarCalendar.get(Calendar.MONTH), beginCalendarCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerEnd.updateDate(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAndListener(OnSureChickListener listener) {
        showPopupWindow();
        this.listener = listener;
    }

    public void setOnSureChickListener(OnSureChickListener listener) {
        this.listener = listener;
    }
    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_date_between, null);
        datePickerStart = (DatePicker) popupView.findViewById(R.id.datePickerStart);
        datePickerEnd = (DatePicker) popupView.findViewById(R.id.datePickerEnd);
        return popupView;
    }

    private void bindEvent() {
        // The buttons are wired only if popupView was already set when this runs; otherwise
        // neither button responds.
        if (popupView != null) {
            popupView.findViewById(R.id.tvPopPaymentCancel).setOnClickListener(this);
            popupView.findViewById(R.id.popTv2).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPopPaymentCancel:
                dismiss();
                break;
            case R.id.popTv2:
                // Both strings are read before dismiss. The two dates are passed on exactly as
                // picked, with no check of their order.
                String startDate = formatDateString(datePickerStart);
                String endDate = formatDateString(datePickerEnd);

                if (listener != null) {
                    listener.onSureClick(startDate, endDate);
                }
                dismiss();
                break;
        }
    }

    /**
     * Builds yyyy-MM-dd from the picker. It adds one to the zero-based month and pads any month or
     * day below 10 with a zero. For example, month index 2 and day 5 give the suffix -03-05, while
     * month index 10 and day 21 give -11-21.
     */
    private String formatDateString(DatePicker datePicker) {
        StringBuilder time = new StringBuilder();
        time.append(datePicker.getYear()).append("-");

        if ((datePicker.getMonth() + 1) >= 10) time.append(datePicker.getMonth() + 1);
        else {
            time.append("0").append(datePicker.getMonth() + 1);
        }

        if (datePicker.getDayOfMonth() >= 10) time.append("-").append(datePicker.getDayOfMonth());
        else {
            time.append("-0").append(datePicker.getDayOfMonth());
        }

        return time.toString();
    }

    @Override
    public Animator initShowAnimator() {
        AnimatorSet set = new AnimatorSet();

        // The panel slides up from 250 pixels below over 400 ms with the project's overshoot
        // interpolator. The fade runs for 500 ms, so the whole set lasts 500 ms.
        ObjectAnimator transalte = ObjectAnimator.ofFloat(mAnimaView, "translationY", 250.f, 0.f)
                .setDuration(400);
        transalte.setInterpolator(new OverShootInterpolator(-2.0f));

        ObjectAnimator alpha = ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.f, 1.f)
                .setDuration(500);

        set.playTogether(transalte, alpha);
        return set;
    }

    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = new AnimatorSet();
        // Exit reverses the path: a 300 ms slide down by 250 pixels and a 400 ms fade-out.
        ObjectAnimator transalte = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0.f, 250.f)
                .setDuration(300);
        transalte.setInterpolator(new OverShootInterpolator());

        ObjectAnimator alpha = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1.f, 0.f)
                .setDuration(400);
        set.playTogether(transalte,alpha);
        return set;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        // The whole popup view is returned as the tap-to-dismiss area.
        return getPopupWindowView();
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popAnima);
    }

    public interface OnSureChickListener {
        void onSureClick(String startDate, String endDate);
    }
}
