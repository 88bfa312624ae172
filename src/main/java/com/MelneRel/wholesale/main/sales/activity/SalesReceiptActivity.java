/*
 * Shows the checkout screen for a cart passed in the launch extras: it lists the goods, totals
 * their quantity and price, and lets a permitted user type a price reduction before payment. The
 * receipt button edits the existing order when the first cart item carries an order number;
 * otherwise it opens a payment-type popup. Offline choices create or edit the order. Third-party
 * choices go through SalesThirdActivity, whose result then creates the order. A created order is
 * paid through createPay, and a SUCCESS trade state opens SalesSuccessActivity. The fields amount,
 * editAmount and couponMap are shared between bindData, handleMessage and getSalesRecordPost.
 */
package com.MelneRel.wholesale.main.sales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.common.shareIns;
import com.MelneRel.wholesale.main.query.activity.QueryDetailActivity;
import com.MelneRel.wholesale.main.sales.adapter.SalesReceiptAdapter;
import com.MelneRel.wholesale.main.sales.fragment.SalesFragment;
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
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *  描述：销售详情页面
 */
public class SalesReceiptActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.rvGoods)
    RecyclerView rvGoods;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvMoney)
    ParfoisDecimalTextView tvMoney;
    @BindView(R.id.tvOperator)
    TextView tvOperator;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.etEditPrice)
    EditText etEditPrice;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.tvAmount)
    ParfoisDecimalTextView tvAmount;

    private SalesReceiptAdapter receiptAdapter;
    /**
     * The message code for the debounced price edit. The text watcher posts it and handleMessage
     * consumes it.
     */
    private static final int EDIT_PRICE = 10002;
    private List<SalesGoods> buyCartList;//购物车的集合
    /**
     * Holds equity entries keyed by type. Only key "1" is used, for the manual price reduction,
     * and getSalesRecordPost sends the map as equities when it is not empty.
     */
    private Map<String, Object> couponMap;//优惠券
    /**
     * The undiscounted total read back from tvAmount in bindData. The receivable shown is always
     * computed as amount minus editAmount, so amount itself never changes after binding.
     */
    private double amount;//应收总金额
    /**
     * The reduction typed into etEditPrice, clamped so it never exceeds amount. It is 0 when the
     * field is empty or unparsable.
     */
    private double editAmount;//改价
    private String memberId; // 会员卡ID
    private String memberName; // 会员卡名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sales_receipt);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        // initVariables must run before bindData, because bindData uses the list and adapter it
        // creates.
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        //初始化
        buyCartList = new ArrayList<>();
        couponMap = new HashMap<>();
        try {
            memberId = getData().getString("memberId");
            memberName = getData().getString("memberName");
            // A missing or wrongly typed extra makes this line throw, which shows a toast and
            // calls finish(). finish() does not return early, so the adapter below is still built
            // and bindData still runs on whatever the list holds.
            buyCartList.addAll((List<SalesGoods>) getData().getSerializable("buyCartList"));//购物车的集合
        } catch (Exception e) {
            e.printStackTrace();
            MyToastUtils.showShort("购物车数据有误！");
            finish();
        }
        receiptAdapter = new SalesReceiptAdapter(buyCartList);
    }

    @Override
    protected void bindData() {
        //标题数据展示
        txtTopTitleCenterName.setText(getResources().getText(R.string.Open_bill_btn_Check));
        txtTitleRightName.setVisibility(View.GONE);

        //商品展示
        rvGoods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvGoods.setAdapter(receiptAdapter);
        //全部按钮是否可见
        if (buyCartList.size() > 3) {
            receiptAdapter.setItemCount(3);
            tvAll.setVisibility(View.VISIBLE);
        } else {
            receiptAdapter.setItemCount(-1);
            tvAll.setVisibility(View.GONE);
        }
        // 合计数量
        double number = 0;
        // Quantities are summed as doubles, so fractional multi-unit quantities are kept. For
        // example, 2 and 1.5 give 3.5.
        for (SalesGoods bean : buyCartList) {
            number = number + bean.getMultiQuantity();
        }
        tvNumber.setText("共" + StringFormatUtils.formatDouble(number) + "件商品  本单合计");
        // 合计价格
        double money = 0;
        // Each line contributes its formatted discounted price times its quantity. For example,
        // items at 2.5 × 4 and 10 × 1 give 20, shown both as the order total and as the initial
        // receivable.
        for (int i = 0; i < buyCartList.size(); i++) {
            double multiquantity = buyCartList.get(i).getMultiQuantity();
            double dctprice = StringFormatUtils.formatQuantity4(buyCartList.get(i).getDctprice());
            money = money + dctprice * multiquantity;
        }
        tvMoney.setDecimalValue(money);
        //应收 合计金额
        tvAmount.setDecimalValue(money);
        // The value is read back from the view rather than from money, so later arithmetic starts
        // from the value the view holds.
        amount = tvAmount.getDecimalValue();
        // 操作人
        tvOperator.setText(shareIns.nsPack.accName);

        etEditPrice.addTextChangedListener(new MyTextWatcher(etEditPrice, ivClear) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Removing the pending message before posting a new one restarts the 500 ms delay
                // on each keystroke. The reduction is therefore recomputed only once typing
                // pauses.
                mHandler.removeMessages(EDIT_PRICE);
                mHandler.sendEmptyMessageDelayed(EDIT_PRICE, 500);
            }
        });
        // Without this permission the field is disabled, so editAmount stays 0 and no reduction
        // entry is ever added to couponMap.
        if (AppRunCache.containsPermissions("orders.orders.modify-order.order-effect-fee")) {
            //具有改价权限
            etEditPrice.setEnabled(true);
        } else {
            etEditPrice.setEnabled(false);
        }
    }

    @OnClick({R.id.btnTopLeft, R.id.tvAll, R.id.rlRemark, R.id.tvReceipt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.rlRemark:
                //备注
                Bundle bundleRemark = new Bundle();
                bundleRemark.putInt("EditType", 1);
                bundleRemark.putInt("EditMaxLength", 50);
                bundleRemark.putString("EditStr", tvRemark.getText().toString());
                bundleRemark.putString("EditHintStr", tvRemark.getHint().toString());
                // Request code 102 is matched in onActivityResult, which copies the returned
                // ResultStr into tvRemark.
                intent2ActivityForResult(EditTextAreaActivity.class, 102, bundleRemark);
                break;
            case R.id.tvAll:
                // The toggle is driven by the label text. 查看全部 expands the list to all rows, and
                // any other label collapses it back to three.
                if ("查看全部".equals(tvAll.getText().toString())) {
                    receiptAdapter.setItemCount(-1);
                    tvAll.setText("收起");
                } else {
                    receiptAdapter.setItemCount(3);
                    tvAll.setText("查看全部");
                }
                break;
            case R.id.tvReceipt://收款
                // A non-empty order number on the first cart item marks an existing order. It is
                // edited straight away with no payment popup, and the isNotEmpty check on the list
                // guards get(0) against an empty cart.
                if (EmptyUtils.isNotEmpty(buyCartList)
                        && EmptyUtils.isNotEmpty(buyCartList.get(0).getOrderNo())) {
                    recordEdit(null, buyCartList.get(0).getOrderNo());
                } else {
                    paymentPop();
                }
                break;
        }
    }

    /**
     * 创建订单
     */
    private void recordOrder(final PaymentType payment) {
        // An empty order string leaves the order number unset, so the server creates a new order.
        // Only after that succeeds is the payment posted, using the returned order number together
        // with the chosen type and amount.
        OkGoUtils.recordOrder(this, getSalesRecordPost(""), new ApiRespCallBack<ApiResp<SalesRecordResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SalesRecordResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body())
                        && EmptyUtils.isNotEmpty(response.body().getData())) {
                    BasicPay basicPay = new BasicPay();
                    basicPay.setOrderNo(response.body().getData().getOrderNo());
                    BasicPay.PaysBean paysBean = new BasicPay.PaysBean();
                    paysBean.setPt(payment.getTypeId());
                    paysBean.setPa(StringFormatUtils.ItemOut(payment.getMoney()));
                    basicPay.setPays(paysBean);
                    createPay(basicPay);
                }
            }
        });
    }

    /**
     * 修改订单
     */
    private void recordEdit(final PaymentType payment, final String orderN) {
        // Sends the cart under the given order number. On success it opens that order's detail
        // page, posts a SalesSuccess event for SalesFragment listeners and closes this screen.
        OkGoUtils.recordEdit(this, getSalesRecordPost(orderN), new ApiRespCallBack<ApiResp<SalesRecordResp>>(true) {
            @Override
            public void onSuccess(final Response<ApiResp<SalesRecordResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    MyToastUtils.showShort("订单修改成功");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderNo", orderN);
                    intent2Activity(QueryDetailActivity.class, bundle);
                    EventBus.getDefault().post(new SalesFragment.MessageEvent("SalesSuccess"));
                    finish();
                }
            }
        });
    }

    /**
     * 收款提交
     */
    private void createPay(final BasicPay basicPay) {
        OkGoUtils.createPay(SalesReceiptActivity.this, basicPay, new ApiRespCallBack<ApiResp<BasicPayResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<BasicPayResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body())
                        && EmptyUtils.isNotEmpty(response.body().getData())) {
                    // Only SUCCESS and FAILED are handled, and any other trade state leaves the
                    // screen unchanged. The success page receives the reduced receivable from
                    // tvAmount, the member fields when present, and a single payment entry typed
                    // from the posted pay type.
                    if ("SUCCESS".equals(response.body().getData().getTradeState())) {
                        //往跳转页面传输数据
                        Bundle bundle = new Bundle();

                        //组装成跳转成功的页面
                        SuccessBean successBean = new SuccessBean();
                        successBean.setAmount(tvAmount.getDecimalValue());
                        if (EmptyUtils.isNotEmpty(memberId)) {
                            successBean.setMemberId(memberId);
                        }
                        if (EmptyUtils.isNotEmpty(memberName)) {
                            successBean.setMemberName(memberName);
                        }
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
                    }
                }
            }
        });
    }

    /**
     * 支付方式弹窗
     */
    private void paymentPop() {
        RequestPay requestPay = new RequestPay();
        // The popup is asked to pay the current receivable, which already has the manual reduction
        // applied, as a single non-composite payment.
        requestPay.setAmount(tvAmount.getDecimalValue());
        requestPay.setComposite(false);
        requestPay.setMemberId(memberId);
        PayTypePopup typePopup = new PayTypePopup(mContext);
        typePopup.showPop(requestPay, new PayTypePopup.OnPaymentChooseListener() {
            @Override
            public void onPaymentChoose(PaymentType payment) {
                // Third-party payments leave this screen first, and the order is created only when
                // SalesThirdActivity returns a result. Other payment types create or edit the
                // order here.
                if (payment.isThirdParty()) {
                    //第三方支付
                    thirdPay(payment);
                } else {
                    if (EmptyUtils.isNotEmpty(buyCartList)
                            && EmptyUtils.isNotEmpty(buyCartList.get(0).getOrderNo())) {
                        recordEdit(payment, buyCartList.get(0).getOrderNo());
                    } else {
                        recordOrder(payment);
                    }
                }
            }
        });
    }

    /**
     * 第三方支付
     *
     * @param payment 支付方式
     */
    private void thirdPay(PaymentType payment) {
        Bundle bundle = new Bundle();
        BasicPay basicPay = new BasicPay();
        BasicPay.PaysBean paysBean = new BasicPay.PaysBean();
        paysBean.setPt(payment.getTypeId());
        paysBean.setPa(StringFormatUtils.ItemOut(payment.getMoney()));
        basicPay.setPays(paysBean);
        // The order payload is built now, with no order number, and handed over together with the
        // payment so the third-party screen has both. Its result comes back under request code
        // 103.
        bundle.putSerializable("salesRecordPost", getSalesRecordPost(""));
        bundle.putSerializable("basicPay", basicPay);
        intent2ActivityForResult(SalesThirdActivity.class, 103, bundle);
    }


    /**
     * 对Item数据进行封装用于前端请求
     *
     * @return 订单提交数据
     */
    private SalesRecordPost getSalesRecordPost(String order) {
        SalesRecordPost salesRecordPost = new SalesRecordPost();
        // An empty order string (from recordOrder and thirdPay) leaves the order number unset. A
        // non-empty one (from recordEdit) targets that existing order.
        if (EmptyUtils.isNotEmpty(order)) {
            salesRecordPost.setOrderNo(order);
        }
        salesRecordPost.setMemberId(memberId);
        salesRecordPost.setMemberName(memberName);
        salesRecordPost.setHolder(shareIns.nsPack.uID);
        salesRecordPost.setRemark(tvRemark.getText().toString());
        // The order total posted is the reduced receivable from tvAmount, not the sum of the line
        // amounts. Any reduction is also described separately in equities.
        salesRecordPost.setAmounts(StringFormatUtils.ItemOut(tvAmount.getDecimalValue().doubleValue()));
        List<SalesRecordPost.ItemsBean> itemsBeanList = new ArrayList<>();
        for (int i = 0; i < buyCartList.size(); i++) {
            SalesRecordPost.ItemsBean itemsBean = new SalesRecordPost.ItemsBean();
            itemsBean.setPrice(buyCartList.get(i).getDctprice());
            // Line amount: the price (long units) times the quantity posted, rounded.
            itemsBean.setAmounts(Math.round(buyCartList.get(i).getDctprice() * buyCartList.get(i).getMultiQuantity()));
            itemsBean.setQuantity(buyCartList.get(i).getMultiQuantity());
            itemsBean.setItemId(buyCartList.get(i).getGoodsId());
            itemsBean.setSkuId(buyCartList.get(i).getSkuId());
            itemsBean.setRemark("");
            itemsBean.setDisplay(buyCartList.get(i).getName());
            itemsBean.setSpec("");
            // When price tickets exist, the unit comes from the checked ticket. If several are
            // checked the last one wins, and if none is checked the unit id is left unset.
            if (EmptyUtils.isNotEmpty(buyCartList.get(i).getPriceTickets())) {
                //说明大小单位存在
                for (int j = 0; j < buyCartList.get(i).getPriceTickets().size(); j++) {
                    if (buyCartList.get(i).getPriceTickets().get(j).isChecked()) {
                        itemsBean.setUnitId(buyCartList.get(i).getPriceTickets().get(j).getUnitId());
                    }
                }
            } else {
                itemsBean.setUnitId(buyCartList.get(i).getUnitId());
            }
            itemsBeanList.add(itemsBean);
        }
        salesRecordPost.setItems(itemsBeanList);

        // couponMap only ever holds the manual reduction under key "1", so equities are sent only
        // while a reduction is in effect.
        if (EmptyUtils.isNotEmpty(couponMap)) {
            salesRecordPost.setEquities(couponMap);
        }
        return salesRecordPost;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case EDIT_PRICE: //改价
                // Clearing the field drops the reduction entry. Falling through to the shared
                // update then restores the full amount, since editAmount is 0.
                if (EmptyUtils.isEmpty(etEditPrice.getText().toString().trim())) {
                    editAmount = 0;
                    couponMap.remove("1");
                } else {
                    // parseDouble throws on text such as "." or "-"; such partial input counts as no edit.
                    try {
                        editAmount = Double.parseDouble(etEditPrice.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        editAmount = 0;
                        couponMap.remove("1");
                        tvAmount.setDecimalValue(amount);
                        break;
                    }
                    // The reduction is clamped to the total. For example, with amount 100, typing
                    // 30 shows 70, while typing 150 sets editAmount to 100 and shows 0.
                    if (amount - editAmount < 0) {
                        editAmount = amount;
                    }

                    List<SalesRecordPost.EquitiesBean> list = new ArrayList<>();
                    SalesRecordPost.EquitiesBean bean = new SalesRecordPost.EquitiesBean();
                    bean.setKid(null);
                    bean.setCt(0.0);
                    // The written-off amount is formatted first and then converted by ItemOut, the
                    // same conversion applied to the other amounts posted in getSalesRecordPost.
                    bean.setWa(StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(editAmount))));
                    bean.setTailer(null);
                    bean.setType("1");
                    list.add(bean);
                    // put replaces any earlier entry under key "1", so only the latest typed
                    // reduction is kept.
                    couponMap.put("1", list);
                }
                tvAmount.setDecimalValue(amount - editAmount);
                break;
        }
        // The break in the catch block only leaves the switch, so super.handleMessage still runs
        // for every message.
        return super.handleMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 102) {
                //备注
                try {
                    tvRemark.setText(data.getStringExtra("ResultStr"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 103) {//第三方支付回调
                String payType = data.getStringExtra("payType");
                // The fee defaults to 0 when the extra is absent. The returned type and fee become
                // the payment used to create the order and then post it.
                double payFee = data.getDoubleExtra("payFee", 0);
                PaymentType payment = new PaymentType();
                payment.setTypeId(payType);
                payment.setMoney(payFee);
                recordOrder(payment);
            }
        }
    }
}
