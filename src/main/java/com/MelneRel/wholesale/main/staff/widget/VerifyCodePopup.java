/*
 * Shows a full-screen popup for entering an SMS verification code. Tapping the send button asks
 * the server to send a code and starts a 60-second resend countdown. Completing the code input
 * sends the code for checking and passes the boolean result to the registered
 * OnCodeValidateListener. The countdown counter and the send button's enabled state are shared by
 * the click handler, the server callback and the repeating Runnable. The constructor builds the
 * view holder, so setShowPhone works right after construction.
 */
package com.MelneRel.wholesale.main.staff.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.widget.view.OverShootInterpolator;
import com.dalimao.corelibrary.VerificationCodeInput;

import razerdp.basepopup.BasePopupWindow;

public class VerifyCodePopup extends BasePopupWindow {

    private ViewHolder holder;
    /**
     * Holds the seconds left before a resend is allowed. It counts down from 60 and is reset to 60
     * when the countdown ends.
     */
    private int countTime = 60;
    private OnCodeValidateListener listener;

    public VerifyCodePopup(Context context) {
        // The cast requires an Activity, so passing any other Context throws ClassCastException.
        super((Activity) context);
        setPopupWindowFullScreen(true);
        initPopupView();
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public Animator initShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        // Slides the animated view up from 250 px below its place over 600 ms with an overshoot,
        // while fading it in from 40% to full opacity over 375 ms.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 250, 0).setDuration(600);
        transAnimator.setInterpolator(new OverShootInterpolator());
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.4f, 1).setDuration(375);
        set.playTogether(transAnimator, alphaAnimator);
        return set;
    }

    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0, 250).setDuration(600);
        // On exit the slide back down takes 600 ms while the fade to 0 takes 800 ms, so the view
        // stops moving before it fully disappears.
        transAnimator.setInterpolator(new OverShootInterpolator(-6));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1, 0).setDuration(800);
        set.playTogether(transAnimator, alphaAnimator);
        return set;
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.tvPopVerifyCodeClose);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_verify_code);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.rlPopAnim);
    }

    private void initPopupView() {
        holder = new ViewHolder(getPopupWindowView());
        holder.tvPopVerifyCodeTitle.setText("验证短信将发送至");
        holder.tvPopVerifyCodeSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 请求发送短信验证码
                OkGoUtils.pwdVerifySend(VerifyCodePopup.this, new ApiRespCallBack<ApiResp<Boolean>>() {
                    @Override
                    protected void onStatesSuccess(ApiResp<Boolean> result) {
                        // Only a false data value re-enables the button. A successful send leaves
                        // the button disabled, so the countdown controls it.
                        if (!result.getData()) {
                            MyToastUtils.showShort("验证短信发送失败");
                            holder.tvPopVerifyCodeSend.setEnabled(true);
                        }
                    }
                });
                // These lines run as soon as pwdVerifySend returns, not in its callback, so the
                // button is disabled and the countdown starts even if sending later fails.
                holder.tvPopVerifyCodeTitle.setText("验证短信已发送至");
                holder.tvPopVerifyCodeSend.setEnabled(false);
                holder.tvPopVerifyCodeSend.setText(countTime + "S后重新发送");
                holder.tvPopVerifyCodeSend.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        countTime--;
                        // The countdown stops early if the failure callback has re-enabled the
                        // button. For example, the first tick turns 60 into 59 and shows 59
                        // seconds; the tick that brings the count to 0 takes the else branch,
                        // which resets it to 60 and shows the resend text.
                        if (!holder.tvPopVerifyCodeSend.isEnabled() && countTime > 0) {
                            holder.tvPopVerifyCodeSend.setText(countTime + "S后重新发送");
                            holder.tvPopVerifyCodeSend.postDelayed(this, 1000);
                        } else {
                            countTime = 60;
                            holder.tvPopVerifyCodeSend.setText("重新发送");
                            holder.tvPopVerifyCodeSend.setEnabled(true);
                        }
                    }
                }, 1000);
            }
        });
        holder.vciPopVerifyCode.setOnCompleteListener(new VerificationCodeInput.Listener() {
            // Inside onComplete, this refers to the VerificationCodeInput.Listener, not the popup,
            // unlike the send request above, which passes VerifyCodePopup.this.
            @Override
            public void onComplete(String content) {
                // 校验短信验证码
                OkGoUtils.pwdVerifyValidate(this, content, new ApiRespCallBack<ApiResp<Boolean>>(true) {
                    @Override
                    protected void onStatesSuccess(ApiResp<Boolean> result) {
                        // With no listener set, the validation result is dropped silently.
                        if (listener != null)
                            listener.onValidateResult(result.getData());
                    }
                });
            }
        });
    }

    public void setShowPhone(String phone) {
        holder.tvPopVerifyCodePhone.setText(phone);
    }

    static class ViewHolder {
        @BindView(R.id.tvPopVerifyCodeTitle)
        TextView tvPopVerifyCodeTitle;
        @BindView(R.id.tvPopVerifyCodePhone)
        TextView tvPopVerifyCodePhone;
        @BindView(R.id.tvPopVerifyCodeSend)
        TextView tvPopVerifyCodeSend;
        @BindView(R.id.vciPopVerifyCode)
        VerificationCodeInput vciPopVerifyCode;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnCodeValidateListener {
        void onValidateResult(boolean valid);
    }

    /**
     * Only one listener is kept, and setting a new one replaces the old one.
     */
    public void setOnCodeValidateListener(OnCodeValidateListener listener) {
        this.listener = listener;
    }

}
