/*
 * Scans codes with a ZBar camera view and hands the decoded text back to whoever opened the
 * screen. A successful scan vibrates and beeps, then stores the text in the classification_goods
 * singleton. If the launching intent carries "data" or "bridge", the result goes back and the
 * screen closes. Otherwise recognition is re-armed so scanning continues. Recognition is started
 * only through START_SPOT messages to mHandlers, each arriving after a short delay. The back
 * action chooses where to go from the same launch extras.
 */
package com.MelneRel.wholesale.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.goods.activity.GoodsAddActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsEditActivity;
import com.MelneRel.wholesale.main.goods.model.classification_goods;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.RuntimePermUtils;
import com.MelneRel.wholesale.utils.Util;

public class CaptureActivity extends Activity implements QRCodeView.Delegate, View.OnClickListener {

    /**
     * Message code for mHandlers; each delivery calls startSpot to begin or resume recognition.
     */
    private static final int START_SPOT = 10003;
    private TextView return_back;
    private QRCodeView mQRCodeView;
    private MediaPlayer mp;
    private Context context;
    private Intent intentss;
    /**
     * True means the next tap on the light icon turns the flashlight on.
     */
    private boolean isLightOpen = true;
    private ImageView shanguangdeng_new;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        setContentView(R.layout.act_capture);
        context = this;
        intentss = getIntent();
        //扫描声音
        mp = MediaPlayer.create(this, R.raw.beep);
        mQRCodeView = (ZBarView) findViewById(R.id.zbarview);
        mQRCodeView.setDelegate(this);
        return_back = (TextView) findViewById(R.id.return_back);
        shanguangdeng_new = (ImageView) findViewById(R.id.shanguangdeng_new);

        return_back.setOnClickListener(this);
        shanguangdeng_new.setOnClickListener(this);

        // Without camera permission the screen shows a toast and closes. With it, preview starts
        // and recognition is scheduled 10 ms later.
        RuntimePermUtils.requestCameraPerm(context, new RuntimePermUtils.RuntimePermListener() {
            @Override
            public void onListener(boolean hasPerm) {
                if (!hasPerm) {
                    MyToastUtils.showShort("请允许相机权限");
                    finish();
                }  else {
                    mQRCodeView.startCamera();
                    mQRCodeView.showScanRect();
                    mHandlers.sendEmptyMessageDelayed(START_SPOT,10L);
                }
            }
        });
        // The scan style and a 100 ms START_SPOT are set up whether or not the permission callback
        // has run yet.
        mQRCodeView.changeToScanQRCodeStyle();
        mHandlers.sendEmptyMessageDelayed(START_SPOT, 100L);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop stops the camera, so it is restarted here each time the screen becomes visible
        // again, with recognition re-armed.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mHandlers.sendEmptyMessageDelayed(START_SPOT,10L);
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.return_back) {
            onBackPressed();
        }else if (v.getId() == R.id.shanguangdeng_new){
            // Tap one: the flag is true, so the light opens and the flag becomes false. Tap two:
            // the light closes and the flag is true again.
            if (isLightOpen) {
                isLightOpen = isLightOpen?false:true;
                mQRCodeView.openFlashlight();
            }else {
                isLightOpen = isLightOpen?false:true;
                mQRCodeView.closeFlashlight();
            }

        }

    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The 500 ms re-arm keeps scanning going when neither "data" nor "bridge" is present and
        // the screen stays open.
        vibrate();
        play();
        mHandlers.sendEmptyMessageDelayed(START_SPOT,500L);
       // The result is stored here on every path, including the paths that do not finish the
       // screen.
       classification_goods.instance().setOBJ(result);
        if (getIntent().hasExtra("data")){
            // "data" is checked first, so a caller that sends both extras gets RESULT_OK. "bridge"
            // callers get result code 101. The result is added to the launching intent itself.
            setResult(RESULT_OK,getIntent().putExtra("result",result));
            finish();
        }else if (getIntent().hasExtra("bridge")){
            setResult(101,getIntent().putExtra("result",result));
            finish();
        }
    }

    /**
     * Only START_SPOT is acted on; any other message code does nothing.
     */
    Handler mHandlers=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case START_SPOT:
                    mQRCodeView.startSpot();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // isDark为true时为环境光线过暗
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // 打开相机出错
    }

    private void play() {
        // Any failure while replacing or starting the player is printed and swallowed, so scan
        // handling goes on without a beep.
        try {
            // A fresh player is created for each beep; the old one is released before being replaced.
            mp.release();
            mp = MediaPlayer.create(this, R.raw.beep);
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onBackPressed() {
        // "data" callers leave through plain back navigation without a result being set here.
        // "bridge" callers get code 101 with an empty result.
        if (getIntent().hasExtra("data")){
            super.onBackPressed();
        }else if (getIntent().hasExtra("bridge")){
            setResult(101,getIntent().putExtra("result",""));
            finish();
        }else {
            // Default path: open GoodsEditActivity when "Code" equals "1". Open nothing when
            // "from" is present. Otherwise open GoodsAddActivity. Every route then closes this
            // screen, and any activity opened gets OBJ set to "0000".
            Intent intents = new Intent();
            intents.putExtra("OBJ", "0000");
            if ((intentss.hasExtra("Code")) && (intentss.getStringExtra("Code").equals("1"))) {
                intents.setClass(this, GoodsEditActivity.class);
                startActivity(intents);
                super.onBackPressed();
                return;
            }
            if (intentss.hasExtra("from")) {
                super.onBackPressed();
                return;
            }
            intents.setClass(this, GoodsAddActivity.class);
            startActivity(intents);
            super.onBackPressed();
        }
    }
}
