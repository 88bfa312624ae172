// Stand-in for razerdp's BasePopupWindow: builds the subclass's view, wraps it in a full-size
// android.widget.PopupWindow over the activity's decor view (or dropped below an anchor view), plays
// the show animation on the anima view, and closes when the click-to-dismiss view, back or dismiss()
// asks and onBeforeDismiss() allows it. The exit animators are not played: the popup closes at once.
package razerdp.basepopup;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    protected View mAnimaView;
    private final Activity mContext;
    private final View mPopupView;
    private final PopupWindow mPopupWindow;
    private final Animation showAnimation;
    private final Animator showAnimator;

    private class Window extends PopupWindow {
        Window(View view) {
            super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        @Override
        public void dismiss() {
            if (onBeforeDismiss()) super.dismiss();
        }
    }

    public BasePopupWindow(Activity context) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        mPopupWindow = new Window(mPopupView);
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(v -> dismiss());
            // taps on the panel itself must not fall through to the dismiss view
            if (mAnimaView != null && mAnimaView != dismissView) mAnimaView.setClickable(true);
        }
        showAnimation = initShowAnimation();
        showAnimator = initShowAnimator();
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    public abstract Animator initShowAnimator();

    /**
     * Never called here, while the library plays this animator when the popup is dismissed.
     */
    public abstract Animator initExitAnimator();

    protected Animation getScaleAnimation(float fromX, float toX, float fromY, float toY,
                                          int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        animation.setDuration(300);
        return animation;
    }

    protected Animation getDefaultAlphaAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        return animation;
    }

    public boolean onBeforeDismiss() {
        return true;
    }

    public Context getContext() {
        return mContext;
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    public View findViewById(int id) {
        return mPopupView.findViewById(id);
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public void setPopupWindowFullScreen(boolean fullScreen) {
        mPopupWindow.setLayoutInScreenEnabled(fullScreen);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void showPopupWindow() {
        if (isShowing()) return;
        mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        startShowAnimation();
    }

    /** Shows the popup below the activity's view with this id (centred when there is none). */
    public void showPopupWindow(int anchorViewResId) {
        View anchor = mContext.findViewById(anchorViewResId);
        if (anchor == null) {
            showPopupWindow();
            return;
        }
        if (isShowing()) return;
        mPopupWindow.showAsDropDown(anchor);
        startShowAnimation();
    }

    private void startShowAnimation() {
        if (showAnimation != null && mAnimaView != null) mAnimaView.startAnimation(showAnimation);
        if (showAnimator != null) showAnimator.start();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
