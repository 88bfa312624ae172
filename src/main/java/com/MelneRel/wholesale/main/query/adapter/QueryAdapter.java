/*
 * Binds each sale record of a QueryList to a row showing sale time, member, number of line items,
 * payments total, any amount still owed, shipping state and salesperson. BaseQuickAdapter inflates
 * item_query, builds a QueryAdapter.ViewHolder for it, and then calls convert for each position it
 * shows.
 */
package com.MelneRel.wholesale.main.query.adapter;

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
 * 开单记录
 */

public class QueryAdapter extends BaseQuickAdapter<QueryList.ItemsBeanX, QueryAdapter.ViewHolder> {
    public QueryAdapter(List<QueryList.ItemsBeanX> data) {
        super(R.layout.item_query, data);
    }

    @Override
    protected void convert(ViewHolder helper, QueryList.ItemsBeanX item) {

        // Reformats the sale time from a pattern with seconds to one that stops at minutes.
        helper.tvSaleTime.setText(DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", item.getSaleTime(), "yyyy-MM-dd HH:mm"));
        // A record without a member id shows the fixed 散客 label instead of a member name.
        if (EmptyUtils.isNotEmpty(item.getMemberId())) {
            helper.tvMember.setText(item.getMemberName());
        } else {
            helper.tvMember.setText("散客");

        }
        // The quantity cell counts the line items in the record, not the summed quantity of goods.
        helper.tvQuantity.setDecimalValue(item.getItems().size());
        helper.tvPayments.setText("¥" + StringFormatUtils.formatQuantity3(StringFormatUtils.ItemIn(item.getPayments())));
        // When receives equals payments, tvPayType2 is shown and there is no debt text. Otherwise
        // tvPayType is shown and tvRepay holds the difference in brackets: payments 100 and
        // receives 60 give 40, formatted through ItemIn and formatQuantity3. Both branches set the
        // same views, so a recycled row never keeps the other state.
        if (item.getReceives() == 0 + item.getPayments()) {
            helper.tvPayType2.setVisibility(View.VISIBLE);
            helper.tvPayType.setVisibility(View.GONE);
            helper.tvRepay.setText("");
            helper.tvPayType.setVisibility(View.GONE);
        } else {
            helper.tvPayType.setVisibility(View.VISIBLE);
            helper.tvPayType2.setVisibility(View.GONE);
            helper.tvRepay.setText("（欠" + StringFormatUtils.formatQuantity3(StringFormatUtils.ItemIn(item.getPayments() - item.getReceives())) + "）");
            helper.tvPayType.setVisibility(View.VISIBLE);
        }
        helper.tvShipState.setText(item.getShipStateDesc());
        // The salesperson name comes from the shared shareIns.nsPack, not from the record, so
        // every row shows the same name.
        helper.tvAccName.setText("业务员：" + shareIns.nsPack.accName);
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvPayType)
        TextView tvPayType;
        @BindView(R.id.tvPayType2)
        TextView tvPayType2;
        @BindView(R.id.tvSaleTime)
        TextView tvSaleTime;
        @BindView(R.id.tvMember)
        TextView tvMember;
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
