/*
 * RecyclerView adapter built on BaseQuickAdapter that lists price names. The base class inflates
 * item_sales_multi_price for each entry and calls convert, which writes the entry's name into the
 * bound text view.
 */
package com.MelneRel.wholesale.main.sales.adapter;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.widget.view.BrandTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SalesMultiPriceAdapter extends BaseQuickAdapter<SalesGoods.PriceNamesBean, SalesMultiPriceAdapter.ViewHolder> {

    /**
     * The raw List is expected to hold PriceNamesBean entries, since convert receives each element
     * as that type.
     */
    public SalesMultiPriceAdapter(List data) {
        super(R.layout.item_sales_multi_price, data);
    }

    @Override
    protected void convert(ViewHolder holder, SalesGoods.PriceNamesBean item) {
        holder.nameMain.setText(item.getName());
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.name_main)
        BrandTextView nameMain;

        ViewHolder(View view) {
            // The base holder is built first, and then the annotated fields are bound to views
            // inside the same item.
            super(view); ButterKnife.bind(this, view);
        }
    }
}
