/*
 * Base callback for OkGo requests whose body is deserialized straight into T, with HTTP status
 * deciding success. convertResponse parses 2xx bodies and throws for the rest. onError turns
 * failures into a login-expired dialog for 401, or otherwise a toast built from the server's error
 * JSON. With isSilent true, onStart shows loading with a 15-second fallback dismissal, which
 * convertResponse replaces with a 500 ms one once a response arrives.
 */
package com.MelneRel.wholesale.network.callback;

import android.os.Handler;

import com.MelneRel.wholesale.common.AppConfig;
import com.MelneRel.wholesale.network.model.ErrorMessageBean;
import com.MelneRel.wholesale.utils.DialogUtils;
import com.MelneRel.wholesale.utils.GsonUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * 通用网络回调
 */
public abstract class RespCallBack<T> extends AbsCallback<T> {

    private boolean isSilent;
    private Handler handler = new Handler();

    protected RespCallBack() {
        this(false);
    }

    protected RespCallBack(boolean isSilent) {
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
    public void onError(Response<T> response) {
        super.onError(response);
        if (response.code() == 401) {
            DialogUtils.showLoginExpiredDialog();
        } else {
            String errorMsg = "";

            // Reads the error body, which is still unconsumed because convertResponse throws
            // before touching it. A missing raw response or unparsable JSON is caught and leaves
            // the message empty.
            try {
                String json = response.getRawResponse().body().string();
                ErrorMessageBean errorMessageBean = GsonUtils.fromJson(json, ErrorMessageBean.class);
                errorMsg = errorMessageBean.getMessage();

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (AppConfig.isDebug) {
                // Debug builds append the exception text, so a 500 reply carrying message X shows
                // X, a newline, and convertResponse's fixed error text.
                errorMsg = errorMsg + "\n" + response.getException().getMessage();
            }

            if (!StringUtils.isTrimEmpty(errorMsg)) {
                MyToastUtils.showShort(errorMsg);
            }


        }

    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        //响应到达后稍等片刻关闭加载框
        if (isSilent) {
            // Cancels the 15-second fallback first. With no onFinish override, this delayed post
            // is the usual dismissal, while failures before any response rely on the fallback.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.dismissLoading();
                }
            }, 500);
        }
        T t = null;
        ResponseBody body = response.body();
        // Checked before status, so a non-2xx response with no body returns null without throwing.
        if (body == null) return t;
        if (response.isSuccessful()) {
            Type sType = getClass().getGenericSuperclass();
            Type type = ((ParameterizedType) sType).getActualTypeArguments()[0];
            t = (T) GsonUtils.fromJson(new JsonReader(body.charStream()), type);
        } else {
            throw new RuntimeException("接口错误");
        }
        return t;

    }
}
