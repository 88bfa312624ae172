/*
 * Starts an Alipay payment from a payment parameter string and maps Alipay's four outcomes onto a
 * two-method callback.
 */
package com.MelneRel.wholesale.utils;

import android.content.Context;

import com.MelneRel.wholesale.main.sales.model.Alipay;

public class PayUtils {

    /**
     * 支付宝支付
     */
    public static void doAlipay(Context context, String pay_param, PayCallBack callBack) {
        new Alipay(context, pay_param, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                MyToastUtils.showShort("支付成功");
                callBack.onSuccess();
            }

            @Override
            public void onDealing() {
                // A payment still being processed only shows a toast, so the caller's callback is
                // not invoked for this outcome.
                MyToastUtils.showShort("支付处理中...");
            }

            @Override
            public void onError(int error_code) {
                callBack.onFail(error_code);
            }

            @Override
            public void onCancel() {
                // Cancellation is reported as errorCode -1 through the same onFail path used for
                // errors.
                callBack.onFail(-1);
            }
        }).doPay();
    }

    public interface PayCallBack {
        void onSuccess();

        //支付错误时为错误码，取消支付时 errorCode = -1
        void onFail(int errorCode);
    }
}
