/*
 * Full-screen share popup with an image area for a QR code or a loaded picture, three share
 * buttons and a title text. The constructors look the views up once and can attach a single click
 * listener to all three buttons. That listener must tell the buttons apart by the clicked view.
 * One QR setter draws a code locally from a URL-decoded string; the other setters load an image
 * URL through GlideUtils. The setters return this so calls can be chained. The popup slides up
 * from 250 px below with a fade on show and slides back down on exit.
 */
package com.MelneRel.wholesale.widget.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.widget.view.OverShootInterpolator;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import razerdp.basepopup.BasePopupWindow;

public class SharePopup extends BasePopupWindow {
    /**
     * Kept for the GlideUtils loads in setQrCodeUrlPic.
     */
    Context context;
    private ImageView ivPopShareQrCode;
    private Button btnPopShareWeChat;
    private Button btnPopShareMoments;
    private Button btnPopSharePicture;
    private TextView ttPut;

    /**
     * context must be an Activity for the cast. Views are found once here, and every other member
     * relies on these fields being set.
     */
    public SharePopup(Context context) {
        super((Activity) context);
        this.context = context;
        setPopupWindowFullScreen(true);
        ivPopShareQrCode = (ImageView) findViewById(R.id.ivPopShareQrCode);
        btnPopShareWeChat = (Button) findViewById(R.id.btnPopShareWeChat);
        btnPopShareMoments = (Button) findViewById(R.id.btnPopShareMoments);
        btnPopSharePicture = (Button) findViewById(R.id.btnPopSharePicture);
        ttPut = (TextView) findViewById(R.id.ttPut);
    }

    /**
     * One listener is shared by all three buttons.
     */
    public SharePopup(Context context, View.OnClickListener onClickListener) {
        this(context);
        btnPopShareWeChat.setOnClickListener(onClickListener);
        btnPopShareMoments.setOnClickListener(onClickListener);
        btnPopSharePicture.setOnClickListener(onClickListener);
    }

    /**
     * Also relabels the picture button with ButtonName and sets the title text to titleName.
     */
    public SharePopup(Context context, String ButtonName, String titleName,
                      View.OnClickListener onClickListener) {
        this(context);
        btnPopShareWeChat.setOnClickListener(onClickListener);
        btnPopShareMoments.setOnClickListener(onClickListener);
        btnPopSharePicture.setOnClickListener(onClickListener);
        btnPopSharePicture.setText(ButtonName);
        ttPut.setText(titleName);

    }

    public SharePopup setQrCodeUrl(String qrCodeUrl) {
        // URL-decodes the argument and encodes the result as a 512×512 QR bitmap, with the
        // launcher icon bitmap passed as the logo. The image is drawn locally rather than loaded.
        ivPopShareQrCode.setImageBitmap(
                CodeUtils.createImage(EncodeUtils.urlDecode(qrCodeUrl), 512, 512,
                        ImageUtils.getBitmap(R.drawable.ic_launcher)));
        return this;
    }

    public SharePopup setQrCodeUrlPic(String qrCodeUrl) {
        // Loads a remote image instead of drawing a code, using the small-image URL form.
        // ic_default_3 is passed for both drawable arguments.
        GlideUtils.loadImage(context, StringFormatUtils.formatImageUrlSmall(qrCodeUrl),
                ivPopShareQrCode, null, R.drawable.ic_default_3, R.drawable.ic_default_3);
        return this;
    }
    public SharePopup setQrCodeUrlPic(String qrCodeUrl,String title) {
        // Same as above but with the large-image URL form, and it also replaces the title text.
        GlideUtils.loadImage(context, StringFormatUtils.formatImageUrlLarge(qrCodeUrl),
                ivPopShareQrCode, null, R.drawable.ic_default_3, R.drawable.ic_default_3);
        ttPut.setText(title);
        return this;


    }

    public SharePopup setOnClickListener(View.OnClickListener onClickListener) {
        // Replaces any listener a constructor set on all three buttons.
        btnPopShareWeChat.setOnClickListener(onClickListener);
        btnPopShareMoments.setOnClickListener(onClickListener);
        btnPopSharePicture.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public View getClickToDismissView() {
        // The root popup view is the tap-to-dismiss target, unlike LoginExpiredPopup, which offers
        // none.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_share);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.llPopShare);
    }

    @Override
    protected Animation initShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        Animation shadowAnimation = getDefaultAlphaAnimation();
        Interpolator interpolator = new DecelerateInterpolator();

        set.setInterpolator(interpolator);
        // Scale arguments: x stays at 1.0 and y goes from -1 to 0, with the pivot at half the
        // view's own width and its top edge.
        set.addAnimation(getScaleAnimation(1.0f, 1.0f, -1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(shadowAnimation);
        return null;
    }

    @Override
    public Animator initShowAnimator() {

        AnimatorSet set = new AnimatorSet();

        // Rise from 250 px below to rest over 600 ms with the default overshoot, while alpha goes
        // from 0.4 to 1 in 375 ms, so the fade ends well before the slide.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(mAnimaView,
                "translationY",
                250, 0)
                .setDuration(600);

        translateAnimator.setInterpolator(new OverShootInterpolator());


        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView,
                "alpha",
                0.4f, 1f)
                .setDuration(375);

        set.playTogether(translateAnimator, alphaAnimator);
        return set;
    }

    @Override
    public Animator initExitAnimator() {

        AnimatorSet set = new AnimatorSet();

        // Drop 250 px over 600 ms with OverShootInterpolator(-6) while fading out over 800 ms, so
        // the panel is still partly visible after the slide ends.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(mAnimaView,
                "translationY", 0, 250).setDuration(600);


        translateAnimator.setInterpolator(new OverShootInterpolator(-6));

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView,
                "alpha",
                1f, 0)
                .setDuration(800);

        set.playTogether(translateAnimator, alphaAnimator);
        return set;
    }
}
