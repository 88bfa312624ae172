/*
 * Starts payments for one context, either as a WeChat SDK request or through PayUtils for Alipay.
 * _lock is set only after a WeChat request is sent, and nothing in the class clears it. After
 * that, both methods on the instance return false at once. Alipay outcomes are reported as
 * broadcasts with action "_PAY_MENT_STATE_MESSAGE_" and a MESSAGE extra.
 */
package com.MelneRel.wholesale.bridge;

import android.content.Context;
import android.content.Intent;

import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.PayUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHandle {
    private Context _context;
    private Boolean _lock = false;
    private IWXAPI _wechatAPI;

    public PaymentHandle(
            Context context
    ) {
        _context = context;
    }

    /**
     * Returns true only after a request is sent. It returns false when locked, or when the WeChat
     * app is missing or does not support the API.
     */
    public Boolean createWechat(JSONObject value) throws JSONException {
        if (_lock)
            return false;
        // The API object is created and registered once per instance, then reused.
        if (_wechatAPI == null) {
            // 将该app注册到微信
            _wechatAPI = WXAPIFactory.createWXAPI(_context, "YOUR_WECHAT_APP_ID");
            _wechatAPI.registerApp("YOUR_WECHAT_APP_ID");
        }
        if (_wechatAPI.isWXAppInstalled() && _wechatAPI.isWXAppSupportAPI()) {
            PayReq req = new PayReq();
            // Any of the seven keys missing throws JSONException before sendReq, so the lock stays
            // unset and a retry is possible.
            req.appId = value.getString("appid");
            req.partnerId = value.getString("partnerid");
            req.prepayId = value.getString("prepayid");
            req.nonceStr = value.getString("noncestr");
            req.timeStamp = value.getString("timestamp");
            req.packageValue = value.getString("package");
            req.sign = value.getString("sign");
            req.extData = "app data";
            _wechatAPI.sendReq(req);
            _lock = true;
            return true;
        }
        return false;
    }

    /**
     * Returns false even when the payment starts, and does not set _lock. The real outcome arrives
     * later through the callbacks below.
     */
    public Boolean createAlipay(String info) throws JSONException {
        if (_lock)
            return false;
        PayUtils.doAlipay(_context, info, new PayUtils.PayCallBack() {
            @Override
            public void onSuccess() {
                Intent i = new Intent();
                i.setAction("_PAY_MENT_STATE_MESSAGE_");
                i.putExtra("MESSAGE", "_WECHAT_PAY_SUCCESS_");
                // Product name and order number are always sent empty.
                i.putExtra("PRODUCTNAME", "");
                i.putExtra("ORDERNO", "");
                _context.sendBroadcast(i);
            }

            @Override
            public void onFail(int errorCode) {
                Intent i = new Intent();
                i.setAction("_PAY_MENT_STATE_MESSAGE_");
                i.putExtra("MESSAGE", "_WECHAT_PAY_ERROR_");
                i.putExtra("PRODUCTNAME", "");
                i.putExtra("ORDERNO", "");
                // Toast choices: -1 payment cancelled, 1 result parse error, 2 payment failed, 3
                // network error, any other code general error. The failure broadcast is sent after
                // the toast in every case.
                switch (errorCode) {
                    case -1:
                        MyToastUtils.showShort("取消支付");
                        break;
                    case 1:
                        MyToastUtils.showShort("支付结果解析错误");
                        break;
                    case 2:
                        MyToastUtils.showShort("支付码支付失败");
                        break;
                    case 3:
                        MyToastUtils.showShort("网络连接错误");
                        break;
                    default:
                        MyToastUtils.showShort("支付错误");
                        break;
                }

                _context.sendBroadcast(i);
            }
        });
        return false;
    }
}
