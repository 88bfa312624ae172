/*
 * Application subclass that sets up process-wide services at startup and keeps shared handles for
 * the rest of the app. onCreate installs a VM policy, then initializes the QR scanner, the utility
 * library, the HTTP client, sharing and the fragment library, and finally binds the printer
 * service, whose interface arrives later in mGpService. Lifecycle callbacks keep actList and
 * nowAct current, and toLogin, exitApp and reLogin depend on them. reLogin replays the credentials
 * stored by AppConfig.setLoginData and, on success, stores the fresh session the same way.
 */
package com.MelneRel.wholesale.common;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.MelneRel.wholesale.main.login.activity.LoginActivity;
import com.MelneRel.wholesale.main.login.model.Login;
import com.MelneRel.wholesale.main.main.activity.MainActivity;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.gprinter.aidl.GpService;
import com.gprinter.service.GpPrintService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import me.shaohui.shareutil.ShareConfig;
import me.shaohui.shareutil.ShareManager;
import me.yokeyword.fragmentation.Fragmentation;

import okhttp3.OkHttpClient;

public class ApplicationHandle extends Application {
    /**
     * Every activity that has been created and not yet destroyed, in creation order. The callbacks
     * from initActList maintain it, and exitApp finishes its members in bulk.
     */
    private List<Activity> actList;
    private static ApplicationHandle mInstance;
    /**
     * The most recently resumed activity. It is not cleared on pause or destroy, so it can still
     * point at an activity that is no longer in front.
     */
    private Activity nowAct;
    private static Activity activity;
    private static MainActivity mainHandle = null;
    private static Context context;
    private int activityCount;
    private boolean isForeground;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Printer command and connection type holders. The connection type stays -1 until
     * setCurrentConnectType is called.
     */
    private int currentCmdType = 1;
    private int currentConnectType = -1;

    /**
     * This is null until the bind started by connection() completes, and null again after a
     * disconnect, so callers must check it before use.
     */
    public GpService mGpService = null;
    private PrinterServiceConnection conn = null;
    class PrinterServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mGpService = null;
        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
        }
    }

    @Deprecated
    public ApplicationHandle() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes placed in secondary dex files can be loaded during
        // startup.
        MultiDex.install(this);
    }

    /**
     * Binding is asynchronous, so this returns before the service connects. Any exception is
     * swallowed, which leaves mGpService null.
     */
    private void connection(){
        try {
            conn = new PrinterServiceConnection();
            Intent intent = new Intent(this, GpPrintService.class);
            bindService(intent, conn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate() {
        context = getApplicationContext();
        mainHandle = new MainActivity();

        // The policy is installed before detectFileUriExposure is added to the builder, so the
        // installed VmPolicy carries no detections and the later builder call does not change it.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        //使用空的VmPolicy，不因file://Uri暴露而报错
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        super.onCreate();

        //初始化二维码识别
        ZXingLibrary.initDisplayOpinion(this);

        // mInstance and actList must exist before initActList registers its callbacks, because the
        // first onActivityCreated call adds to actList.
        mInstance = this;
        actList = new ArrayList<>();
        Utils.init(this);
        initActList();

        // OkGo初始化
        initOkGo();

        initShareUtils();

        //Fragmentation初始化
        initFragmentation();

        // Bound last. The printer interface becomes usable only after onServiceConnected fires.
        connection();

    }

    /**
     * Fragmentation组件初始化
     */
    private void initFragmentation() {
        Fragmentation.builder()
                .install();
    }

    public static Activity getActivity() {
        return activity;
    }

    public static MainActivity getMainHandle() {
        return mainHandle;
    }

    public static void setMainHandle(MainActivity main) {
        mainHandle = main;
    }

    public static ApplicationHandle getInstance() {
        return mInstance;
    }

    /**
     * 初始化activity的生命周期管理
     */
    private void initActList() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                actList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                nowAct = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                actList.remove(activity);
            }
        });
    }

    /**
     * OkGo 初始化
     */
    private void initOkGo() {

        // The read, write and connect timeouts are all 15 seconds. Cookies are kept in memory
        // only, so they are lost when the process ends.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // 请求体含登录密码，只在调试时打印
        loggingInterceptor.setPrintLevel(AppConfig.isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        builder.readTimeout(15000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(15000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(15000, TimeUnit.MILLISECONDS);
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();
        // FIRST_CACHE_THEN_REQUEST delivers any cached response before the network one, and a
        // cache time of -1 keeps entries without expiry. Failed requests are retried up to 3
        // times. The common headers and params are empty.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .setCacheTime(-1)
                .setRetryCount(3)
                .addCommonHeaders(headers)
                .addCommonParams(params);
    }

    private void initShareUtils() {
        ShareConfig config = ShareConfig.instance()
                .qqId("")
                .wxId("YOUR_WX_APP_ID")
                .weiboId("")
                .weiboRedirectUrl("")
                .wxSecret("");

        ShareManager.init(config);
    }

    public List<Activity> getActList() {
        return actList;
    }

    public Activity getNowAct() {
        return nowAct;
    }

    /**
     * 跳转到LoginActivity 退出app
     */
    public void toLogin() {
        // Requires that some activity has been resumed, because nowAct supplies the package for
        // the component. NEW_TASK is needed because the start goes through the Application
        // context. The pass extra is set to false.
        Intent intent = new Intent();
        intent.putExtra("pass", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(nowAct, LoginActivity.class);
        startActivity(intent);
        // Finishes every activity tracked at this moment.
        exitApp();
    }

    public interface OnReLoginResultListener {
        void onSuccess();

        void onFail();
    }

    public void reLogin(OnReLoginResultListener listener) {
        // Reads the same prefs file and keys that AppConfig.setLoginData writes. If nothing was
        // stored, both values are empty strings and are still sent.
        String name = SPUtils.getInstance("ZHANG").getString("ZHANG", "");
        String pwd = decodePwd(SPUtils.getInstance("ZHANG").getString("MIMA", ""));
        Map<String, Object> map = new HashMap<>();
        map.put("username", name);
        map.put("password", pwd);
        map.put("deviceType", 2);
        // Only status 1 counts as success and re-saves the session. Any other status shows errDesc
        // and calls onFail. If the body or its data is empty, neither listener method is called.
        OkGoUtils.login(nowAct, map, new ApiRespCallBack<ApiResp<Login>>() {
            @Override
            public void onSuccess(Response<ApiResp<Login>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    if (response.body().getData().getStatus() == 1) {
                        Login login = response.body().getData();
                        // Passes the decoded password, which setLoginData encodes again, so the
                        // stored form stays URL-encoded.
                        AppConfig.setLoginData(context, login, name, pwd);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        MyToastUtils.showShort(response.body().getData().getErrDesc());
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<ApiResp<Login>> response) {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * Reverses the encoding applied when the password was saved: "p%40ss" becomes "p@ss" and "a+b"
     * becomes "a b". A malformed escape such as "%zz" throws IllegalArgumentException, and the
     * input is then returned unchanged.
     */
    public static String decodePwd(String pwd) {
        try {
            return URLDecoder.decode(pwd, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return pwd;
        }
    }

    /**
     * 重启app
     */
    public void restartApp() {
        // Relaunches the app through the package's launch intent, with a flag that asks the system
        // to clear the existing task.
        startActivity(IntentUtils.getLaunchAppIntent(getPackageName()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * 退出app
     */
    public void exitApp() {
        // finish() schedules destruction instead of running it inline, so the removal in
        // onActivityDestroyed happens after this loop rather than during it.
        for (Activity act : actList) {
            act.finish();
        }
    }

    public int getCurrentCmdType() {
        return currentCmdType;
    }

    public void setCurrentCmdType(int currentCmdType) {
        this.currentCmdType = currentCmdType;
    }

    public int getCurrentConnectType() {
        return currentConnectType;
    }

    public void setCurrentConnectType(int currentConnectType) {
        this.currentConnectType = currentConnectType;
    }
}
