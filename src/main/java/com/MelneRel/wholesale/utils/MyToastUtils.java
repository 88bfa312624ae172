/*
 * Shows short, centred toasts built from the custom layout_toast layout, with the message placed
 * in its texttoast TextView, and cancels the current toast.
 */
package com.MelneRel.wholesale.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.blankj.utilcode.util.ToastUtils;

/**
 * @function: 提示工具类
 */
public class MyToastUtils {

    public static void showShort(String msg) {
        // ToastUtils keeps this gravity, so later toasts shown through ToastUtils are centred too.
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        View view = ToastUtils.showCustomShort(R.layout.layout_toast);
        ((TextView) view.findViewById(R.id.texttoast)).setText(msg);
    }

    public static void cancel() {
        ToastUtils.cancel();
    }
}
