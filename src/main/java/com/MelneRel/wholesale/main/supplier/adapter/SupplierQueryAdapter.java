/*
 * Fills each row of the supplier transaction list from one QueryList.ItemsBeanX record.
 * BaseQuickAdapter inflates item_supplier_query, creates a ViewHolder whose constructor binds its
 * fields through ButterKnife, and calls convert for every row it shows. convert formats the sale
 * time, supplier name, item count, paid amount and owed amount. It shows one of two pay-type
 * labels, depending on whether the amount received matches the payment. The salesperson name comes
 * from the shared shareIns.nsPack state rather than from the record.
 */
package com.MelneRel.wholesale.main.supplier.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.common.shareIns;
import com.MelneRel.wholesale.main.query.model.QueryList;
import com.MelneRel.wholesale.utils.DateUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.List;

/**
 * 往来流水（销售进货）
 */

public class SupplierQueryAdapter extends BaseQuickAdapter<QueryList.ItemsBeanX, SupplierQueryAdapter.ViewHolder> {

    /**
     * Rows use the item_supplier_query layout, and data is handed to the base adapter as its
     * backing list.
     */
    public SupplierQueryAdapter(List<QueryList.ItemsBeanX> data) {
        super(R.layout.item_supplier_query,data);
    }

    /**
     * Called each time a row is bound or recycled, so every view gets a value in every case. For
     * example, an empty supplier id shows 散客 in place of a name. Both pay-type labels and tvRepay
     * are set in each branch below, so nothing is carried over from the previous record.
     */
    @Override
    protected void convert(ViewHolder helper, QueryList.ItemsBeanX item) {
        //时间
        helper.tvSaleTime.setText(DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss",item.getSaleTime(),"yyyy-MM-dd HH:mm"));
        //供应商
        if (EmptyUtils.isNotEmpty(item.getSupplierId()))
            helper.tvSupplier.setText(item.getSupplierName());
        else
            helper.tvSupplier.setText("散客");
        //数量
        helper.tvQuantity.setDecimalValue(item.getItems().size());
        //进货
        helper.tvPayments.setText("¥"+ StringFormatUtils.formatQuantity3(StringFormatUtils.ItemIn(item.getPayments())));
        //欠款
        Long arr = 0L;
        // Compares receives with payments. For 5000 received of 5000, tvPayType2 is shown and
        // tvRepay is blank. For 3000 of 5000, tvPayType is shown and tvRepay gets the difference
        // 2000, passed through ItemIn and formatQuantity3 and wrapped as （欠…）.
        if (item.getReceives().longValue() == item.getPayments().longValue()+arr) {
            helper.tvPayType2.setVisibility(View.VISIBLE);
            helper.tvPayType.setVisibility(View.GONE);
            helper.tvRepay.setText("");
            helper.tvPayType.setVisibility(View.GONE);
        } else {
            helper.tvPayType.setVisibility(View.VISIBLE);
            helper.tvPayType2.setVisibility(View.GONE);
            helper.tvRepay.setText("（欠"+StringFormatUtils.formatQuantity3(StringFormatUtils.ItemIn(item.getPayments().longValue()-item.getReceives().longValue()))+"）");
            helper.tvPayType.setVisibility(View.VISIBLE);
        }
        //发货状态
        helper.tvShipState.setText(item.getShipStateDesc());
        // Every row shows the same salesperson, taken from shared state and not from the item.
        helper.tvAccName.setText("业务员：" + shareIns.nsPack.accName);
    }

    /**
     * The annotated fields are filled when ButterKnife.bind runs in the constructor. Each id must
     * exist in item_supplier_query.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvPayType)
        TextView tvPayType;
        @BindView(R.id.tvPayType2)
        TextView tvPayType2;
        @BindView(R.id.tvSaleTime)
        TextView tvSaleTime;
        @BindView(R.id.tvSupplier)
        TextView tvSupplier;
        @BindView(R.id.tvQuantity)
        ParfoisDecimalTextView tvQuantity;
        @BindView(R.id.tvPayments)
        TextView tvPayments;
        @BindView(R.id.tvRepay)
        TextView tvRepay;
        @BindView(R.id.tvShipState)
        TextView tvShipState;
        @BindView(R.id.tvAccName)
        TextView tvAccName;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
