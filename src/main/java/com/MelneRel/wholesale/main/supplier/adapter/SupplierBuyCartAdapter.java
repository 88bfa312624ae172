/*
 * Renders the purchase cart: each SupplierSalesGoods line becomes an item_supplier_buy_cart row
 * with its name, dctprice and number. The -/+ buttons change nothing here. They are only
 * registered as child clicks, so the hosting screen changes the line's number and then has to
 * rebind the row.
 */
package com.MelneRel.wholesale.main.supplier.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.supplier.model.SupplierSalesGoods;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 采购购物车adapter: name, price and number of each line, with -/+.
 */
public class SupplierBuyCartAdapter extends BaseQuickAdapter<SupplierSalesGoods, SupplierBuyCartAdapter.ViewHolder> {

    public SupplierBuyCartAdapter(List<SupplierSalesGoods> data) {
        super(R.layout.item_supplier_buy_cart, data);
    }

    @Override
    protected void convert(ViewHolder helper, SupplierSalesGoods item) {
        helper.tvName.setText(item.getName());
        // The price shown is dctprice, passed through formatQuantity4 and then formatPrice2.
        helper.tvPrice.setText(StringFormatUtils.formatPrice2(StringFormatUtils.formatQuantity4(item.getDctprice())));
        helper.tvNumber.setText(StringFormatUtils.formatPrice3(item.getNumber()));
        // Both buttons report through the adapter's child-click listener, and the handler chooses
        // add or subtract by view id.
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
