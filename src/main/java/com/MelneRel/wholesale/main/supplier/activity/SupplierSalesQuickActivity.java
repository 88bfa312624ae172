/*
 * Runs a quick payment to a supplier for an amount typed by the user, with no goods picked. On
 * confirm, the amount becomes a one-item cart, and a payment-type popup opens. The chosen type
 * first records an order on the server. The returned order number then drives a payment request. A
 * SUCCESS trade state opens the success screen, while FAILED shows a toast. The remark is edited
 * on a separate screen under request code 102. Request code 103 also returns a payment type
 * straight into the order-recording step.
 */
package com.MelneRel.wholesale.main.supplier.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.shareIns;
import com.MelneRel.wholesale.main.sales.activity.EditTextAreaActivity;
import com.MelneRel.wholesale.main.sales.model.BasicPay;
import com.MelneRel.wholesale.main.sales.model.BasicPayResp;
import com.MelneRel.wholesale.main.sales.model.PaymentType;
import com.MelneRel.wholesale.main.sales.model.RequestPay;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.main.sales.model.SalesRecordPost;
import com.MelneRel.wholesale.main.sales.model.SalesRecordResp;
import com.MelneRel.wholesale.main.sales.model.SuccessBean;
import com.MelneRel.wholesale.main.sales.widget.PayTypePopup;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.DialogUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SupplierSalesQuickActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.tvSupplierName)
    TextView tvSupplierName;
    @BindView(R.id.etPrice)
    EditText etPrice;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    /**
     * Supplier id and name come from the incoming data in initVariables and are later copied into
     * the order, the popup request and the success screen.
     */
    private String supplierId;

    private String supplierName;
    /**
     * Holds the single quick-sale item that getSalesRecordPost turns into order items; created
     * empty in bindData.
     */
    private List<SalesGoods> buyCartList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is fixed before super.onCreate so the screen starts in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_supplier_sales_quick);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception from closing the loading dialog is ignored so pausing never fails on it.
        try {
            DialogUtils.dismissLoading();
        } catch (Exception e) {
        }
    }


    @Override
    protected void initVariables() {
        // If reading the extras fails, the stack trace is printed and both supplier fields stay
        // null; the title setup below still runs.
        try {
            supplierId = getData().getString("supplierId");
            supplierName = getData().getString("supplierName");
            tvSupplierName.setText(supplierName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtTopTitleCenterName.setText("快速付款");
        txtTitleRightName.setVisibility(View.GONE);
    }

    @Override
    protected void bindData() {
        buyCartList = new ArrayList<>();
    }


    @OnClick({R.id.btnTopLeft, R.id.tvConfirm, R.id.rlRemark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft://返回
                this.finish();
                break;
            case R.id.tvConfirm://确认支付
                try {
                    SalesGoods salesGoods = new SalesGoods();
                    salesGoods.setName("快捷销售");
                    // The typed text goes through several format helpers into the stored price.
                    // Any exception thrown here, or later in this branch, is caught and ignored,
                    // so the tap then does nothing.
                    salesGoods.setPrice(StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(StringFormatUtils.formatDecimal2Double(etPrice.getText().toString().trim())))));
                    // Quantity is 1, so the item amount computed in getSalesRecordPost equals this
                    // price.
                    salesGoods.setNumber(1);
                    salesGoods.setProductPoint(true);
                    // quick payment holds a single item; drop any left from an earlier attempt
                    buyCartList.clear();
                    buyCartList.add(salesGoods);
                    // The popup opens only when the trimmed amount text is non-empty; otherwise a
                    // toast asks for the amount.
                    if (buyCartList.size() > 0 && StringFormatUtils.isNotEmpty(etPrice.getText().toString().trim())) {
                        paymentPop();
                    } else {
                        MyToastUtils.showShort("请输入收款金额");
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.rlRemark:
                Bundle bundleRemark = new Bundle();
                bundleRemark.putInt("EditType", 1);
                // The edit screen receives the current remark, its hint and a 50-character limit;
                // its result returns under code 102.
                bundleRemark.putInt("EditMaxLength", 50);
                bundleRemark.putString("EditStr", tvRemark.getText().toString());
                bundleRemark.putString("EditHintStr", tvRemark.getHint().toString());
                intent2ActivityForResult(EditTextAreaActivity.class, 102, bundleRemark);
                break;
        }
    }

    /**
     * 选择支付方式popup
     */
    private void paymentPop() {
        RequestPay requestPay = new RequestPay();
        // The popup gets the same amount text as a double, marked as a single (non-composite)
        // payment for this supplier.
        requestPay.setAmount(StringFormatUtils.formatDecimal2Double(etPrice.getText().toString().trim()));
        requestPay.setComposite(false);
        requestPay.setSupplierId(supplierId);
        final PayTypePopup payTypePopup = new PayTypePopup(mContext);
        // The chosen payment type goes straight into recordOrder, so the order is recorded only
        // after a type is picked.
        payTypePopup.showPopSupplier(requestPay, new PayTypePopup.OnPaymentChooseListener() {
            @Override
            public void onPaymentChoose(final PaymentType payment) {
                recordOrder(payment);
            }
        });
    }


    private void recordOrder(final PaymentType payment) {
        // The order must be recorded first because the payment step needs the order number from
        // this response.
        OkGoUtils.recordOrderSupplier(this, getSalesRecordPost(), new ApiRespCallBack<ApiResp<SalesRecordResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SalesRecordResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    // Nothing more happens when the body or its data is empty, so no payment is
                    // attempted.
                    if (EmptyUtils.isNotEmpty(response.body().getData())) {
                        BasicPay basicPay = new BasicPay();
                        basicPay.setOrderNo(response.body().getData().getOrderNo());
                        BasicPay.PaysBean paysBean = new BasicPay.PaysBean();
                        paysBean.setPt(payment.getTypeId());
                        // The amount paid comes from the chosen payment's money, not from the text
                        // field.
                        paysBean.setPa(StringFormatUtils.ItemOut(payment.getMoney()));
                        basicPay.setPays(paysBean);
                        createPay(basicPay);
                    }
                }
            }
        });
    }

    /**
     * 支付
     */
    private void createPay(final BasicPay basicPay) {
        OkGoUtils.createPaySupplier(this, basicPay, new ApiRespCallBack<ApiResp<BasicPayResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<BasicPayResp>> response) {
                // Only SUCCESS and FAILED are handled; any other trade state leaves the screen as
                // it is.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    if ("SUCCESS".equals(response.body().getData().getTradeState())) {
                        Bundle bundle = new Bundle();
                        SuccessBean successBean = new SuccessBean();
                        // The success amount is read again from the text field, so it reflects the
                        // field's value when the reply arrives.
                        successBean.setAmount(StringFormatUtils.formatDecimal2Double(etPrice.getText().toString().trim()));
                        // Supplier fields are set only when non-empty, leaving the bean's defaults
                        // otherwise.
                        if (EmptyUtils.isNotEmpty(supplierId))
                            successBean.setSupplierId(supplierId);
                        if (EmptyUtils.isNotEmpty(supplierName))
                            successBean.setSupplierName(supplierName);
                        List<SuccessBean.payments> paymentsList = new ArrayList<>();
                        // The success screen gets one payment entry carrying the type id sent in
                        // createPay.
                        SuccessBean.payments payMents = new SuccessBean.payments();
                        payMents.setType(basicPay.getPays().getPt());
                        paymentsList.add(payMents);
                        successBean.setPayments(paymentsList);

                        bundle.putSerializable("successBean", successBean);
                        intent2Activity(SupplierSalesSuccessActivity.class, bundle, true);
                    } else if ("FAILED".equals(response.body().getData().getTradeState())) {
                        // The server message is preferred; a generic retry toast is used when it
                        // is empty.
                        if (EmptyUtils.isEmpty(response.body().getData().getMessage())) {
                            MyToastUtils.showShort("支付失败，请重试");
                        } else {
                            MyToastUtils.showShort(response.body().getData().getMessage());
                        }
                    }
                }
            }
        });
    }


    //记录下单记录
    private SalesRecordPost getSalesRecordPost() {

        SalesRecordPost orderPost = new SalesRecordPost();
        orderPost.setSupplierId(supplierId);
        orderPost.setSupplierName(supplierName);
        // The holder is the user id kept in the shared shareIns.nsPack object.
        orderPost.setHolder(shareIns.nsPack.uID);
        orderPost.setRemark(tvRemark.getText().toString());
        // Order total uses the same amount text and helper chain as the item price.
        orderPost.setAmounts(StringFormatUtils.ItemOut(StringFormatUtils.formatDecimal2Double(etPrice.getText().toString().trim())));

        List<SalesRecordPost.ItemsBean> itemsBeanList = new ArrayList<>();
        SalesRecordPost.ItemsBean itemsBean;
        for (int i = 0; i < buyCartList.size(); i++) {
            itemsBean = new SalesRecordPost.ItemsBean();
            itemsBean.setPrice(buyCartList.get(i).getPrice());
            long price = buyCartList.get(i).getPrice();
            // Item amount is quantity times price; for example, quantity 1 and price 1250 give
            // 1250.
            itemsBean.setAmounts(new BigDecimal(buyCartList.get(i).getNumber()).longValue() * price);
            itemsBean.setQuantity(buyCartList.get(i).getNumber());
            // The quick item sets neither goods id nor SKU id, so these carry whatever SalesGoods
            // returns by default.
            itemsBean.setItemId(buyCartList.get(i).getGoodsId());
            itemsBean.setSkuId(buyCartList.get(i).getSkuId());
            itemsBean.setRemark("");
            itemsBean.setDisplay(buyCartList.get(i).getName());
            itemsBean.setSpec("");
            itemsBeanList.add(itemsBean);
        }
        orderPost.setItems(itemsBeanList);
        return orderPost;
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 103:
                // Code 103 proceeds only with RESULT_OK and a non-null intent.
                if (resultCode != RESULT_OK || data == null) break;
                String payType = data.getStringExtra("payType");
                // A missing payFee extra becomes 0, and that value is then sent as the payment
                // amount.
                double payFee = data.getDoubleExtra("payFee", 0);
                PaymentType paymentType = new PaymentType();
                paymentType.setTypeId(payType);
                paymentType.setMoney(payFee);
                recordOrder(paymentType);
                break;
            case 102:
                try {
                    // Code 102 does not check resultCode; a null intent throws here, the trace is
                    // printed, and the remark stays unchanged.
                    tvRemark.setText(data.getStringExtra("ResultStr"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
