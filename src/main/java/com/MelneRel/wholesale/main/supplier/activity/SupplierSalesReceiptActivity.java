/*
 * Shows a supplier cart passed in the launch bundle, lets the user type a deduction that lowers
 * the payable amount, then records the order and pays for it. onCreate runs initVariables to read
 * supplierId, supplierName and buyCartList, then bindData to fill the views, compute totals and
 * attach a debounced watcher to etEditPrice. After typing pauses, handleMessage updates
 * editAmount, the couponMap entry under "1" and tvAmount. Tapping tvReceipt opens PayTypePopup,
 * and the chosen payment goes to recordOrder and then createPay. tvAmount holds the payable value
 * that the popup, the posted record and the success screen all read.
 */
package com.MelneRel.wholesale.main.supplier.activity;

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
import com.MelneRel.wholesale.common.shareIns;
import com.MelneRel.wholesale.main.sales.activity.EditTextAreaActivity;
import com.MelneRel.wholesale.main.sales.model.BasicPay;
import com.MelneRel.wholesale.main.sales.model.BasicPayResp;
import com.MelneRel.wholesale.main.sales.model.PaymentType;
import com.MelneRel.wholesale.main.sales.model.RequestPay;
import com.MelneRel.wholesale.main.sales.model.SalesRecordPost;
import com.MelneRel.wholesale.main.sales.model.SalesRecordResp;
import com.MelneRel.wholesale.main.sales.model.SuccessBean;
import com.MelneRel.wholesale.main.sales.widget.PayTypePopup;
import com.MelneRel.wholesale.main.supplier.adapter.SupplierSalesReceiptAdapter;
import com.MelneRel.wholesale.main.supplier.model.SupplierSalesGoods;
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

/**
 * 供应商  一笔记界面
 */
public class SupplierSalesReceiptActivity extends BaseActivity {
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

    /**
     * Filled once in initVariables; the adapter is built on this same list, and the totals and
     * posted items are read from it.
     */
    private List<SupplierSalesGoods> buyCartList;//记一笔商品列表
    private SupplierSalesReceiptAdapter receiptAdapter;

    /**
     * Holds at most one key, "1", mapped to a one-element list describing the typed deduction; it
     * is sent as equities only while non-empty.
     */
    private Map<String, Object> couponMap;//抵用券列表
    private String supplierId;// 供应商ID
    private String supplierName;// 供应商名称

    /**
     * Cart total as tvAmount reports it after bindData; every deduction is subtracted from this
     * base, never from the current tvAmount.
     */
    private double amount=0;
    /**
     * Deduction currently applied; handleMessage caps it at amount.
     */
    private double editAmount=0;
    /**
     * Message code for the debounced deduction update, handled in handleMessage.
     */
    private static final int EDIT_PRICE=10002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_supplier_sales_receipt);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);

        // Must run before bindData, which reads buyCartList and receiptAdapter.
        initVariables();

        bindData();
    }

    @Override
    protected void initVariables() {
        buyCartList = new ArrayList<>();
        couponMap = new HashMap<>();
        // A missing or mistyped extra lands here, for example addAll(null) throwing. finish() does
        // not stop onCreate, so the adapter is still built and bindData still runs on whatever was
        // added.
        try {
            supplierId = getData().getString("supplierId");//供应商ID
            supplierName = getData().getString("supplierName");// 供应商名称
            buyCartList.addAll((List<SupplierSalesGoods>) getData().getSerializable("buyCartList"));
        } catch (Exception e) {
            e.printStackTrace();
            MyToastUtils.showShort("购物车数据有误！");
            finish();
        }

        receiptAdapter = new SupplierSalesReceiptAdapter(buyCartList);
    }

    @Override
    protected void bindData() {
        txtTopTitleCenterName.setText("记一笔");
        txtTitleRightName.setVisibility(View.GONE);

        rvGoods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvGoods.setAdapter(receiptAdapter);
        // With more than three goods only three rows are requested and the tvAll toggle is shown;
        // otherwise -1 is passed, the same value the toggle uses when expanding.
        if (buyCartList.size() > 3) {
            receiptAdapter.setItemCount(3);
            tvAll.setVisibility(View.VISIBLE);
        } else {
            receiptAdapter.setItemCount(-1);
            tvAll.setVisibility(View.GONE);
        }

        // Sums item quantities for the "共 N 件商品" label; quantities are doubles, so N is passed
        // through formatDouble.
        double number=0;
        for(SupplierSalesGoods bean:buyCartList){
            number+=bean.getNumber();
        }

        tvNumber.setText("共" + StringFormatUtils.formatDouble(number) + "件商品，本单合计");

        // Each line's dctprice goes through formatQuantity4 before multiplying, so two items at a
        // formatted price of 3.5 add 7 to the total.
        double money=0;
        for(int i=0;i<buyCartList.size();i++){
            double price = StringFormatUtils.formatQuantity4(buyCartList.get(i).getDctprice());
            money += buyCartList.get(i).getNumber() * price;
        }

        tvMoney.setDecimalValue(money);
        tvAmount.setDecimalValue(money);
        // Read back from the view rather than taken from money, so the base matches what tvAmount
        // shows.
        amount = tvAmount.getDecimalValue();
        tvOperator.setText(shareIns.nsPack.accName);
        // Each keystroke cancels any pending EDIT_PRICE and reschedules it 500 ms later, so
        // handleMessage runs once, after typing pauses.
        etEditPrice.addTextChangedListener(new MyTextWatcher(etEditPrice,ivClear) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                mHandler.removeMessages(EDIT_PRICE);
                mHandler.sendEmptyMessageDelayed(EDIT_PRICE, 500);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case EDIT_PRICE:
                // An empty field removes the deduction: editAmount becomes 0, the "1" entry is
                // dropped, and tvAmount returns to amount below.
                if(EmptyUtils.isEmpty(etEditPrice.getText().toString().trim())){
                    editAmount=0;
                    couponMap.remove("1");
                }else{
                    // Text that is not a plain number is treated like an empty field.
                    try {
                        editAmount=Double.parseDouble(etEditPrice.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        editAmount=0;
                        couponMap.remove("1");
                        tvAmount.setDecimalValue(amount);
                        // Leaves the switch early, skipping the subtraction below, because
                        // tvAmount has already been reset to amount.
                        break;
                    }
                    // Caps the deduction at the total: with amount 100 and 150 typed, editAmount
                    // becomes 100 and tvAmount shows 0.
                    if (amount - editAmount < 0) {
                        editAmount = amount;
                    }
                    // Builds a single type "1" entry whose wa is editAmount formatted and passed
                    // through ItemOut; put replaces any earlier entry, so only the latest value is
                    // sent.
                    List<SalesRecordPost.EquitiesBean> list=new ArrayList<>();
                    SalesRecordPost.EquitiesBean bean = new SalesRecordPost.EquitiesBean();
                    bean.setKid(null);
                    bean.setCt(0);
                    bean.setWa(StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(editAmount))));
                    bean.setTailer(null);
                    bean.setType("1");
                    list.add(bean);
                    couponMap.put("1",list);
                }

                tvAmount.setDecimalValue(amount - editAmount);
                break;
            default:
                break;
        }
        // Returns whatever the base handler returns, for every message code.
        return super.handleMessage(msg);
    }

    @OnClick({R.id.btnTopLeft, R.id.tvAll, R.id.rlRemark, R.id.tvReceipt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.rlRemark:
                Bundle bundleRemark = new Bundle();
                bundleRemark.putInt("EditType", 1);
                bundleRemark.putInt("EditMaxLength", 50);
                bundleRemark.putString("EditStr", tvRemark.getText().toString());
                bundleRemark.putString("EditHintStr", tvRemark.getHint().toString());
                // Request code 102 is matched in onActivityResult to take the edited remark.
                intent2ActivityForResult(EditTextAreaActivity.class,
                        102, bundleRemark);

                break;
            case R.id.tvAll:
                // The toggle state is read from the label text, so the two strings here must match
                // exactly.
                if ("查看全部".equals(tvAll.getText().toString())) {
                    receiptAdapter.setItemCount(-1);
                    tvAll.setText("收起");
                } else {
                    receiptAdapter.setItemCount(3);
                    tvAll.setText("查看全部");
                }

                break;
            case R.id.tvReceipt:
                paymentPop();
                break;
        }
    }

    /**
     * The popup is given the current tvAmount, the amount after the deduction, and is marked
     * non-composite.
     */
    private void paymentPop() {
        RequestPay requestPay = new RequestPay();
        requestPay.setAmount(tvAmount.getDecimalValue());
        requestPay.setComposite(false);
        requestPay.setSupplierId(supplierId);
        PayTypePopup payTypePopup = new PayTypePopup(mContext);
        payTypePopup.showPopSupplier(requestPay, new PayTypePopup.OnPaymentChooseListener() {

            @Override
            public void onPaymentChoose(PaymentType payment) {
                recordOrder(payment);
            }
        });
    }

    /**
     * 供应商  记录订单
     *
     * @param payment 支付方式
     */
    private void recordOrder(final PaymentType payment) {
        // The record is built when the request is sent, so it carries the current remark, tvAmount
        // and couponMap.
        OkGoUtils.recordOrderSupplier(this, getSalesRecordPost(), new ApiRespCallBack<ApiResp<SalesRecordResp>>(true) {

            @Override
            public void onSuccess(Response<ApiResp<SalesRecordResp>> response) {
                // Without a body and data nothing happens, and no payment is created.
                if(EmptyUtils.isNotEmpty(response.body())&&EmptyUtils.isNotEmpty(response.body().getData())){
                    BasicPay basicPay=new BasicPay();
                    basicPay.setOrderNo(response.body().getData().getOrderNo());
                    BasicPay.PaysBean paysBean=new BasicPay.PaysBean();
                    paysBean.setPt(payment.getTypeId());
                    // The paid amount comes from the chosen payment's getMoney, not from tvAmount.
                    paysBean.setPa(StringFormatUtils.ItemOut(payment.getMoney()));
                    basicPay.setPays(paysBean);
                    //获取支付结果并判断
                    createPay(basicPay);
                }
            }
        });
    }

    /**
     * 获取支付结果并判断
     */
    private void createPay(final BasicPay basicPay) {
        // Second step after recordOrder: basicPay carries the order number returned by that call.
        OkGoUtils.createPaySupplier(this, basicPay, new ApiRespCallBack<ApiResp<BasicPayResp>>(true) {

            @Override
            public void onSuccess(Response<ApiResp<BasicPayResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body())&& EmptyUtils.isNotEmpty(response.body().getData())) {
                    // "SUCCESS" opens the success screen; "FAILED" shows the server message or a
                    // default toast; any other state does nothing.
                    if ("SUCCESS".equals(response.body().getData().getTradeState())) {
                        Bundle bundle=new Bundle();
                        SuccessBean successBean=new SuccessBean();
                        successBean.setAmount(tvAmount.getDecimalValue());
                        // Supplier id and name are set only when non-empty, leaving the bean's
                        // fields untouched otherwise.
                        if(EmptyUtils.isNotEmpty(supplierId)){
                            successBean.setSupplierId(supplierId);
                        }
                        if(EmptyUtils.isNotEmpty(supplierName)){
                            successBean.setSupplierName(supplierName);
                        }
                        List<SuccessBean.payments> paymentsList=new ArrayList<>();
                        // A single payment entry whose type is the pt sent in basicPay.
                        SuccessBean.payments payMents=new SuccessBean.payments();
                        payMents.setType(basicPay.getPays().getPt());
                        paymentsList.add(payMents);
                        successBean.setPayments(paymentsList);
                        // The order number shown comes from the pay response, not from the record
                        // response.
                        successBean.setOrderNo(response.body().getData().getOrderNo());
                        bundle.putSerializable("successBean",successBean);
                        intent2Activity(SupplierSalesSuccessActivity.class,bundle,true);
                    } else if ("FAILED".equals(response.body().getData().getTradeState())) {
                        if(EmptyUtils.isEmpty(response.body().getData().getMessage())){
                            MyToastUtils.showShort("支付失败，请重试");
                        }else{
                            MyToastUtils.showShort(response.body().getData().getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the order record: header fields, the total from tvAmount through ItemOut, one item
     * per cart line, and the deduction when present.
     */
    private SalesRecordPost getSalesRecordPost() {
        SalesRecordPost salesRecordPost = new SalesRecordPost();
        salesRecordPost.setSupplierId(supplierId);
        salesRecordPost.setSupplierName(supplierName);
        salesRecordPost.setHolder(shareIns.nsPack.uID);
        salesRecordPost.setRemark(tvRemark.getText().toString());
        salesRecordPost.setAmounts(StringFormatUtils.ItemOut(tvAmount.getDecimalValue().doubleValue()));

        List<SalesRecordPost.ItemsBean> itemsBeanList = new ArrayList<>();

        for (int i = 0; i < buyCartList.size(); i++) {
            SalesRecordPost.ItemsBean itemsBean = new SalesRecordPost.ItemsBean();
            // The raw dctprice is posted here, while bindData displayed totals computed from the
            // formatQuantity4 value.
            itemsBean.setPrice(buyCartList.get(i).getDctprice());
            // Line amount: the price (long units, as getDctprice) times the quantity posted, rounded.
            itemsBean.setAmounts(Math.round(buyCartList.get(i).getDctprice() * buyCartList.get(i).getNumber()));
            itemsBean.setQuantity(buyCartList.get(i).getNumber());
            itemsBean.setItemId(buyCartList.get(i).getGoodsId());
            itemsBean.setSkuId(buyCartList.get(i).getSkuId());
            itemsBean.setRemark("");
            itemsBean.setDisplay(buyCartList.get(i).getName());
            itemsBean.setSpec("");

            itemsBeanList.add(itemsBean);
        }

        salesRecordPost.setItems(itemsBeanList);
        // With no deduction the equities field is left unset rather than sent empty.
        if (EmptyUtils.isNotEmpty(couponMap)) {
            salesRecordPost.setEquities(couponMap);
        }

        return salesRecordPost;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the remark keeps its previous text.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //获取备注
                case 102:
                    // Catches a null data Intent, which would otherwise throw at getStringExtra.
                    try {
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
}
