/*
 * Shows the skus of one goods item, each as an item_supplier_sales_sku row of sku name, stock and
 * the number being bought. The rows hold no counting logic. Add, subtract and the number field are
 * registered as child clicks, and the hosting screen updates the item's number and rebinds.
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
 * One row per sku of a goods item: name, stock and the number bought, with -/+ and a tap on the
 * number to type it.
 */
public class SupplierSalesSkuAdapter extends BaseQuickAdapter<SupplierSalesGoods, SupplierSalesSkuAdapter.ViewHolder> {

    public SupplierSalesSkuAdapter(List<SupplierSalesGoods> data) {
        super(R.layout.item_supplier_sales_sku, data);
    }

    @Override
    protected void convert(ViewHolder helper, SupplierSalesGoods item) {
        helper.tvName.setText(item.getName());
        helper.tvQuantity.setText("库存 " + StringFormatUtils.formatPrice3(item.getQuantity()));
        helper.tvNumber.setText(StringFormatUtils.formatPrice3(item.getNumber()));
        // tvNumber is clickable too, so the child-click handler must tell three ids apart: ivAdd,
        // ivSubtract and tvNumber, the last for typing a value.
        helper.addOnClickListener(R.id.ivAdd).addOnClickListener(R.id.ivSubtract).addOnClickListener(R.id.tvNumber);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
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
