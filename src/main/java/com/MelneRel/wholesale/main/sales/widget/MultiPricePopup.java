/*
 * Shows a full-screen popup with a vertical list of price names and reports which one the user
 * picked. init builds the ViewHolder, one backing list and the adapter once; showPop then swaps
 * the list contents and the callback in place, so the adapter keeps reading the same list object.
 * A tap dismisses the popup, leaves only the tapped entry checked and hands the whole list back
 * through OnPaymentChooseListener.
 */
package com.MelneRel.wholesale.main.sales.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;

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

public class MultiPricePopup extends BasePopupWindow {
    private ViewHolder holder;
    private Context context;
    private SalesMultiPriceAdapter adapter;
    private List<SalesGoods.PriceNamesBean> pricingList;
    private OnPaymentChooseListener onPaymentChooseListener;

    public MultiPricePopup(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        super((Activity) context);
        this.context = context;
        setPopupWindowFullScreen(true);

        init();
    }

    private void init() {
        holder = new ViewHolder(getPopupWindowView());
        pricingList = new ArrayList<>();

        // The adapter keeps this list instance, which is why showPop clears and refills it instead
        // of assigning a new list.
        adapter = new SalesMultiPriceAdapter(pricingList);
        holder.gvPayment.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.gvPayment.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                // Without a listener the tap only dismisses; no checked flags change.
                if (onPaymentChooseListener != null) {
                    // The entries are the caller's own objects, since addAll copies references, so
                    // these flag changes show up in the list passed to showPop. For example,
                    // tapping position 2 of 4 leaves entries 0, 1 and 3 unchecked and 2 checked.
                    for (int j = 0; j < pricingList.size(); j++) {
                        pricingList.get(j).setChecked(false);
                    }
                    pricingList.get(position).setChecked(true);
                    onPaymentChooseListener.onPaymentChoose(pricingList);
                }
            }
        });
    }

    public void showPop(List<SalesGoods.PriceNamesBean> pricingList, OnPaymentChooseListener onPaymentChooseListener) {
        this.onPaymentChooseListener = onPaymentChooseListener;
        this.pricingList.clear();
        this.pricingList.addAll(pricingList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_multi_price);
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.popDismiss);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.llPop);
    }

    @Override
    public Animator initShowAnimator() {
        AnimatorSet set = new AnimatorSet();

        // The view starts 250 above its rest position and settles at 0 over 400 ms while the fade
        // runs 500 ms, so it finishes fading in after it stops moving.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", -250, 0).setDuration(400);
        transAnimator.setInterpolator(new OverShootInterpolator(2F));

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.0F, 1F).setDuration(500);

        set.playTogether(transAnimator, alphaAnimator);
        return set;
    }

    @Override
    protected Animation initShowAnimation() {
        // Returns null, so this class supplies its entry effect only through initShowAnimator.
        return null;
    }


    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = new AnimatorSet();

        // Mirrors the entry slide, moving from 0 to -250 over 400 ms, while the fade ends after
        // 300 ms, so the view is invisible before it stops moving.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0, -250).setDuration(400);
        transAnimator.setInterpolator(new OverShootInterpolator());


        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1F, 0f).setDuration(300);
        set.playTogether(transAnimator, alphaAnimator);
        return set;
    }

    public interface OnPaymentChooseListener {
        void onPaymentChoose(List<SalesGoods.PriceNamesBean> pricingList);
    }

    static class ViewHolder {
        @BindView(R.id.gvPayment)
        RecyclerView gvPayment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
