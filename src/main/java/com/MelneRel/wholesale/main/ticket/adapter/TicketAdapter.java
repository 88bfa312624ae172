/*
 * Fills each ticket row from a TicketList.ItemsBeanX: name, holder label, cart item count, active
 * time and formatted amount, plus a delete area shown only for flagged items. BaseQuickAdapter
 * inflates item_ticket for each row and calls convert on every bind. The ViewHolder's ButterKnife
 * fields supply the views, and clicks on four child ids are reported back through the adapter's
 * child-click listener.
 */
package com.MelneRel.wholesale.main.ticket.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.common.shareIns;
import com.MelneRel.wholesale.main.ticket.model.TicketList;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.List;

public class TicketAdapter extends BaseQuickAdapter<TicketList.ItemsBeanX, TicketAdapter.ViewHolder> {

    public TicketAdapter(List data) {
        super(R.layout.item_ticket, data);
    }

    @Override
    protected void convert(ViewHolder helper, TicketList.ItemsBeanX item) {
        helper.tvTicketName.setText(item.getTicketName());
        // The name comes from the shared shareIns.nsPack account, so every row shows the same
        // person whatever the item.
        helper.tvHolder.setText("业务员：" + shareIns.nsPack.accName);
        // Quantity is the number of cart items, so three items give "3".
        helper.tvQuantity.setDecimalValue(item.getCart().getItems().size() + "");
        helper.tvActiveTime.setText(item.getActiveTime());
        helper.tvAmount.setDecimalValue(StringFormatUtils.formatQuantity4(Long.valueOf(item.getAmounts())));

        // Both branches set visibility because a recycled holder would otherwise keep the previous
        // row's state.
        if (item.isDelete()) {
            helper.rlTicketDelete.setVisibility(View.VISIBLE);
        } else {
            helper.rlTicketDelete.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tvConfirm)
                .addOnClickListener(R.id.tvActiveTime)
                .addOnClickListener(R.id.rlDelete)
                .addOnClickListener(R.id.rlTicketDelete);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvTicketName)
        TextView tvTicketName;
        @BindView(R.id.tvHolder)
        TextView tvHolder;
        @BindView(R.id.tvQuantity)
        ParfoisDecimalTextView tvQuantity;
        @BindView(R.id.tvActiveTime)
        TextView tvActiveTime;
        @BindView(R.id.tvAmount)
        ParfoisDecimalTextView tvAmount;
        @BindView(R.id.rlTicketDelete)
        RelativeLayout rlTicketDelete;

        /**
         * ButterKnife.bind fills the annotated fields, which convert reads on every bind.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
