/*
 * Base screen for the app. On creation it locks the screen to portrait, adds itself to the
 * application-wide activity list, hides the action bar and picks one of three text-size themes
 * from a stored preference. The navigation helpers put an optional Bundle under the "data" extra,
 * and getData reads it back on the target screen, so both sides must use these helpers. A Handler
 * that calls back into this activity is created in onCreate. In onDestroy it is cleared and
 * requests tagged with this activity are cancelled.
 */
package com.MelneRel.wholesale.basic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.SharedPrefsUtils;
import com.blankj.utilcode.util.EmptyUtils;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity implements Handler.Callback {
    /**
     * 上下文对象
     */
    protected Context mContext;
    /**
     * Handler处理器
     */
    protected Handler mHandler;

    //设置大小
    private int states = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//固定竖屏
        super.onCreate(savedInstanceState);
        mContext = this;
        // Messages sent to mHandler arrive in handleMessage, which returns false by default, so
        // subclasses override it to handle them.
        mHandler = new Handler(this);
        AllApplication.getInstance().addActivity(this);
        // If there is no action bar, the hide call fails and the exception is only logged, so
        // onCreate still finishes.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A stored size of 1, a missing size or a size that is not positive keeps the small theme.
        // A size of 2 selects the middle theme, and any other positive value, such as 3, selects
        // the big one.
        if (EmptyUtils.isNotEmpty(SharedPrefsUtils.getSize()) && SharedPrefsUtils.getSize() > 0) {
            states = SharedPrefsUtils.getSize();
        }

        if (1 == states) {
            setTheme(R.style.Default_TextSize_Small);

        } else if (2 == states) {
            setTheme(R.style.Default_TextSize_Middle);

        } else {
            setTheme(R.style.Default_TextSize_Big);
        }

    }

    /**
     * Activity跳转
     */
    public void intent2Activity(Class<?> clzz) {
        intent2Activity(clzz, null, false);
    }

    /**
     * Activity跳转
     */
    public void intent2Activity(Class<?> clzz, boolean isFinish) {
        intent2Activity(clzz, null, isFinish);
    }

    /**
     * Activity跳转
     */
    public void intent3Activity(Class<?> clzz, boolean isFinish) {
        intent3Activity(clzz, null, isFinish);
    }

    /**
     * Activity跳转
     */
    public void intent2Activity(Class<?> clzz, Bundle bundle) {
        intent2Activity(clzz, bundle, false);
    }

    /**
     * Activity跳转
     */
    public void intent3Activity(Class<?> clzz, Bundle bundle) {
        intent3Activity(clzz, bundle, false);
    }

    /**
     * Activity跳转
     */
    public void intent2Activity(Class<?> clzz, Bundle bundle, boolean isFinish) {
        // The bundle is wrapped under the "data" key, which is the key getData looks up on the
        // target screen.
        Intent intent = new Intent(mContext, clzz);
        if (bundle != null) {
            intent.putExtra("data", bundle);
        }
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    /**
     * Activity跳转
     */
    public void intent3Activity(Class<?> clzz, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(mContext, clzz);
        if (bundle != null) {
            intent.putExtra("data", bundle);
        }
        // If the target already runs in this task, the activities above it are finished and it
        // comes to the front, instead of a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//intent中使用该FLAG,则仅在stack中有intent指向的activity时才有效
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    /**
     * Activity跳转
     */
    public void intent2ActivityForResult(Class<?> clzz, int requestCode) {
        intent2ActivityForResult(clzz, requestCode, null);
    }

    /**
     * Activity跳转
     */
    public void intent2ActivityForResult(Class<?> clzz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(mContext, clzz);
        if (bundle != null) {
            intent.putExtra("data", bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 获取Intent的Bundle
     */
    protected Bundle getData() {
        // Never returns null: a missing extra or a failed lookup gives an empty Bundle, so callers
        // can read keys directly.
        Bundle bundle;
        try {
            bundle = getIntent().getBundleExtra("data");
        } catch (Exception e) {
            bundle = new Bundle();
        }
        if (bundle == null) bundle = new Bundle();
        return bundle;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 初始化变量
     */
    protected void initVariables() {
    }

    /**
     * 绑定数据和事件
     */
    protected void bindData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so none of them reaches the
        // activity after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        OkGoUtils.cancel(this);
        OkGoUtils.cancel(this);
    }
}
