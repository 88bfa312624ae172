/*
 * RecyclerView adapter built on BaseQuickAdapter that lists payment types. The base class inflates
 * item_sales_pay for each entry and calls convert, which shows the type's icon and its description
 * text.
 */
package com.MelneRel.wholesale.main.sales.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.sales.model.PaymentType;
import com.MelneRel.wholesale.utils.PaymentUtils;
import com.MelneRel.wholesale.widget.view.BrandTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @role 支付
 */
public class SalesPayAdapter extends BaseQuickAdapter<PaymentType, SalesPayAdapter.ViewHolder> {

    /**
     * The raw List is expected to hold PaymentType entries, since convert receives each element as
     * that type.
     */
    public SalesPayAdapter(List data) {
        super(R.layout.item_sales_pay, data);
    }

    @Override
    protected void convert(ViewHolder holder, PaymentType item) {
        // The icon is looked up from the type id, so two types with the same id show the same
        // icon.
        holder.addSales.setImageResource(PaymentUtils.getPaymentIconRes(item.getTypeId()));
        holder.nameMain.setText(item.getTypeDescription());
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.add_sales)
        ImageView addSales;
        @BindView(R.id.name_main)
        BrandTextView nameMain;

        ViewHolder(View view) {
            super(view);
            // The base holder is built first, and then the icon and text fields are bound to views
            // inside the same item.
            ButterKnife.bind(this, view);
        }
    }
}
