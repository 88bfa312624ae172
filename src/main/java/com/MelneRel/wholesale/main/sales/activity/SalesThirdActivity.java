/*
 * Handles the scan-to-pay step of a sale. It shows the amount from a BasicPay and opens the camera
 * to read the customer's payment code. A successful scan stores the code as the auth of
 * basicPay.getPays(). recordOrder then posts salesRecordPost and copies the returned order number
 * into basicPay, and createPay submits basicPay. A "SUCCESS" result opens SalesSuccessActivity; a
 * "FAILED" result or a network error reopens the camera for another scan. A 60-second countdown
 * started at the scan shows an overlay and opens SalesFailActivity when it runs out. The right
 * title button instead returns a record-only result to the caller.
 */
package com.MelneRel.wholesale.main.sales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.main.sales.model.BasicPay;
import com.MelneRel.wholesale.main.sales.model.BasicPayResp;
import com.MelneRel.wholesale.main.sales.model.SalesRecordPost;
import com.MelneRel.wholesale.main.sales.model.SalesRecordResp;
import com.MelneRel.wholesale.main.sales.model.SuccessBean;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.DialogUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.RuntimePermUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.view.BrandTextView;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 开单第三步扫码收款页面
 *
 */
public class SalesThirdActivity extends BaseActivity implements QRCodeView.Delegate {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.txtTitleName)
    TextView txtTitleName;
    @BindView(R.id.txt_money)
    BrandTextView txtMoney;
    @BindView(R.id.ViewBac)
    View ViewBac;
    @BindView(R.id.zbarview)
    ZBarView mQRCodeView;
    /**
     * Message code handled by mHandlers, which starts code recognition on the ZBarView.
     */
    private final static int START_SPOT = 10003;


    /**
     * The order to record, read from the extras under "salesRecordPost" and posted by recordOrder.
     */
    private SalesRecordPost salesRecordPost;
    /**
     * The payment request. Its pt code picks the title and the record-only code, while its auth
     * and orderNo are filled in during the scan flow.
     */
    private BasicPay basicPay;
    /**
     * Non-null from the first scan onward; onStop cancels and clears it.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sales_third);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startScan();
    }

    /**
     * Cancelling the countdown here stops onFinish from opening SalesFailActivity once this screen
     * has left the foreground.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        stopScan();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ZBarView's resources along with the activity.
        mQRCodeView.onDestroy();
    }

    @Override
    protected void initVariables() {
        // If reading either extra throws, the trace is printed, and bindData and the title button
        // skip the basicPay-dependent parts through their empty checks.
        try {
            salesRecordPost = (SalesRecordPost) getData().getSerializable("salesRecordPost");
            basicPay = (BasicPay) getData().getSerializable("basicPay");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindData() {
        txtTitleName.setVisibility(View.GONE);
        txtTopTitleCenterName.setText("移动收款");
        txtTitleRightName.setVisibility(View.VISIBLE);
        txtTitleRightName.setText("仅记账");
        if (EmptyUtils.isNotEmpty(basicPay)) {
            // Codes 101, 102 and 1204 get their own titles; any other code keeps "移动收款".
            if ("101".equals(basicPay.getPays().getPt())) {
                txtTopTitleCenterName.setText("支付宝收款");
            } else if ("102".equals(basicPay.getPays().getPt())) {
                txtTopTitleCenterName.setText("微信收款");
            } else if ("1204".equals(basicPay.getPays().getPt())) {
                txtTopTitleCenterName.setText("翼支付收款");
            }
            // The pa value is passed through unloadPrice and then formatPrice2 with an empty
            // prefix.
            txtMoney.setText(StringFormatUtils.formatPrice2("", StringFormatUtils.unloadPrice(basicPay.getPays().getPa())));
        }
        mQRCodeView.setDelegate(this);
        RuntimePermUtils.requestCameraPerm(mContext, new RuntimePermUtils.RuntimePermListener() {
            @Override
            public void onListener(boolean b) {
                // If the camera permission is denied, only a toast is shown and the camera is
                // never opened.
                if (b == false) {
                    MyToastUtils.showShort("请允许相机权限");
                } else {
                    mQRCodeView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
                    mQRCodeView.showScanRect();
                    // Recognition starts through mHandlers 10 ms after the preview opens.
                    mHandlers.sendEmptyMessageDelayed(START_SPOT, 10);
                }
            }
        });

    }

    @OnClick({R.id.btnTopLeft, R.id.txtTitleRightName, R.id.btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.txtTitleRightName:
                // Maps the scan-pay code to its record-only code: 101 becomes 6, 1204 becomes 204,
                // and every other code becomes 8. For example, pt "102" returns payType "8". These
                // match names in SalesSuccessActivity.getPaymentName. The launching intent is
                // reused as the result, with payFee taken from pa. If basicPay is empty, the
                // button does nothing.
                if (EmptyUtils.isNotEmpty(basicPay)) {
                    String payID;
                    if (basicPay.getPays().getPt().equals("101")) {
                        payID = "6";
                    } else if ("1204".equals(basicPay.getPays().getPt())) {
                        payID = "204";
                    } else {
                        payID = "8";
                    }
                    Intent mIntent = getIntent();
                    mIntent.putExtra("payType", payID);
                    mIntent.putExtra("payFee", StringFormatUtils.unloadPrice(basicPay.getPays().getPa()));
                    setResult(RESULT_OK, mIntent);
                    finish();
                }

                break;
            case R.id.btn_code:
                MyToastUtils.showShort("暂未开放");
                break;
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The sound plays on every scan callback, even when the result is empty.
        Util.playvoice(mContext);
        if (EmptyUtils.isNotEmpty(result)) {
            // The camera is stopped before any request so that no second code is read while this
            // one is processed.
            stopScan();
            if (EmptyUtils.isNotEmpty(basicPay)) {
                basicPay.getPays().setAuth(result);
                recordOrder();
            }
            // The countdown starts even when basicPay is empty, so SalesFailActivity opens 60 s
            // later in that case.
            addtimes();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean b) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    //记账
    private void recordOrder() {
        OkGoUtils.recordOrder(this, salesRecordPost, new ApiRespCallBack<ApiResp<SalesRecordResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SalesRecordResp>> response) {
                // createPay runs only after the order is recorded and has an order number.
                // Otherwise nothing more happens, and the countdown keeps running.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    basicPay.setOrderNo(response.body().getData().getOrderNo());
                    createPay(basicPay);
                }
            }
        });
    }

    //支付
    private void createPay(BasicPay basicPay) {
        OkGoUtils.createPay(this, basicPay, new ApiRespCallBack<ApiResp<BasicPayResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<BasicPayResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    // On "SUCCESS", the SuccessBean gets the response amount and order number, any
                    // member id and name, and one payment holding only the pt code.
                    if ("SUCCESS".equals(response.body().getData().getTradeState())) {
                        Bundle bundle = new Bundle();
                        SuccessBean successBean = new SuccessBean();
                        successBean.setAmount(StringFormatUtils.unloadPrice(response.body().getData().getAmount()));
                        if (EmptyUtils.isNotEmpty(salesRecordPost.getMemberId()))
                            successBean.setMemberId(salesRecordPost.getMemberId());
                        if (EmptyUtils.isNotEmpty(salesRecordPost.getMemberName()))
                            successBean.setMemberName(salesRecordPost.getMemberName());
                        List<SuccessBean.payments> paymentsList = new ArrayList<>();
                        SuccessBean.payments payMents = new SuccessBean.payments();
                        payMents.setType(basicPay.getPays().getPt());
                        paymentsList.add(payMents);
                        successBean.setPayments(paymentsList);
                        successBean.setOrderNo(response.body().getData().getOrderNo());
                        bundle.putSerializable("successBean", successBean);
                        intent2Activity(SalesSuccessActivity.class, bundle, true);
                    } else if ("FAILED".equals(response.body().getData().getTradeState())) {
                        if (EmptyUtils.isEmpty(response.body().getData().getMessage())) {
                            MyToastUtils.showShort("支付失败，请重试");
                        } else {
                            MyToastUtils.showShort(response.body().getData().getMessage());
                        }
                        // The camera stopped in onScanQRCodeSuccess is reopened and recognition
                        // restarts after 200 ms.
                        mQRCodeView.startCamera();
                        mQRCodeView.showScanRect();
                        mHandlers.sendEmptyMessageDelayed(START_SPOT, 200);
                        if (timer != null) {
                            timer.cancel();
                        }
                        // Hides the countdown overlay so the reopened scanner can be seen.
                        ViewBac.setVisibility(View.GONE);
                        findViewById(R.id.Relaing).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Response<ApiResp<BasicPayResp>> response) {
                // After the base error handling, it undoes the waiting state like the "FAILED"
                // branch and asks for a new scan.
                super.onError(response);
                if (timer != null) {
                    timer.cancel();
                }
                ViewBac.setVisibility(View.GONE);
                findViewById(R.id.Relaing).setVisibility(View.GONE);
                mQRCodeView.startCamera();
                mQRCodeView.showScanRect();
                mHandlers.sendEmptyMessageDelayed(START_SPOT, 200);
                MyToastUtils.showShort("请重新扫码");

            }
        });
    }

    /**
     * Starts the 60-second wait that follows a scan.
     */
    private void addtimes() {
        /**
         * 扫码支付后的等待倒计时
         */
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 每次计时一秒 回调此方法
                ViewBac.setVisibility(View.VISIBLE);
                // On each one-second tick, the overlay is shown at alpha 120 of 255, and the
                // seconds left are truncated by integer division: 42300 ms left shows "42 s".
                ViewBac.getBackground().setAlpha(120);
                findViewById(R.id.Relaing).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txtcountdown)).setText((millisUntilFinished / 1000) + " s");
            }

            // 计时完成时  回调此方法
            @Override
            public void onFinish() {
                // When time runs out, the overlay and loading dialog are dismissed and
                // SalesFailActivity opens with the current title as "from". This screen stays in
                // the back stack.
                ViewBac.setVisibility(View.GONE);
                findViewById(R.id.Relaing).setVisibility(View.GONE);
                DialogUtils.dismissLoading();
                Intent intent = new Intent();
                intent.putExtra("from", txtTopTitleCenterName.getText().toString());
                intent.setClass(mContext, SalesFailActivity.class);
                startActivity(intent);
            }
        }.start(); //开始执行
    }

    private void startScan() {
        // Removing the pending START_SPOT first means repeated onStart calls leave only one queued
        // message, due 300 ms later.
        mHandler.removeMessages(START_SPOT);
        mHandler.sendEmptyMessageDelayed(START_SPOT, 300);
    }

    private void stopScan() {
        // Stops the camera preview and keeps the scan frame shown.
        mQRCodeView.stopCamera();
        mQRCodeView.showScanRect();
    }

    /**
     * A Handler created during construction, so it runs messages on the thread that built the
     * activity. START_SPOT starts recognition and shows the scan frame.
     */
    Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case START_SPOT:
                    mQRCodeView.startSpotAndShowRect();
                    break;
            }
            super.handleMessage(message);
        }
    };
}
