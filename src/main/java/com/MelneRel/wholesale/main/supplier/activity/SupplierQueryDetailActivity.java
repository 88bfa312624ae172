/*
 * Shows one supplier purchase order: it reads an order number and supplier id from the launch
 * data, fetches the order from the server, fills the summary views and the item list, and offers
 * payment or cancellation. The fetch callback sets the confirm button's state by storing a Boolean
 * tag on it. The click handler later reads that tag to open the payment chooser or to report the
 * order as paid. Paying runs paymentPop, then repay, then a fresh fetch. Cancelling runs through
 * the more-menu popup and a confirmation before cancelOrder. Both paying and cancelling post an
 * "UpdateSupplierQuery" event so the listing screen can refresh.
 */
package com.MelneRel.wholesale.main.supplier.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.shareIns;
import com.MelneRel.wholesale.main.sales.model.PaymentType;
import com.MelneRel.wholesale.main.sales.model.RequestPay;
import com.MelneRel.wholesale.main.sales.widget.PayTypePopup;
import com.MelneRel.wholesale.main.supplier.adapter.SupplierQueryDetailAdapter;
import com.MelneRel.wholesale.main.supplier.model.SupplierQueryDetail;
import com.MelneRel.wholesale.main.supplier.model.SupplierRepayPost;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.CancelPop;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SupplierQueryDetailActivity extends BaseActivity {

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.txtTitleRightName_image)
    ImageView txtTitleRightName_image;
    @BindView(R.id.tvPayable)
    ParfoisDecimalTextView tvPayable;
    @BindView(R.id.tvRepay)
    ParfoisDecimalTextView tvRepay;
    @BindView(R.id.tvCoupon)
    ParfoisDecimalTextView tvCoupon;
    @BindView(R.id.tvGoodsNum)
    TextView tvGoodsNum;
    @BindView(R.id.tvGoodsSum)
    TextView tvGoodsSum;
    @BindView(R.id.tvSerial)
    TextView tvSerial;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvCashier)
    TextView tvCashier;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.rvQuery)
    RecyclerView rvQuery;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Backing list shared with the adapter. Each fetch clears and refills it in place, so the
     * adapter keeps the same reference.
     */
    private List<SupplierQueryDetail.ItemsBean> queryDetailList;
    private SupplierQueryDetailAdapter queryDetailAdapter;
    /**
     * Key for the detail request and the cancel request, and the only debt id sent on repay.
     */
    private String orderNo;
    /**
     * Passed to the payment popup and put in the repay request body.
     */
    private String supplierId;
    /**
     * Holds a new window each time the more menu opens. The menu's click listeners dismiss
     * whichever window is current.
     */
    private PopupWindow morePop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_supplier_query_detail);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        // Binding must come before initVariables and bindData because both touch the bound views.
        // bindData also relies on the adapter that initVariables creates.
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        // If the launch data cannot be read, the activity is asked to finish. The method still
        // goes on to set up the title and the adapter.
        try {
            orderNo = getData().getString("orderNo");
            supplierId = getData().getString("supplierId");
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
        txtTopTitleCenterName.setText("采购订单详情");
        txtTitleRightName.setVisibility(View.GONE);
        queryDetailList = new ArrayList<>();
        queryDetailAdapter = new SupplierQueryDetailAdapter(queryDetailList);
    }

    @Override
    protected void bindData() {
        // The request is started before the layout manager and adapter are attached. Results land
        // in queryDetailList, which the adapter already holds.
        getQueryDetail();
        rvQuery.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        rvQuery.setAdapter(queryDetailAdapter);
    }

    @OnClick({R.id.btnTopLeft, R.id.txtTitleRightName_image, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.txtTitleRightName_image:
                morePop();
                break;
            case R.id.tvConfirm:
                // The tag is null until a detail response arrives, so taps before then do nothing.
                // True means an amount is outstanding; false means the order is settled.
                if (Boolean.TRUE.equals(tvConfirm.getTag())) {
                    paymentPop();
                } else if (Boolean.FALSE.equals(tvConfirm.getTag())) {
                    MyToastUtils.showShort("已付款");
                }
                break;
        }

    }


    private void getQueryDetail() {
        OkGoUtils.getQueryDetailSupplier(this, orderNo, new ApiRespCallBack<ApiResp<SupplierQueryDetail>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SupplierQueryDetail>> response) {
                // When the response carries no data, nothing here is updated and the confirm
                // button tag stays unset.
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    SupplierQueryDetail queryDetail = response.body().getData();
                    tvPayable.setDecimalValue(StringFormatUtils.formatQuantity4(queryDetail.getPayable()));
                    // The outstanding amount is payments minus receives: payments 100 and receives
                    // 40 show 60.
                    tvRepay.setDecimalValue(StringFormatUtils.formatQuantity4(queryDetail.getPayments() - queryDetail.getReceives()));
                    // Payable minus payments: payable 120 with payments 100 shows 20.
                    tvCoupon.setDecimalValue(StringFormatUtils.formatQuantity4(queryDetail.getPayable() - queryDetail.getPayments()));
                    // Counts line items, not units; the unit total is summed just below.
                    tvGoodsNum.setText(queryDetail.getItems().size() + "");
                    double sum = 0;
                    // Adds every item's quantity: quantities 2 and 3.5 give 5.5.
                    for (int i = 0; i < queryDetail.getItems().size(); i++) {
                        sum += queryDetail.getItems().get(i).getQuantity();
                    }
                    tvGoodsSum.setText(StringFormatUtils.formatDouble(sum));
                    tvSerial.setText(queryDetail.getOrderNo());
                    tvTime.setText(queryDetail.getSaleTime());
                    // The cashier shown is the account name held in shareIns.nsPack, not a field
                    // of the order.
                    tvCashier.setText(shareIns.nsPack.accName);
                    tvRemark.setText(queryDetail.getRemark());
                    // The list is refilled in place and the adapter notified, since the adapter
                    // was built around this same list instance.
                    queryDetailList.clear();
                    queryDetailList.addAll(queryDetail.getItems());
                    queryDetailAdapter.notifyDataSetChanged();
                    // The test reads back the formatted value the view now holds. Exactly 0 marks
                    // the order paid: it changes the button text and background and sets the tag
                    // to false. Any other value, negative included, sets the tag to true and
                    // enables payment.
                    if (tvRepay.getDecimalValue().doubleValue() == 0) {
                        tvConfirm.setText("已付款");
                        tvConfirm.setTag(false);
                        tvConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_orange_r20_v3));
                    } else {
                        tvConfirm.setTag(true);
                    }

                }
            }
        });

    }

    public void morePop() {
        // A new window and view are built on every call. The share, refund, update and copy
        // entries are greyed out, and each only shows a coming-soon toast before dismissing.
        morePop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.pop_query_detail_more, null);
        final LinearLayout llPopup = view.findViewById(R.id.ll_popup);
        ImageView ivPop = view.findViewById(R.id.ivPop);
        TextView tvShare = view.findViewById(R.id.tvShare);
        TextView tvRefund = view.findViewById(R.id.tvRefund);
        TextView tvUpdate = view.findViewById(R.id.tvUpdate);
        TextView tvCopy = view.findViewById(R.id.tvCopy);
        TextView tvCancel = view.findViewById(R.id.tvCancel);

        tvShare.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.ic_more_share_2), null, null, null);
        tvShare.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
        tvRefund.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.ic_more_refund_2), null, null, null);
        tvRefund.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
        tvUpdate.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.ic_more_update_2), null, null, null);
        tvUpdate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
        tvCopy.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.ic_more_copy_2), null, null, null);
        tvCopy.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        morePop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        morePop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A background drawable, even an empty one, lets this focusable, outside-touchable window
        // be dismissed by touches outside it.
        morePop.setBackgroundDrawable(new BitmapDrawable());
        morePop.setFocusable(true);
        morePop.setOutsideTouchable(true);
        morePop.setContentView(view);
        // The slide-in animation plays on the inner panel, and every dismiss path in this menu
        // clears it.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in);
        llPopup.startAnimation(animation);
        //设置弹出窗体的显示位置
        morePop.showAtLocation(rvQuery, Gravity.BOTTOM, 0, 0);
        //退出
        ivPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePop.dismiss();
                llPopup.clearAnimation();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyToastUtils.showShort("敬请期待");
                morePop.dismiss();
                llPopup.clearAnimation();
            }
        });
        tvRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退货
                MyToastUtils.showShort("敬请期待");
                morePop.dismiss();
                llPopup.clearAnimation();
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改
                MyToastUtils.showShort("敬请期待");
                morePop.dismiss();
                llPopup.clearAnimation();
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制并新增
                MyToastUtils.showShort("敬请期待");
                morePop.dismiss();
                llPopup.clearAnimation();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                final CancelPop cancelPop = new CancelPop(mContext);
                cancelPop.showPop("确定取消本单？", new CancelPop.OnClickListener() {
                    @Override
                    public void onCancelClick() {
                        cancelPop.dismiss();
                    }

                    @Override
                    public void onConfirmClick() {
                        cancelOrder();
                        cancelPop.dismiss();
                    }
                });
                morePop.dismiss();
                llPopup.clearAnimation();
            }
        });
    }

    private void cancelOrder() {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("orderNo", orderNo);
        OkGoUtils.cancelOrderSupplier(this, requestBody, new ApiRespCallBack<ApiResp>(true) {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                // Success needs both a body and non-empty data. The listing is then told to
                // refresh through the event, and this screen closes.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    EventBus.getDefault().post(new SupplierQueryActivity.MessageEvent("UpdateSupplierQuery"));
                    finish();
                }
            }
        });
    }


    private void paymentPop() {
        RequestPay requestPay = new RequestPay();
        // The amount offered to the payment chooser is the outstanding value currently shown in
        // tvRepay.
        requestPay.setAmount(tvRepay.getDecimalValue());
        requestPay.setSupplierId(supplierId);
        PayTypePopup payTypePopup = new PayTypePopup(mContext);
        payTypePopup.showPopUnpaidSupplier(requestPay, new PayTypePopup.OnPaymentChooseListener() {
            @Override
            public void onPaymentChoose(PaymentType payment) {
                // The chosen payment type and money go straight to repay without further checks
                // here.
                repay(payment);
            }
        });
    }

    private void repay(PaymentType payment) {
        SupplierRepayPost bean = new SupplierRepayPost();
        // Only this order number is sent as the debt to settle.
        List<String> debtIds = new ArrayList<>();
        debtIds.add(orderNo);
        bean.setDebtIds(debtIds);
        SupplierRepayPost.PaysBean paysBean = new SupplierRepayPost.PaysBean();
        paysBean.setPt(payment.getTypeId());
        // The money picked in the chooser passes through StringFormatUtils.ItemOut before it is
        // set as the payment amount.
        paysBean.setPa(StringFormatUtils.ItemOut(payment.getMoney()));
        bean.setPays(paysBean);
        bean.setSupplierId(supplierId);
        OkGoUtils.repaySupplier(this, bean, new ApiRespCallBack<ApiResp>(true) {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    // Fetching again re-runs the paid check, which can switch the confirm button
                    // to its paid state. The event then tells the listing screen to refresh.
                    getQueryDetail();
                    EventBus.getDefault().post(new SupplierQueryActivity.MessageEvent("UpdateSupplierQuery"));
                }
            }
        });
    }
}
