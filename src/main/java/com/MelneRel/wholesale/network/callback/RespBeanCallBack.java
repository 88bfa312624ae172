/*
 * Same request lifecycle as ApiRespCallBack, but for BaseResp replies, with the target class
 * passed to the constructor instead of read from the generic superclass. onSuccess sends the
 * parsed body to onStatesSuccess or onStatesError, or shows the login-expired dialog. With
 * isSilent true, onStart shows loading with a 15-second fallback dismissal that onFinish clears,
 * and getErrMsg text is toasted.
 */
package com.MelneRel.wholesale.network.callback;

import android.os.Handler;

import com.MelneRel.wholesale.common.AppConfig;
import com.MelneRel.wholesale.network.model.BaseResp;
import com.MelneRel.wholesale.utils.DialogUtils;
import com.MelneRel.wholesale.utils.GsonUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import okhttp3.ResponseBody;

/**
 * 通用网络回调
 */
public abstract class RespBeanCallBack<T extends BaseResp> extends AbsCallback<T> {

    private boolean isSilent;
    private Handler handler = new Handler();
    /**
     * Raw Class used by convertResponse. It has to be T's class, because the unchecked cast there
     * does not check it, and a mismatch surfaces only where the result is used as T.
     */
    private Class clzz;

    public RespBeanCallBack(Class clzz) {
        this(clzz, false);
    }

    public RespBeanCallBack(Class clzz, boolean isSilent) {
        this.clzz = clzz;
        this.isSilent = isSilent;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (isSilent) {
            DialogUtils.showLoading();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.dismissLoading();
                }
            }, 15000);
        }
    }

    @Override
    public void onSuccess(Response<T> response) {
        T bean = response.body();
        // A null body, which convertResponse returns for an empty response, skips every hook
        // silently.
        if (bean != null) {
            if (bean.isToLogin()) {
                DialogUtils.showLoginExpiredDialog();
            } else {
                if (bean.isStatesSuccess()) {
                    onStatesSuccess(bean);
                } else { //失败时的回调
                    onStatesError(bean);
                }
                // Shown after either hook whenever isSilent is set and getErrMsg is non-empty,
                // including on success.
                if (isSilent && !StringUtils.isEmpty(bean.getErrMsg())) {
                    MyToastUtils.showShort(bean.getErrMsg() + "");
                }
            }

        }
    }

    protected void onStatesSuccess(T bean) {
    }

    protected void onStatesError(T bean) {

    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        // Exception text is toasted only in debug builds, and only when isSilent is true.
        if (isSilent && !StringUtils.isEmpty(response.getException().getMessage()) && AppConfig.isDebug)
            MyToastUtils.showShort(response.getException().getMessage() + "");


    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (isSilent) {
            DialogUtils.dismissLoading();

            handler.removeCallbacksAndMessages(null);

        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        T t = (T) GsonUtils.fromJson(new JsonReader(body.charStream()), clzz);
        return t;

    }
}
