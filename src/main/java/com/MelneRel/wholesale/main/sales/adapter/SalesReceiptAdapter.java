/*
 * Lines of the checkout summary, which can collapse to the first few rows. getItemCount is
 * overridden to cap the row count, and setItemCount refreshes the list so a new cap takes effect
 * at once.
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
 * Lines of the sale being checked out; setItemCount limits the rows shown (-1: all).
 */
public class SalesReceiptAdapter extends BaseQuickAdapter<SalesGoods, SalesReceiptAdapter.ViewHolder> {
    private int itemCount = -1;

    public SalesReceiptAdapter(List<SalesGoods> data) {
        super(R.layout.item_sales_receipt, data);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Any negative value means no cap; otherwise the smaller of the cap and the data size is
        // used. For example, cap 3 with 5 lines shows 3, cap 3 with 2 lines shows 2, and cap 0
        // shows none.
        return itemCount < 0 ? super.getItemCount() : Math.min(itemCount, super.getItemCount());
    }

    @Override
    protected void convert(ViewHolder helper, SalesGoods item) {
        helper.tvName.setText(EmptyUtils.isNotEmpty(item.getSkuName()) ? item.getName() + " " + item.getSkuName() : item.getName());
        // The price is dctprice, the same field the cart shows.
        helper.tvPrice.setText(StringFormatUtils.formatPrice2(StringFormatUtils.formatQuantity4(item.getDctprice())));
        // The text is x, then the formatted multiQuantity, then the unit name with no space
        // between them; the unit is left off when multiName is empty.
        helper.tvNumber.setText("x" + StringFormatUtils.formatPrice3(item.getMultiQuantity())
                + (EmptyUtils.isNotEmpty(item.getMultiName()) ? item.getMultiName() : ""));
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
