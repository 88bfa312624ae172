/*
 * Wraps one Alipay SDK payment. doPay starts a new thread for the blocking payV2 call, then posts
 * the status back through a main-looper Handler, so every callback runs on the main thread.
 */
package com.MelneRel.wholesale.main.sales.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付: runs the order string through the Alipay SDK off the main thread and reports the
 * result status on the main thread (9000 paid, 8000 pending, 6001 cancelled, else an error code).
 */
public class Alipay {
    /**
     * Must be an Activity, because doPay casts it when building the PayTask and throws
     * ClassCastException otherwise.
     */
    private Context context;
    private String params;
    private AlipayResultCallBack callBack;

    public Alipay(Context context, String params, AlipayResultCallBack callBack) {
        this.context = context;
        this.params = params;
        this.callBack = callBack;
    }

    public void doPay() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The second argument, true, asks the SDK to show its own loading view while
                // paying.
                Map<String, String> result = new PayTask((Activity) context).payV2(params, true);
                // String.valueOf turns a missing key into the text "null", which matches none of
                // the codes and goes to onError.
                final String status = String.valueOf(result.get("resultStatus"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(status)) {
                            callBack.onSuccess();
                        } else if ("8000".equals(status)) {
                            callBack.onDealing();
                        } else if ("6001".equals(status)) {
                            callBack.onCancel();
                        } else {
                            // A status that is not all digits, such as "null", is reported as 0; a
                            // numeric one such as 4000 is passed on as 4000.
                            callBack.onError(status.matches("\\d+") ? Integer.parseInt(status) : 0);
                        }
                    }
                });
            }
        }).start();
    }

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
