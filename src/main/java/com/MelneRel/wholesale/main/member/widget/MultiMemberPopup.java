/*
 * Shows a bottom popup that lists price choices in a vertical RecyclerView and reports the tapped
 * one to a listener the caller supplies. The constructor inflates the layout through
 * onCreatePopupView, binds the views with ButterKnife and wires an adapter to a list this popup
 * owns. showPop refills that same list, stores the listener and shows the window. Tapping an item
 * or the cancel icon dismisses the popup, and the show and exit animators slide and fade the llPop
 * view.
 */
package com.MelneRel.wholesale.main.member.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.sales.adapter.SalesMultiPriceAdapter;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.widget.view.OverShootInterpolator;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 *
 * 多会员选择弹框
 */


public class MultiMemberPopup extends BasePopupWindow {

    private ViewHolder holder;
    private Context context;
    /**
     * showPop refills this object in place rather than assigning a new list, and the item click
     * handler reads the tapped position from it.
     */
    private List<SalesGoods.PriceNamesBean> pricingList;
    private SalesMultiPriceAdapter adapter;

    private OnPaymentChooseListener onPaymentChooseListener;

    // 价格选择回调
    public interface OnPaymentChooseListener {
        void onPaymentChoose(SalesGoods.PriceNamesBean payment);
    }

    public MultiMemberPopup(Context context) {
        // The cast means the context must be an Activity; any other Context throws
        // ClassCastException here.
        super((Activity) context);
        this.context = context;
        setPopupWindowFullScreen(true);
        // init reads getPopupWindowView, so it has to run after the superclass constructor has
        // finished.
        init();
    }

    private void init(){
        holder = new ViewHolder(getPopupWindowView());
        pricingList = new ArrayList<>();

        adapter = new SalesMultiPriceAdapter(pricingList);
        holder.gvPayment.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        holder.gvPayment.setAdapter(adapter);
        holder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismisses first and then passes the item at the tapped position to the listener.
                // With no listener set, a tap only closes the popup.
                dismiss();
                if (onPaymentChooseListener != null) {
                    onPaymentChooseListener.onPaymentChoose(pricingList.get(position));
                }
            }
        });
    }

    /**
     * @param pricingList 价格类型
     * @param onPaymentChooseListener PaymentChooseListener
     */
    public void showPop(List<SalesGoods.PriceNamesBean> pricingList, OnPaymentChooseListener onPaymentChooseListener){
        // The listener is replaced on each call, so only the latest caller is told of a choice. A
        // null listener makes taps only dismiss.
        this.onPaymentChooseListener = onPaymentChooseListener;
        // The parameter shadows the field, so the field is reached through this. A null argument
        // makes addAll throw NullPointerException.
        this.pricingList.clear();
        this.pricingList.addAll(pricingList);
        adapter.notifyDataSetChanged();
        showPopupWindow();
    }
    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_multi_member);
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.popDismiss);
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.llPop);
    }

    @Override
    public Animator initShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        // On show, llPop slides up from 250 px below into place over 400 ms with
        // OverShootInterpolator(-2f). Alpha fades from 0 to 1 over 500 ms. playTogether starts
        // both at once, so the set lasts 500 ms.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 250f,
                0);
        transAnimator.setInterpolator(new OverShootInterpolator(-2f));// 动画效果
        transAnimator.setDuration(400);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 0f,
                1f);
        alphaAnimator.setDuration(500);
        set.playTogether(transAnimator,alphaAnimator);
        return set;
    }

    @Override
    public Animator initExitAnimator() {
        // Exit reverses this: a 250 px slide down over 300 ms with the no-argument
        // OverShootInterpolator, and a fade out over 400 ms. The set therefore lasts 400 ms.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0,
                250);
        transAnimator.setInterpolator(new OverShootInterpolator());// 动画效果
        transAnimator.setDuration(300);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1f,
                0f);
        alphaAnimator.setDuration(400);
        set.playTogether(transAnimator,alphaAnimator);
        return set;
    }

    /**
     * ButterKnife fills both fields through the generated binding when the popup's init builds
     * this holder.
     */
    static class ViewHolder {
        @BindView(R.id.ivCancel)
        ImageView ivCancel;
        @BindView(R.id.gvPayment)
        RecyclerView gvPayment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
