/*
 * Shows the screen after a payment succeeded, filled from a SuccessBean passed in the extras.
 * onCreate binds the views first, then runs initVariables and bindData, and finally posts a
 * "SalesSuccess" MessageEvent on the default EventBus. bindData writes the formatted amount and a
 * payment summary, using getPaymentName to turn type codes into names. It then vibrates briefly
 * and asks the server for print data for the order. The buttons close the screen, open
 * BluetoothActivity with the order number, or reopen MainActivity on its sales query.
 */
package com.MelneRel.wholesale.main.sales.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.main.main.activity.MainActivity;
import com.MelneRel.wholesale.main.query.model.PrintResp;
import com.MelneRel.wholesale.main.sales.fragment.SalesFragment;
import com.MelneRel.wholesale.main.sales.model.SuccessBean;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.printbluetooh.BluetoothActivity;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.view.BrandTextView;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 开单成功页面
 *
 */
public class SalesSuccessActivity extends BaseActivity {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.tvAmount)
    BrandTextView tvAmount;
    @BindView(R.id.tvPayType)
    BrandTextView tvPayType;
    /**
     * Summary text built in bindData, either one "name · 收款成功" line or one "name: fee" line per
     * payment.
     */
    private String paymentType;
    /**
     * Filled by the getPrintData callback once the server returns non-empty data.
     */
    private PrintResp printData;
    /**
     * Read from the extras in initVariables; if that throws, the stack trace is printed and this
     * stays null.
     */
    private SuccessBean successBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sales_success);
        ButterKnife.bind(this);
        AllApplication.getInstance().addActivity(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        initVariables();
        bindData();
        // Posted only after the screen is filled, so subscribers receiving the "SalesSuccess" tag
        // run after bindData.
        EventBus.getDefault().post(new SalesFragment.MessageEvent("SalesSuccess"));
    }

    @Override
    protected void initVariables() {
        try {
            // The key "successBean" matches the bundle that SalesThirdActivity.createPay builds
            // before opening this screen.
            successBean = (SuccessBean) getData().getSerializable("successBean");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void bindData() {
        txtTopTitleCenterName.setText("收款成功");
        txtTitleRightName.setVisibility(View.GONE);
        tvAmount.setText(StringFormatUtils.formatPrice(successBean.getAmount()));
        // The payments are copied into a local list so the code below can index them by position.
        List<SuccessBean.payments> listPay = new ArrayList<>();
        listPay.addAll(successBean.getPayments());
        // Example: one payment of type 1 gives "现金 · 收款成功". A bean built by
        // SalesThirdActivity.createPay carries exactly one payment with no fee, so it lands here.
        if (listPay.size() == 1) {
            paymentType = getPaymentName(String.valueOf(listPay.get(0).getType())) + " · 收款成功";
        } else {
            paymentType = "";
            for (int i = 0; i < listPay.size(); i++) {
                // String.valueOf turns the type into the same string codes that getPaymentName
                // switches on.
                paymentType += getPaymentName(String.valueOf(listPay.get(i).getType())) + ": " + StringFormatUtils.formatPrice(listPay.get(i).getFee()) + "\n";
            }
        }
        tvPayType.setText(paymentType);
        try {
            // The 400 ms vibration runs on its own thread, and any exception from starting it is
            // ignored.
            new Thread(new Runnable() {
                public void run() {
                    //震动提示
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(400);
                }
            }).start();
        } catch (Exception e) {

        }
        // Without an order number, printData stays null.
        if (EmptyUtils.isNotEmpty(successBean.getOrderNo())) {
            getPrintData(successBean.getOrderNo());
        }
    }

    @OnClick({R.id.btnTopLeft, R.id.txtTitleRightName, R.id.btn_continue, R.id.btn_salelist})
    public void onViewClicked(View view) {
        Bundle bundle;
        Intent intent;
        switch (view.getId()) {
            // The back arrow and the continue button both just close this screen.
            case R.id.btnTopLeft:
            case R.id.btn_continue:
                finish();
                break;
            // Passes the order number as "saleID"; bindData hides this title button.
            case R.id.txtTitleRightName:
                bundle = new Bundle();
                bundle.putString("saleID", successBean.getOrderNo());
                intent2Activity(BluetoothActivity.class, bundle);
                break;
            case R.id.btn_salelist:
                // Reopens MainActivity with querySales=true, then closes this screen.
                intent = new Intent();
                intent.putExtra("querySales", true);
                intent.setClass(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 获取打印机相关的打印数据
     */
    private void getPrintData(String orderNo) {
        // The request carries only the order number, under the key "orderNo".
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        OkGoUtils.printInfo(this, map, new ApiRespCallBack<ApiResp<PrintResp>>() {
            @Override
            public void onSuccess(Response<ApiResp<PrintResp>> response) {
                // An empty data field leaves printData as it was.
                if (EmptyUtils.isNotEmpty(response.body().getData()))
                    printData = response.body().getData();
            }
        });
    }

    /**
     * Maps a payment type code to its display name. Any code not listed returns "". Codes 7 and
     * 101 give the same name, while 204 and 1204 give different ones.
     */
    private String getPaymentName(String payID) {
        String payName = "";
        switch (payID) {
            case "1":
                payName = "现金";
                break;
            case "2":
                payName = "银行卡";
                break;
            case "3":
                payName = "储值";
                break;
            case "4":
                payName = "计次";
                break;
            case "5":
                payName = "欠款";
                break;
            case "6":
                payName = "支付宝记账";
                break;
            case "7":
                payName = "支付宝";
                break;
            case "8":
                payName = "微信记账";
                break;
            case "9":
                payName = "京东支付";
                break;
            case "10":
                payName = "百度钱包";
                break;
            case "11":
                payName = "医保卡";
                break;
            case "12":
                payName = "团购";
                break;
            case "13":
                payName = "美团";
                break;
            case "14":
                payName = "饿了么";
                break;
            case "15":
                payName = "代金券";
                break;
            case "16":
                payName = "大众点评";
                break;
            case "101":
                payName = "支付宝";
                break;
            case "102":
                payName = "微信";
                break;
            case "103":
                payName = "银联二维码";
                break;
            case "1204":
                payName = "翼支付";
                break;
            case "204":
                payName = "翼支付记账";
                break;

        }
        return payName;
    }
}
