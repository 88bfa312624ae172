/*
 * Popup for editing either a name or a price, chosen by type. Type 0 shows a text field filled
 * with the name. Type 1 shows a price field filled with the formatted price and limited by
 * lengthFilter. Each constructor stores its value and type before init fills the views, and
 * showPop sets the title, stores the listener and shows the popup. Confirm reports the trimmed
 * name or the parsed price through the matching overload, and neither button dismisses the popup
 * here.
 */
package com.MelneRel.wholesale.widget.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;

import razerdp.basepopup.BasePopupWindow;

public class EditPop extends BasePopupWindow implements View.OnClickListener{

    private OnClickListener listener;

    /**
     * 0 means name editing and 1 means price editing. Any other value leaves both fields as laid
     * out, and confirm then calls nothing.
     */
    private int type;
    private String name;
    private double price;

    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvConfirm;

    private EditText etName;
    private EditText etPrice;

    /**
     * Price input filter: returning null keeps the typed text, an empty string drops it, and any
     * other string replaces it. Once the field holds more than 9 characters, new input is dropped
     * with a toast. A leading dot becomes 0., and when two decimals are present, input at or after
     * the dot is dropped. For 12.34 (length 5), typing at the end (5-5=0) or right after the dot
     * (5-3=2) is refused. Typing before the dot (5-2=3) is allowed.
     */
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String temp = "";
            if (dest.length() > 9) {
                MyToastUtils.showShort("输入超过长度限制");
                temp = "";
            } else if (dest.length() == 0 && source.equals(".")) {
                temp = "0.";
            } else {
                String[] str = dest.toString().split("\\.");
                if (str.length > 1) {
                    String dotValue = str[1];
                    if (dotValue.length() == 2) {
                        if (dest.length() - dstart < 3) {
                            return "";
                        }
                    }
                }
                temp = null;
            }
            return temp;
        }
    };

    public EditPop(Context context,int type) {
        super((Activity) context);
        this.type = type;
        init();
    }

    public EditPop(Context context,String name,int type) {
        super((Activity) context);
        this.name = name;
        this.type = type;
        init();
    }

    public EditPop(Context context,double price,int type) {
        super((Activity) context);
        this.price = price;
        this.type = type;
        init();
    }

    public void showPop(String content, OnClickListener listener) {
        tvTitle.setText(content);
        this.listener = listener;
        showPopupWindow();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_edit);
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

    private void init() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        etName = (EditText) findViewById(R.id.etName);
        etPrice = (EditText) findViewById(R.id.etPrice);

        if(type == 0){
            etName.setVisibility(View.VISIBLE);
            etPrice.setVisibility(View.GONE);
            etName.setText(name);
            // Puts the cursor after the prefilled name. name must be non-null here, so type 0
            // needs the constructor that takes a name.
            etName.setSelection(name.length());
        }else if(type == 1){
            etName.setVisibility(View.GONE);
            etPrice.setVisibility(View.VISIBLE);
            // The filter is installed before setText, so the prefilled price also passes through
            // it, with an empty dest.
            etPrice.setFilters(new InputFilter[]{lengthFilter});
            etPrice.setText(StringFormatUtils.formatDouble(price));
        }

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                if (listener != null) {
                    if(type == 0){
                        listener.onConfirmClick(etName.getText().toString().trim());
                    }else if(type == 1){
                        try {
                            // Empty or malformed text makes parseDouble throw. The toast is then
                            // shown and the listener is not called.
                            listener.onConfirmClick(Double.parseDouble(etPrice.getText().toString()));
                        } catch (NumberFormatException e) {
                            MyToastUtils.showShort("请输入正确的价格");
                        }
                    }

                }
                break;
            case R.id.tvCancel:
                if (listener != null) {
                    listener.onCancelClick();
                }
                break;
        }
    }

    /**
     * Each type calls its own overload: name editing uses the String one and price editing uses
     * the double one. Cancel is shared by both.
     */
    public interface OnClickListener {
        void onConfirmClick(String name);
        void onConfirmClick(double price);
        void onCancelClick();
    }

    @Override
    public Animator initShowAnimator() {

        // 自定义按动画
        AnimatorSet set = new AnimatorSet();
        // The same 110 ms rise of 30 pixels with a fade-in as in CancelPop.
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
        // Exit mirrors the show animation: the view drops 30 pixels and fades out in 110 ms.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0.f, 30.f)
                .setDuration(110);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1.0f, 0.f)
                .setDuration(110);
        set.playTogether(transAnimator, alphaAnimator);
        return set;
    }
}
