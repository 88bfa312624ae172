/*
 * A quick-collection screen that rings up a single ad-hoc item for the amount typed in etPrice,
 * with an optional customer and remark, and then takes payment. Confirm builds a one-item cart and
 * opens PayTypePopup for the amount. For a non-third-party method it records the order, takes the
 * returned order number into createPay, and on a SUCCESS trade state opens SalesSuccessActivity.
 * For a third-party method it hands the order and pay details to SalesThirdActivity and records
 * the order only when that screen returns a result. memberId and memberName are shared by all
 * these steps and are null while the sale is for a walk-in customer.
 */
package com.MelneRel.wholesale.main.sales.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.shareIns;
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

public class SalesQuickActivity extends BaseActivity {
    private static final int SELECT_MEMBER = 10001;

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.ivMemberArrow)
    ImageView ivMemberArrow;
    @BindView(R.id.tvMemberName)
    TextView tvMemberName;
    @BindView(R.id.ivMemberDeselect)
    ImageView ivMemberDeselect;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.etPrice)
    EditText etPrice;
    /**
     * Rebuilt on each confirm so it always holds exactly the one quick-sale item;
     * getSalesRecordPost turns it into order lines.
     */
    private List<SalesGoods> buyCartList;
    //会员id  姓名
    private String memberId, memberName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is locked before super.onCreate so the screen is not created in another
        // orientation first.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sales_quick);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Hides any loading dialog left open by a request when the screen goes to the
            // background; a failure here is ignored.
            DialogUtils.dismissLoading();
        } catch (Exception e) {
            //  忽略关闭加载框时的异常
        }
    }

    @Override
    protected void initVariables() {
        txtTopTitleCenterName.setText("快速收款");
        txtTitleRightName.setVisibility(View.GONE);

    }

    @Override
    protected void bindData() {
        buyCartList = new ArrayList<>();
    }

    @OnClick({R.id.btnTopLeft, R.id.tvConfirm, R.id.llMemberSelect, R.id.ivMemberDeselect, R.id.rlRemark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.tvConfirm:
                try {
                    SalesGoods itBuy = new SalesGoods();
                    itBuy.setName("快捷销售");

                    // The typed amount goes through several StringFormatUtils conversions and
                    // ItemOut to become the item's long price; an exception anywhere in this block
                    // is swallowed by the empty catch and the click ends with no message.
                    itBuy.setPrice(StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(StringFormatUtils.formatDecimal2Double(etPrice.getText().toString().trim())))));

                    // Quantity 1, so the order line amount equals the price.
                    itBuy.setNumber(1d);

                    itBuy.setProductPoint(true);
                    //  快速收款只含一件商品
                    buyCartList.clear();
                    buyCartList.add(itBuy);
                    // The list was just filled, so in practice this guard stops only an empty
                    // amount field, showing a prompt instead of opening the payment popup.
                    if (buyCartList.size() <= 0 || !StringFormatUtils.isNotEmpty(etPrice.getText().toString().trim())) {
                        MyToastUtils.showShort("请输入收款金额");
                        return;
                    }

                    paymentPop();

                } catch (Exception e) {
                }
                break;
            case R.id.llMemberSelect:

                // The result arrives in onActivityResult under SELECT_MEMBER.
                intent2ActivityForResult(SalesMemberActivity.class, SELECT_MEMBER);
                break;
            case R.id.ivMemberDeselect:
                // Resets to a walk-in sale: both values go null, the label shows the walk-in text
                // and the arrow icon replaces the clear icon.
                memberId = null;
                memberName = null;
                tvMemberName.setText("散客");
                ivMemberArrow.setVisibility(View.VISIBLE);
                ivMemberDeselect.setVisibility(View.GONE);
                break;
            case R.id.rlRemark:
                Bundle bundleRemark = new Bundle();
                bundleRemark.putInt("EditType", 1);
                // The editor screen is asked for type 1 text of at most 50 characters, seeded with
                // the current remark and hint; its result comes back under request code 102.
                bundleRemark.putInt("EditMaxLength", 50);
                bundleRemark.putString("EditStr", tvRemark.getText().toString());
                bundleRemark.putString("EditHintStr", tvRemark.getHint().toString());
                intent2ActivityForResult(EditTextAreaActivity.class, 102, bundleRemark);
                break;
        }
    }

    /**
     * 选择支付方式
     */
    private void paymentPop() {
        // A single, non-composite payment for the typed amount; memberId may be null for a walk-in
        // sale.
        RequestPay requestPay = new RequestPay();
        requestPay.setAmount(StringFormatUtils.formatDecimal2Double(etPrice.getText().toString().trim()));
        requestPay.setComposite(false);
        requestPay.setMemberId(memberId);
        new PayTypePopup(mContext).showPop(requestPay, new PayTypePopup.OnPaymentChooseListener() {
            @Override
            public void onPaymentChoose(PaymentType payment) {
                // Third-party methods defer recording the order until SalesThirdActivity returns;
                // other methods record it straight away.
                if (payment.isThirdParty()) {
                    //  第三方支付
                    thirdPay(payment);
                } else {
                    //  记录订单
                    recordOrder(payment);

                }
            }
        });
    }

    /**
     * 记录订单
     */

    private void recordOrder(final PaymentType payment) {
        // The order is built fresh from the current fields; only a response that carries data
        // continues to payment, otherwise nothing further happens here.
        OkGoUtils.recordOrder(this, getSalesRecordPost(), new ApiRespCallBack<ApiResp<SalesRecordResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SalesRecordResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    //  获取到订单号
                    BasicPay basicPay = new BasicPay();
                    // The server's order number links the payment to the order just recorded.
                    basicPay.setOrderNo(response.body().getData().getOrderNo());
                    BasicPay.PaysBean paysBean = new BasicPay.PaysBean();
                    paysBean.setPt(payment.getTypeId());
                    // The paid amount comes from the chosen payment, not from the amount field.
                    paysBean.setPa(StringFormatUtils.ItemOut(payment.getMoney()));
                    basicPay.setPays(paysBean);
                    createPay(basicPay);
                }
            }
        });
    }

    /**
     * 确认支付
     */
    private void createPay(final BasicPay basicPay) {
        // Only SUCCESS and FAILED trade states are acted on; any other state, or a response with
        // no data, leaves the user on this screen.
        OkGoUtils.createPay(this, basicPay, new ApiRespCallBack<ApiResp<BasicPayResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<BasicPayResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    if ("SUCCESS".equals(response.body().getData().getTradeState())) {
                        Bundle bundle = new Bundle();
                        SuccessBean successBean = new SuccessBean();
                        // The amount is re-read from the input field when the response arrives,
                        // and member fields are set only when a member was chosen.
                        successBean.setAmount(StringFormatUtils.formatDecimal2Double(etPrice.getText().toString().trim()));
                        if (EmptyUtils.isNotEmpty(memberId)) {
                            successBean.setMemberId(memberId);
                        }
                        if (EmptyUtils.isNotEmpty(memberName)) {
                            successBean.setMemberName(memberName);
                        }
                        List<SuccessBean.payments> paymentsList = new ArrayList<>();
                        SuccessBean.payments payMents = new SuccessBean.payments();
                        // The success page receives one payment entry whose type is the method
                        // sent in createPay.
                        payMents.setType(basicPay.getPays().getPt());
                        paymentsList.add(payMents);
                        successBean.setPayments(paymentsList);
                        bundle.putSerializable("successBean", successBean);
                        SalesQuickActivity.this.intent2Activity(SalesSuccessActivity.class, bundle, true);
                    } else if ("FAILED".equals(response.body().getData().getTradeState())) {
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

    /**
     * 第三方支付
     */
    private void thirdPay(PaymentType payment) {
        //跳转后传递
        Bundle bundle = new Bundle();
        //  支付
        BasicPay basicPay = new BasicPay();
        // Only the payment method and amount are set here; the order number is not yet known
        // because the order is recorded after the third-party screen returns.
        BasicPay.PaysBean paysBean = new BasicPay.PaysBean();
        paysBean.setPt(payment.getTypeId());
        paysBean.setPa(StringFormatUtils.ItemOut(payment.getMoney()));
        basicPay.setPays(paysBean);

        // Both objects are built now and passed through the bundle to the third-party screen.
        bundle.putSerializable("salesRecordPost", getSalesRecordPost());
        bundle.putSerializable("basicPay", basicPay);
        //  第三方支付跳转到收款界面
        intent2ActivityForResult(SalesThirdActivity.class, 103, bundle);
    }

    /**
     * 获得记录订单实体类
     */
    private SalesRecordPost getSalesRecordPost() {
        //  订单
        SalesRecordPost salesRecordPost = new SalesRecordPost();
        // Null member fields are passed through unchanged for a walk-in sale.
        salesRecordPost.setMemberId(memberId);
        salesRecordPost.setMemberName(memberName);
        salesRecordPost.setHolder(shareIns.nsPack.uID);
        salesRecordPost.setRemark(tvRemark.getText().toString());
        // The order total is taken from the amount field, separately from the item lines below.
        salesRecordPost.setAmounts(StringFormatUtils.ItemOut(StringFormatUtils.formatDecimal2Double(etPrice.getText().toString().trim())));

        List<SalesRecordPost.ItemsBean> itemsBeanList = new ArrayList<>();
        for (int i = 0; i < buyCartList.size(); i++) {
            SalesRecordPost.ItemsBean itemsBean = new SalesRecordPost.ItemsBean();
            itemsBean.setPrice(buyCartList.get(i).getPrice());
            long price = buyCartList.get(i).getPrice();
            // The quantity is truncated to a whole number before multiplying; with price P and
            // quantity 1.0 the line amount is P × 1 = P, while a quantity of 2.5 would give P × 2.
            itemsBean.setAmounts(price * new BigDecimal(buyCartList.get(i).getNumber()).longValue());
            itemsBean.setQuantity(buyCartList.get(i).getNumber());
            itemsBean.setItemId(buyCartList.get(i).getGoodsId());
            itemsBean.setSkuId(buyCartList.get(i).getSkuId());
            itemsBean.setRemark("");
            itemsBean.setDisplay(buyCartList.get(i).getName());
            itemsBean.setSpec("");
            itemsBeanList.add(itemsBean);
        }
        salesRecordPost.setItems(itemsBeanList);
        return salesRecordPost;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_MEMBER:
                // A cancelled pick leaves the current member unchanged.
                if (resultCode == RESULT_OK) {
                    memberId = data.getStringExtra("memberId");
                    memberName = data.getStringExtra("memberName");
                    tvMemberName.setText(memberName);
                    ivMemberArrow.setVisibility(View.GONE);
                    ivMemberDeselect.setVisibility(View.VISIBLE);
                }
                break;
            case 102:
                try {
                    // A cancelled editor may return no intent; the resulting exception is caught
                    // and the remark keeps its old text.
                    tvRemark.setText(data.getStringExtra("ResultStr"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 103:
                //  返回时未带数据则不记录订单
                if (data == null) {
                    break;
                }
                // The method and amount that the third-party screen returns replace the ones
                // chosen in the popup and are used to record the order.
                String payType = data.getStringExtra("payType");
                // A missing payFee extra is read as 0.0.
                double payFee = data.getDoubleExtra("payFee", 0.0d);
                PaymentType payment = new PaymentType();
                payment.setTypeId(payType);
                payment.setMoney(payFee);
                // This goes through recordOrder and createPay, the same as a non-third-party
                // payment.
                recordOrder(payment);
                //  第三方支付成功  跳转成功页
                break;
        }
    }
}
