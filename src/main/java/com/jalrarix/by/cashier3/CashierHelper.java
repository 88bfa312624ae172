/*
 * Sends five kinds of payment requests (codes 1 to 5: consume, refund, query, settle, print) from
 * the host app to a remote cashier service over a bound binder interface, all through one lazily
 * created singleton. Each public entry checks and fills in the caller's parameter map. It then
 * binds the service if no binder is held, and calls the matching remote method once
 * onServiceConnected posts back. A remote success or failure sets result to 100 or 101 and is
 * passed on 500 ms later on the main thread to the caller's PayCallBack. The helper may then start
 * the caller's activity, and finally it unbinds and clears its per-call state. All requests share
 * the singleton's fields, so a request started before the previous one finishes overwrites its
 * context, params and callback.
 */
package com.jalrarix.by.cashier3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.jalrarix.by.cashier3.util.InvokeUtil;
import com.jalrarix.by.cashier3.util.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierHelper {
    private static final String TAG = "CashierHelper";
    /**
     * Bound to the main looper, so every PayCallBack method runs on the UI thread, whichever
     * binder thread delivered the remote result.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static CashierHelper helper;

    public interface PayCallBack {
        void failed(String errInfo);
        void success(String data);
    }

    private IConsume consume;
    private Context context;
    private PayCallBack localCallBack;
    /**
     * Last error JSON built by makeErrInfo; it is read right after being built to report
     * validation, bind or disconnect failures, and clear sets it to null.
     */
    private JSONObject errInfo;
    private HashMap<String, String> params;
    private IConsumeCallBack consumeCallBack;

    /**
     * Action code saved while a bind is pending, so onServiceConnected knows which remote method
     * to call; 0 means nothing is pending.
     */
    private int action = 0;

    /**
     * The no-argument Handler takes the looper of the thread that first creates the singleton, so
     * that first call must come from a thread with a Looper.
     */
    private Handler handler = new Handler();
    /**
     * 100 marks success and 101 failure; handleRemoteCallBack reads it when its delayed runnable
     * runs, not when the runnable is posted.
     */
    private int result;

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.e(TAG, "onServiceDisconnected");
            // Reports a 101 failure and clears state; because clear has already set context to
            // null, finish then skips unbindService.
            handleServiceException();
            // 设置为空
            finish();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.e(TAG, "onServiceConnected");
            // consume is assigned before linkToDeath, so even if linking throws, the pending call
            // below still goes ahead.
            try {
                consume = IConsume.Stub.asInterface(service);
                service.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // The invoke runs on handler's thread; action is read and reset to 0 there, so a later
            // connection does not replay it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int type = action;
                    action = 0;
                    startInvoke(type, params, consumeCallBack);
                }
            });
        }
    };

    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {

        @Override
        public void binderDied() {

        }
    };

    /**
     * Action 1; params must hold app_id, out_trade_no, body, pay_type and total_fee, and the
     * caller's map is modified in place.
     */
    public static void consume(Context context, HashMap<String,String> params, PayCallBack localCallBack) {
        getHelper().unifyHandleCall(context, 1, params, localCallBack);
    }

    /**
     * Action 2; needs app_id and out_trade_no.
     */
    public static void refund(Context context, HashMap<String,String> params, PayCallBack localCallBack) {
        getHelper().unifyHandleCall(context, 2, params, localCallBack);
    }

    public static void query(Context context, HashMap<String,String> params, PayCallBack localCallBack) {
        getHelper().unifyHandleCall(context, 3, params, localCallBack);
    }

    /**
     * Action 4; only app_id is required.
     */
    public static void settle(Context context, HashMap<String,String> params, PayCallBack localCallBack) {
        getHelper().unifyHandleCall(context, 4, params, localCallBack);
    }

    public static void print(Context context, HashMap<String,String> params, PayCallBack localCallBack) {
        getHelper().unifyHandleCall(context, 5, params, localCallBack);
    }

    private static void setDebug(boolean allowDebug) {
        LogUtil.allowDebug = allowDebug;
    }

    private static CashierHelper getHelper() {
        // Double-checked creation under the class lock, so concurrent first calls build one
        // instance.
        if (helper == null) {
            synchronized (CashierHelper.class) {
                if (helper == null) {
                    helper = new CashierHelper();
                }
            }
        }
        return helper;
    }

    private CashierHelper() {
    }

    /* 处理服务连接错误异常 */
    private void handleServiceException() {
        // result is set to 101 so that the delayed runnable routes the error JSON to failed.
        if (localCallBack != null) {
            LogUtil.e(TAG, "旺收银服务已断开连接!");
            result = 101;
            makeErrInfo("旺收银服务已断开连接!");
            handleRemoteCallBack(errInfo.toString());
        }
        clear();
    }

    /* 统一处理服务调用 */
    private void unifyHandleCall(Context context, int action, HashMap<String,String> params, PayCallBack localCallBack){
        LogUtil.i(TAG, "unifyHandleCall, action:" + action + ", params:" + params);
        this.context = context;
        this.localCallBack = localCallBack;
        // 参数检查，以及处理
        if (!checkParams(action, params)) {
            // A validation failure is reported at once on the calling thread, unlike remote
            // results, and no binding happens.
            localCallBack.failed(errInfo.toString());
        } else {
            // Caller identity is added to the map; if the package lookup fails these keys are
            // skipped, so app_package stays absent.
            try {
                // 添加调用应用信息到params中
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo =
                        pm.getApplicationInfo(context.getPackageName(), 0);
                params.put("app_name", String.valueOf(appInfo.loadLabel(pm)));
                params.put("app_package", appInfo.packageName);
                params.put("app_process", appInfo.processName);
                params.put("origin", context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Thread and millisecond timestamp are taken at call time, before any binding delay.
            params.put("app_thread", Thread.currentThread().toString());
            params.put("invoke_time", String.valueOf(System.currentTimeMillis()));
            params.put("sdk_version", "1.4");
            // Kept so goBackToActivity can read activity_path and app_package when the result
            // arrives.
            this.params = params;
            LogUtil.i(TAG, "参数准备完毕，Action:" + action + ", Params:" + params.toString());
            // 绑定服务并发起调用
            bindService(action, params, new IConsumeCallBack.Stub() {

                @Override
                public void success(String data) throws RemoteException {
                    // These stub methods run on a binder thread; they only record the code and
                    // hand off to handleRemoteCallBack.
                    result = 100;
                    handleRemoteCallBack(data);
                }

                @Override
                public void failed(String errInfo) throws RemoteException {
                    result = 101;
                    handleRemoteCallBack(errInfo);
                }
            });
        }
    }

    /**
     * Returns false with errInfo set at the first missing required field, checked in order; app_id
     * is required for every action. Also writes trade_type: for action 1 a non-empty value from
     * the caller is kept and an empty one becomes "consume", while actions 2 to 5 always overwrite
     * it. Example: action 3 with app_id and out_trade_no present returns true and sets trade_type
     * to "query". params must be non-null.
     */
    private boolean checkParams(int action, HashMap<String, String> params) {
        LogUtil.i(TAG, "checkParams");
        boolean checkResult = true;
        if (InvokeUtil.isEmpty(params.get("app_id"))) {
            makeErrInfo("app_id不能为空");
            checkResult = false;
        } else {
            String tradeType = null;
            switch (action) {
                case 1:
                    if (InvokeUtil.isEmpty(params.get("out_trade_no"))) {
                        makeErrInfo("out_trade_no不能为空");
                        return false;
                    }
                    if (InvokeUtil.isEmpty(params.get("body"))) {
                        makeErrInfo("body不能为空");
                        return false;
                    }
                    if (InvokeUtil.isEmpty(params.get("pay_type"))) {
                        makeErrInfo("pay_type不能为空");
                        return false;
                    }
                    if (InvokeUtil.isEmpty(params.get("total_fee"))) {
                        makeErrInfo("total_fee不能为空");
                        return false;
                    }
                    tradeType = params.get("trade_type");
                    if (InvokeUtil.isEmpty(tradeType)) {
                        params.put("trade_type", String.valueOf("consume"));
                    }
                    break;
                case 2:
                    if (InvokeUtil.isEmpty(params.get("out_trade_no"))) {
                        makeErrInfo("out_trade_no不能为空");
                        return false;
                    }
                    params.put("trade_type", String.valueOf("refund"));
                    break;
                case 3:
                    if (InvokeUtil.isEmpty(params.get("out_trade_no"))) {
                        makeErrInfo("out_trade_no不能为空");
                        return false;
                    }
                    params.put("trade_type", String.valueOf("query"));
                    break;
                case 4:
                    params.put("trade_type", String.valueOf("settle"));
                    break;
                case 5:
                    if (InvokeUtil.isEmpty(params.get("out_trade_no"))) {
                        makeErrInfo("out_trade_no不能为空");
                        return false;
                    }
                    params.put("trade_type", String.valueOf("print"));
                    break;
            }
        }
        return checkResult;
    }

    /**
     * Replaces errInfo with errCode -1, an empty data and the given errMsg, the same three keys
     * that goBackToActivity reads.
     */
    private void makeErrInfo(String errMsg) {
        try {
            LogUtil.e(TAG, "makeErrInfo:" + errMsg);
            errInfo = new JSONObject();
            errInfo.put("errCode", -1);
            errInfo.put("data", "");
            errInfo.put("errMsg", errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleRemoteCallBack(final String data) {
        LogUtil.i(TAG, "handleRemoteCallBack, " + Thread.currentThread().toString());
        // Every outcome goes through this 500 ms main-thread post; finish runs in finally, so the
        // helper unbinds and clears state even if the callback throws.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.i(TAG, Thread.currentThread().toString());
                    if (localCallBack != null) {
                        switch (result) {
                            case 100:
                                localCallBack.success(data);
                                break;
                            case 101:
                                localCallBack.failed(data);
                                break;
                            default:
                                LogUtil.e(TAG, "未知的远程调用返回结果");
                                break;
                        }
                        // 跳转到调用页面
                        goBackToActivity(data);
                    }
                } finally {
                    finish();
                }
            }
        }, 500);
    }

    /* 跳转到调用页面 */
    private void goBackToActivity(String data) {
        LogUtil.i(TAG, "goBackToActivity");
        try {
            // params is null once clear has run, for example after a disconnect, so no activity is
            // started then.
            if (params != null) {
                // activity_path comes only from the caller's own map; the helper never adds it.
                String actPath = params.get("activity_path");
                String pkgName = params.get("app_package");

                if (InvokeUtil.isEmpty(actPath, pkgName)) {
                    Log.i(TAG, "客户端App包名或者Activity路径为空，不跳转界面!");
                } else {
                    ComponentName component = new ComponentName(pkgName, actPath);
                    Intent intent = new Intent();
                    // NEW_TASK is needed because context may not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 携带远程调用返回DATA
                    intent.putExtra("result", data);
                    // data must be JSON with errCode, errMsg and data keys; otherwise the
                    // JSONException reaches the outer catch and no activity is started.
                    JSONObject json = new JSONObject(data);
                    intent.putExtra("errCode", json.getInt("errCode"));
                    intent.putExtra("errMsg", json.getString("errMsg"));
                    intent.putExtra("data", json.getString("data"));
                    intent.setComponent(component);
                    try {
                        context.startActivity(intent);
                        LogUtil.i(TAG, "跳转回调页面成功: " + intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.i(TAG, "跳转回调页面失败: " + intent);
                        InvokeUtil.toastLong(context, "回调页面不合法！");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindService(final int action, final HashMap<String, String> params,
                             IConsumeCallBack consumeCallBack) {
        LogUtil.i(TAG, "bindService");
        this.consumeCallBack = consumeCallBack;

        // consume is set only between onServiceConnected and the next clear, so the binder is
        // reused only when a request arrives before the previous one has finished.
        if (consume != null) {
            Log.i(TAG, "服务已绑定，直接发起调用");
            startInvoke(action, params, consumeCallBack);
        } else {
            Log.i(TAG, "服务未绑定，绑定服务");

            // Saved for onServiceConnected, which reads params and consumeCallBack from the fields
            // set just before.
            this.action = action;
            Intent wicashierSvc = new Intent("com.jalrarix.cashier.service.OUTER_INVOKE");
            wicashierSvc.putExtra("origin", context.getPackageName());
            Intent eIntent = new Intent(InvokeUtil.getExplicitIntent(
                    context, wicashierSvc));
            // BIND_AUTO_CREATE starts the service if needed; a false return means no connection
            // callback will come, so the failure is reported here through the same delayed path.
            boolean bound = context.bindService(eIntent, connection, Context.BIND_AUTO_CREATE);
            if (!bound) {
                LogUtil.e(TAG, "绑定旺收银服务失败!");
                this.action = 0;
                result = 101;
                makeErrInfo("绑定旺收银服务失败!");
                handleRemoteCallBack(errInfo.toString());
            }

        }
    }

    /**
     * Sends codes 1 to 5 to the matching remote method and ignores any other code. A
     * RemoteException becomes a 101 failure via handleServiceException. When consume is null the
     * request is dropped with only a log, and the caller gets no callback.
     */
    private void startInvoke(int action, HashMap<String, String> params,
                             IConsumeCallBack consumeCallBack) {
        Log.i(TAG, "startInvoke");
        LogUtil.i(TAG, Thread.currentThread().toString());
        if (consume != null) {
            try {
                switch (action) {
                    case 1:
                        consume.consume(params, consumeCallBack);
                        break;
                    case 2:
                        consume.refund(params, consumeCallBack);
                        break;
                    case 3:
                        consume.query(params, consumeCallBack);
                        break;
                    case 4:
                        consume.settle(params, consumeCallBack);
                        break;
                    case 5:
                        consume.print(params, consumeCallBack);
                        break;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                handleServiceException();
            }
        } else {
            LogUtil.e(TAG, "consume is null");
        }
    }

    private void finish() {
        LogUtil.i(TAG, "finish");
        try {
            // Unbinding is skipped once context is null; clear still runs in finally even if
            // unbindService throws, as it does for a connection that is not registered.
            if (connection != null && context != null) {
                context.unbindService(connection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            clear();
        }
    }

    private void clear() {
        LogUtil.i(TAG, "clear");
        // localCallBack is not reset here and stays set until the next request replaces it;
        // setting consume to null makes the next request bind again.
        this.context = null;
        this.params = null;
        this.consumeCallBack = null;
        this.action = 0;
        this.errInfo = null;
        this.consume = null;
    }

}
