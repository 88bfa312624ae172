/*
 * Manages one shared loading popup, drives re-login when a session expires, and builds
 * MaterialDialog builders in the app's colours. The popup is kept through a WeakReference, so it
 * can be collected once nothing else holds it. showLoading reuses the cached popup only while it
 * still exists and belongs to the same Context; otherwise it creates a new one. Both showing and
 * dismissing are posted to the UI thread of the current activity, which comes from
 * ApplicationHandle.
 */
package com.MelneRel.wholesale.utils;

import android.content.Context;
import android.graphics.Color;

import com.MelneRel.wholesale.common.ApplicationHandle;
import com.MelneRel.wholesale.widget.popup.LoadingPopup;
import com.MelneRel.wholesale.widget.popup.LoginExpiredPopup;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.ref.WeakReference;

/**
 * @function: 对话框
 */

public class DialogUtils {
    private static WeakReference<LoginExpiredPopup> loginExpiredDialog;


    /**
     * Null until the first showLoading call; its target may be cleared by the garbage collector at
     * any time after that.
     */
    private static WeakReference<LoadingPopup> loading;

    public static void showLoading() {
        // Any exception from getting the current activity or showing the popup is swallowed, so
        // this overload never throws to its caller.
        try {
            showLoading(ApplicationHandle.getInstance().getNowAct());
        }catch (Exception e){

        }
    }

    public static synchronized void showLoading(Context context) {
        LoadingPopup popup = loading == null ? null : loading.get();
        // A new popup is made when none was cached, the cached one was collected, or it was built
        // for a different Context.
        if (popup == null || !popup.getContext().equals(context)) {
            popup = new LoadingPopup(context);
            loading = new WeakReference<LoadingPopup>(popup);
        }
        final LoadingPopup shown = popup;
        // The isShowing check runs on the caller's thread before the show is posted, so a second
        // call made before the first posted show runs can queue another show.
        if (!shown.isShowing()) {
            ApplicationHandle.getInstance().getNowAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shown.showPopupWindow();
                }
            });
        }

    }

    public static void dismissLoading() {
        // Does nothing if no popup was ever created or if the cached one has been collected.
        final LoadingPopup shown = loading == null ? null : loading.get();
        if (shown != null) {
            ApplicationHandle.getInstance().getNowAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shown.dismissSuccess();
                }
            });
        }
    }

    /**
     * 登录过期时重新登录，失败则跳转登录页
     */
    public synchronized static void showLoginExpiredDialog() {
        // Success needs no further work here; only a failed re-login sends the user to the login
        // page through toLogin.
        ApplicationHandle.getInstance().reLogin(new ApplicationHandle.OnReLoginResultListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {
                ApplicationHandle.getInstance().toLogin();
            }
        });


    }

    /**
     * 对话框派发器
     */
    public static MaterialDialog.Builder dialogBuilder(Context context) {
        // Orange widgets and negative button, grey positive button; the colour strings are parsed
        // again on every call.
        return new MaterialDialog.Builder(context).widgetColor(Color.parseColor("#ff6a3c"))
                .positiveColor(Color.parseColor("#666666"))
                .negativeColor(Color.parseColor("#ff6a3c"));
    }

    /**
     * Same as dialogBuilder but with the positive and negative colours swapped, so the positive
     * button is orange.
     */
    public static MaterialDialog.Builder dialogBuilder2(Context context) {
        return new MaterialDialog.Builder(context).widgetColor(Color.parseColor("#ff6a3c"))
                .positiveColor(Color.parseColor("#ff6a3c"))
                .negativeColor(Color.parseColor("#666666"));
    }
}
