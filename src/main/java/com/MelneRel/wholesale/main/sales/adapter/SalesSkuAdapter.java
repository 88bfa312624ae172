/*
 * Shows the SKUs of one goods item and registers - and + as child clicks. SalesDetailSkuActivity
 * handles those taps, changes number on the shared objects and calls notifyDataSetChanged, so this
 * adapter only reads state.
 */
package com.MelneRel.wholesale.main.sales.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One row per SKU of a goods item on the sales SKU screen: SKU name, stock and the number sold,
 * with -/+.
 */
public class SalesSkuAdapter extends BaseQuickAdapter<SalesGoods, SalesSkuAdapter.ViewHolder> {

    public SalesSkuAdapter(List<SalesGoods> data) {
        super(R.layout.item_sales_sku, data);
    }

    @Override
    protected void convert(ViewHolder helper, SalesGoods item) {
        helper.tvSkuName.setText(item.getSkuName());
        // Stock is each SKU's own quantity, which the two-argument SalesGoods constructor takes
        // from the SKU.
        helper.tvQuantity.setText("库存 " + StringFormatUtils.formatPrice3(item.getQuantity()));
        // Shows number, the count chosen on this screen, not multiQuantity as the cart does.
        helper.tvNumber.setText(StringFormatUtils.formatPrice3(item.getNumber()));
        helper.addOnClickListener(R.id.ivAdd).addOnClickListener(R.id.ivSubtract);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvSkuName)
        TextView tvSkuName;
        @BindView(R.id.tvQuantity)
        TextView tvQuantity;
        @BindView(R.id.tvNumber)
        TextView tvNumber;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
