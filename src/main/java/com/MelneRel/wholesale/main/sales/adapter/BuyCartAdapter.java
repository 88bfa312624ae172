/*
 * Renders cart lines from SalesGoods. The - and + icons are registered as child clicks, so the
 * screen that owns this adapter handles those taps through its item-child listener; the adapter
 * itself never changes a quantity.
 */
package com.MelneRel.wholesale.main.sales.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 购物车adapter: name (with SKU), price per unit and quantity in that unit, with -/+.
 */
public class BuyCartAdapter extends BaseQuickAdapter<SalesGoods, BuyCartAdapter.ViewHolder> {

    public BuyCartAdapter(List<SalesGoods> data) {
        super(R.layout.item_buy_cart, data);
    }

    @Override
    protected void convert(ViewHolder helper, SalesGoods item) {
        // The SKU name is appended after a space only when present; for example, name Tea with SKU
        // Large shows as Tea Large.
        helper.tvName.setText(EmptyUtils.isNotEmpty(item.getSkuName()) ? item.getName() + " " + item.getSkuName() : item.getName());
        // Shows dctprice, the line's own price, rather than the catalogue price. The unit is
        // appended as " / unit" only when multiName is set.
        helper.tvPrice.setText(StringFormatUtils.formatPrice2(StringFormatUtils.formatQuantity4(item.getDctprice()))
                + (EmptyUtils.isNotEmpty(item.getMultiName()) ? " / " + item.getMultiName() : ""));
        // The count is multiQuantity in the chosen unit, not number.
        helper.tvNumber.setText(StringFormatUtils.formatPrice3(item.getMultiQuantity()));
        helper.addOnClickListener(R.id.ivAdd).addOnClickListener(R.id.ivSubtract);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvNumber)
        TextView tvNumber;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
