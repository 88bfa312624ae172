/*
 * Binds each supplier of a page into an item_supplier row through a ButterKnife-bound holder.
 * Whether the purchase entry shows comes from one flag shared by every row. convert reads that
 * flag on each bind, and setSales does not refresh the list, so the caller must refresh it after
 * setSales for rows already on screen to change.
 */
package com.MelneRel.wholesale.main.supplier.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.supplier.model.SupplierResp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 供应商列表adapter; the purchase entry (rlSales) shows only while isSales is true.
 */
public class SupplierAdapter extends BaseQuickAdapter<SupplierResp.ItemsBean, SupplierAdapter.ViewHolder> {
    private boolean isSales;

    public SupplierAdapter(List<SupplierResp.ItemsBean> data, boolean isSales) {
        super(R.layout.item_supplier, data);
        this.isSales = isSales;
    }

    public void setSales(boolean isSales) {
        this.isSales = isSales;
    }

    @Override
    protected void convert(ViewHolder helper, SupplierResp.ItemsBean item) {
        helper.tvName.setText(item.getName());
        // With no contact (null) the row shows the phone alone; otherwise the contact comes first,
        // then a space, then the phone: contact A and phone 123 give "A 123".
        helper.tvPhone.setText(item.getContacts() == null ? item.getPhone() : item.getContacts() + " " + item.getPhone());
        helper.rlSales.setVisibility(isSales ? View.VISIBLE : View.GONE);
        // Registers the entry with the adapter's child-click callback, so the screen tells
        // purchase taps apart by view id. It is registered even while the entry is hidden.
        helper.addOnClickListener(R.id.rlSales);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPhone)
        TextView tvPhone;
        @BindView(R.id.rlSales)
        RelativeLayout rlSales;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
