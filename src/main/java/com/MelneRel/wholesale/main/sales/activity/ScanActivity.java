/*
 * Shows a live camera preview that decodes a barcode or QR code and returns the decoded text to
 * the calling screen in the "result" extra of the Intent. Creation binds the views, registers the
 * activity as the scanner's delegate, loads the beep sound and asks for camera permission; once
 * permission is granted, the camera starts and scanning begins. onStart posts a delayed START_SPOT
 * message, which handleMessage turns into startSpotAndShowRect, and onStop stops the camera. A
 * successful decode vibrates, plays the beep and finishes with RESULT_OK and the text. The back
 * key and the top-left button also finish with RESULT_OK but pass an empty string, so callers tell
 * a cancel apart by the empty value and not by the result code.
 */
package com.MelneRel.wholesale.main.sales.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.RuntimePermUtils;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;

/**
 * Implements the scanner view's delegate so that decoded text, brightness changes and camera-open
 * errors are delivered to this activity.
 */
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.zbarview)
    ZXingView mQRCodeView;
    @BindView(R.id.ivLight)
    ImageView ivLight;
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;

    /**
     * The what code of the delayed message that starts scanning; handleMessage acts on no other
     * code.
     */
    private static final int START_SPOT = 10001;
    /**
     * Flashlight state that ivLight toggles; it starts false, so the first tap turns the light on.
     */
    private boolean isOpenLight;
    /**
     * Beep player: created in initVariables and replaced with a new instance after each successful
     * scan.
     */
    private MediaPlayer mp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_scan);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        // Binding has to come before initVariables and bindData, because both use the bound views.
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the camera again each time the activity returns to the foreground, after onStop
        // has stopped it.
        mQRCodeView.startCamera();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every return to the visible state, so scanning restarts after each stop.
        startScan();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopScan();
    }

    @Override
    public void onPause() {
        super.onPause();
        mQRCodeView.startCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQRCodeView.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of zero means a held back key finishes the activity only
        // once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent mIntent = getIntent();
            // An empty result marks a cancel, because the result code is still RESULT_OK.
            mIntent.putExtra("result", "");
            setResult(RESULT_OK, mIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initVariables() {
        mQRCodeView.setDelegate(this);
        mp = MediaPlayer.create(mContext, R.raw.beep);
        // If permission is denied, a toast asks the user to allow the camera and scanning never
        // starts; if it is granted, the camera starts and scanning begins at once, without the 300
        // ms delay used by startScan.
        RuntimePermUtils.requestCameraPerm(this, new RuntimePermUtils.RuntimePermListener() {
            @Override
            public void onListener(boolean hasPerm) {
                if (!hasPerm) {
                    MyToastUtils.showShort("请允许相机权限");
                } else {
                    mQRCodeView.startCamera();
                    mQRCodeView.startSpotAndShowRect();
                }
            }
        });
    }

    @Override
    protected void bindData() {
        // The title asks the user to point the camera at the barcode, and the right-hand title is
        // hidden.
        txtTopTitleCenterName.setText("请将您的摄像头对准条码");
        txtTitleRightName.setVisibility(View.GONE);
    }

    @OnClick({R.id.btnTopLeft, R.id.ivLight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                Intent mIntent = getIntent();
                mIntent.putExtra("result", "");
                setResult(RESULT_OK, mIntent);
                finish();
                break;
            case R.id.ivLight:
                // Each tap switches the light and its icon to the opposite state, then stores the
                // new state so the next tap reverses it.
                if (isOpenLight) {
                    mQRCodeView.closeFlashlight();
                    ivLight.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_light_close));
                    isOpenLight = false;
                } else {
                    mQRCodeView.openFlashlight();
                    ivLight.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_light_open));
                    isOpenLight = true;
                }
                break;
        }
    }

    private void startScan() {
        // Removing pending messages first means repeated onStart calls leave only one START_SPOT
        // in the queue, which fires 300 ms later.
        mHandler.removeMessages(START_SPOT);
        mHandler.sendEmptyMessageDelayed(START_SPOT, 300);
    }

    private void stopScan() {
        mQRCodeView.stopCamera();
        // The scan frame stays on screen after the camera stops.
        mQRCodeView.showScanRect();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Gives 200 ms of vibration as tactile feedback that a code was read.
        vibrator.vibrate(200);
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The player is released and then replaced by a new one on a background thread.
                    // The mp field is swapped outside the main thread.
                    mp.release();
                    // A released MediaPlayer cannot be started again, so a new instance is built
                    // for each beep.
                    mp = MediaPlayer.create(mContext, R.raw.beep);
                    mp.start();
                }
            }).start();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // A null or empty decode leaves the activity open; only non-empty text is returned and
        // closes the screen.
        if (EmptyUtils.isNotEmpty(result)) {
            Intent mIntent = getIntent();
            mIntent.putExtra("result", result);
            setResult(RESULT_OK, mIntent);
            finish();
        }
    }

    /**
     * Brightness changes are ignored, so the flashlight never switches on by itself.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    /**
     * A failure to open the camera is ignored, so no message is shown.
     */
    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case START_SPOT:
                mQRCodeView.startSpotAndShowRect();
                break;
        }
        // Every message, START_SPOT included, is also passed to the base handler.
        return super.handleMessage(msg);
    }
}
