/*
 * Shows a full-screen popup grid of payment types for one amount. Each show method first stores
 * the request and the listener through prepare, then asks the server for the payment types of its
 * kind. The popup appears only once a non-empty list arrives. Tapping a cell closes the popup,
 * stamps the request's amount onto that payment type and passes it to the listener. The request
 * and the listener live in fields, so a later show call replaces the ones the click handler uses.
 */
package com.MelneRel.wholesale.main.sales.widget;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.sales.adapter.SalesPayAdapter;
import com.MelneRel.wholesale.main.sales.model.PaymentType;
import com.MelneRel.wholesale.main.sales.model.RequestPay;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择支付方式: loads the payment types the server offers for the amount (a sale, a repayment, a
 * purchase or a purchase repayment), shows them and hands the chosen one back with the amount.
 */
public class PayTypePopup extends BasePopupWindow {
    private ViewHolder holder;
    private SalesPayAdapter adapter;
    private List<PaymentType> paymentList;
    private RequestPay requestPay;
    private OnPaymentChooseListener onPaymentChooseListener;

    public PayTypePopup(Context context) {
        // The cast means the context passed in must be an Activity, or a ClassCastException is
        // thrown.
        super((Activity) context);
        setPopupWindowFullScreen(true);
        holder = new ViewHolder(getPopupWindowView());
        paymentList = new ArrayList<>();
        // The adapter wraps paymentList itself, so the grid is refreshed by changing this list in
        // place and notifying, never by replacing it.
        adapter = new SalesPayAdapter(paymentList);
        // Three payment types per row.
        holder.gvPayment.setLayoutManager(new GridLayoutManager(context, 3));
        holder.gvPayment.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismisses first, then copies the amount onto the chosen type, so the listener
                // receives the type and the amount together.
                dismiss();
                PaymentType payment = paymentList.get(position);
                payment.setMoney(requestPay.getAmount());
                onPaymentChooseListener.onPaymentChoose(payment);
            }
        });
    }

    /** 销售收款 */
    public void showPop(RequestPay requestPay, OnPaymentChooseListener listener) {
        // All four show methods differ only in which server call lists the types; prepare runs
        // before the request is sent, so the amount label is set even if the call fails.
        OkGoUtils.getPayment(this, prepare(requestPay, listener), paymentCallBack());
    }

    /** 欠款收款 */
    public void showPopUnpaid(RequestPay requestPay, OnPaymentChooseListener listener) {
        OkGoUtils.getUnpaidPayment(this, prepare(requestPay, listener), paymentCallBack());
    }

    /** 采购付款 */
    public void showPopSupplier(RequestPay requestPay, OnPaymentChooseListener listener) {
        OkGoUtils.getPaymentSupplier(this, prepare(requestPay, listener), paymentCallBack());
    }

    /** 采购欠款付款 */
    public void showPopUnpaidSupplier(RequestPay requestPay, OnPaymentChooseListener listener) {
        OkGoUtils.getUnpaidPayment_v2(this, prepare(requestPay, listener), paymentCallBack());
    }

    private RequestPay prepare(RequestPay requestPay, OnPaymentChooseListener listener) {
        // The click handler always uses the request and listener stored by the most recent show
        // call.
        this.requestPay = requestPay;
        this.onPaymentChooseListener = listener;
        holder.tvAmount.setText("¥" + StringFormatUtils.formatPrice(requestPay.getAmount()));
        return requestPay;
    }

    private ApiRespCallBack<ApiResp<List<PaymentType>>> paymentCallBack() {
        // Each show call gets a fresh callback, but all of them write into the same shared
        // paymentList.
        return new ApiRespCallBack<ApiResp<List<PaymentType>>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<List<PaymentType>>> response) {
                // A missing body or an empty list leaves the old entries in place and never calls
                // showPopupWindow, so nothing appears for such a reply.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    paymentList.clear();
                    paymentList.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                    // Shown only after the list is filled, so the grid never opens empty.
                    showPopupWindow();
                }
            }
        };
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_pay_type);
    }

    @Override
    public View getClickToDismissView() {
        // Tapping the popDismiss view closes the popup.
        return findViewById(R.id.popDismiss);
    }

    @Override
    public View initAnimaView() {
        // The show animation runs on the llPop view.
        return findViewById(R.id.llPop);
    }

    @Override
    protected Animation initShowAnimation() {
        // Fades in with the library's default alpha animation.
        return getDefaultAlphaAnimation();
    }

    @Override
    public Animator initShowAnimator() {
        // Returns null, so no Animator is supplied for showing; only the Animation above is given.
        return null;
    }

    @Override
    public Animator initExitAnimator() {
        // Returns null, so no Animator is supplied for exiting.
        return null;
    }

    /**
     * Receives the chosen payment type with its money already set to the request amount.
     */
    public interface OnPaymentChooseListener {
        void onPaymentChoose(PaymentType payment);
    }

    /**
     * Binds the grid and the amount label from the popup view through ButterKnife.
     */
    static class ViewHolder {
        @BindView(R.id.gvPayment)
        RecyclerView gvPayment;
        @BindView(R.id.tvAmount)
        TextView tvAmount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
