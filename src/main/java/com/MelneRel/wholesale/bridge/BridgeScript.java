/*
 * Receives calls from page JavaScript and passes the raw string to a new BridgeScriptEvent. When
 * the event completes, its result is turned into a script that calls start on the page's
 * window.$bridge_queue entry for the result's queue key. That script is loaded into the view's
 * WebView on the main thread.
 */
package com.MelneRel.wholesale.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

/**
 * js脚本转换
 */

public final class BridgeScript {

    private BridgeScriptView _bridgeScriptView;
    private Context context;
    public Activity activity;

    public BridgeScript(BridgeScriptView bridgeScriptView, Context _context, Activity _activity) {
        _bridgeScriptView = bridgeScriptView;
        context = _context;
        activity = _activity;
    }

    //提供给H5调用的方法
    @JavascriptInterface
    public void javascript2android(String objs) {
        // A new event object is built for every call from the page.
        BridgeScriptEvent bridgeScriptEvent = new BridgeScriptEvent(_bridgeScriptView, context, activity);
        /**
         * js回调完成后执行
         */
        bridgeScriptEvent.setBridgeScriptEventHandle(new BridgeScriptEventInterface() {
            @Override
            public void onComplate(final BridgeScriptResult result) {

                // 切换到主线程执行
                Handler handler = new Handler(_bridgeScriptView.getApplicationContext().getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 主线程中执行
                        String evel = "";
                        // JSONObject and Map results are serialized and then quoted, so start
                        // receives a JSON string literal. A String is inserted as raw script, and
                        // any other type leaves evel empty, so start is called with no argument.
                        if (result.getValue() instanceof JSONObject) {
                            evel = ((JSONObject) result.getValue()).toString();
                            evel = JSONObject.quote(evel);
                        } else if (result.getValue() instanceof Map) {
                            Map data = (Map) result.getValue();
                            Gson gson = new Gson();
                            evel = JSONObject.quote(gson.toJson(data));
                        } else if (result.getValue() instanceof String) {
                            evel = (String) result.getValue();
                        }
                        // The queue key is quoted as a string subscript: for example, queue 5
                        // gives window.$bridge_queue["5"].start(...).
                        String jsCode = "javascript: window.$bridge_queue[" + JSONObject.quote(String.valueOf(result.getQueue())) + "].start(" + evel + ");";
                        _bridgeScriptView.getWebView().loadUrl(jsCode);
                    }
                });
            }
        });
        /**
         * 对JS的回调对象与系统级交互操作
         */
        bridgeScriptEvent.setBridgeScriptObject(objs);

    }
}
