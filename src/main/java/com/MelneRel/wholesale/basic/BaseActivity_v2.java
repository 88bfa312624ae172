/*
 * Older base screen built on the plain Activity. On creation it locks the screen to portrait, adds
 * itself to the application list, drops the title bar and opens the "DATE" preferences before
 * calling the subclass's initWidget. Clicks sent to this activity are passed on to widgetClick,
 * and the lifecycle callbacks record the current stage in activityState. getMessage sends a GET
 * below the api base URL with headers set by EncryptLib, and shows the given loading view while
 * the request runs.
 */
package com.MelneRel.wholesale.basic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;

import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.main.goods.model.EncryptLib;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public abstract class BaseActivity_v2 extends Activity implements OnClickListener {

    public static int version_code = 200;
    private static final int ACTIVITY_RESUME = 0;
    private static final int ACTIVITY_STOP = 1;
    private static final int ACTIVITY_PAUSE = 2;
    private static final int ACTIVITY_DESTROY = 3;
    private boolean mAllowFullScreen = true;
    public int activityState;
    SharedPreferences sharedPreferences_time;


    @Override
    public void onClick(View v) {
        // Subclasses set this activity as the click listener of their views, and every click then
        // reaches widgetClick.
        widgetClick(v);
    }

    public abstract void initWidget();

    public abstract void widgetClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//固定竖屏
        AllApplication.getInstance().addActivity(this);
        if (mAllowFullScreen) {
            // A window feature must be requested before any content is set, which is why this call
            // comes before initWidget.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        sharedPreferences_time = getSharedPreferences("DATE",
                Context.MODE_PRIVATE);
        // initWidget runs last, so sharedPreferences_time is already set when subclass setup code
        // uses it.
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // activityState holds the latest lifecycle stage: 0 resumed, 2 paused, 1 stopped, 3
        // destroyed.
        this.activityState = ACTIVITY_RESUME;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityState = ACTIVITY_STOP;
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityState = ACTIVITY_PAUSE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityState = ACTIVITY_DESTROY;
    }

    // The request is asynchronous, so the returned value is set only after the response arrives
    protected String getMessage(final LinearLayout animal_loading, String url, RequestParams params) {
        // A one-element array lets the anonymous handler store a result the enclosing method can
        // read, because captured locals must be effectively final.
        final String returnMessage[] = new String[1];

        AsyncHttpClient client = new AsyncHttpClient();
        EncryptLib.setHeader(client);
        client.get("http://api.wholesale.example/api/" + url, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        // The loading view is visible from onStart until onFinish, whether the
                        // request succeeds or fails.
                        animal_loading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        animal_loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(final String message) {
                        returnMessage[0] = message;
                    }

                }
        );
        return returnMessage[0];
    }
}
