/*
 * Shows a member's unpaid orders as checkable rows and tracks which ones the user has picked.
 * convert fills each row and wires one shared click listener to both the checkbox and the layout
 * around it. The listener flips the checkbox, then adds or removes the row's item in checkedList.
 * The public getters read checkedList in the order items were checked and return the selected ids,
 * the order numbers or the summed outstanding amount.
 */
package com.MelneRel.wholesale.main.member.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.member.model.MemberUnpaid;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.widget.view.SmoothCheckBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.ArrayList;
import java.util.List;

public class MemberUnpaidAdapter extends BaseQuickAdapter<MemberUnpaid.ItemsBean, MemberUnpaidAdapter.ViewHolder> {


    /**
     * Selected items, kept apart from the row views so they survive row recycling; convert reads
     * it and the click listener writes it.
     */
    private List<MemberUnpaid.ItemsBean> checkedList = new ArrayList<>();

    public MemberUnpaidAdapter(List<MemberUnpaid.ItemsBean> data) {
        super(R.layout.item_member_unpaid, data);
    }

    @Override
    protected void convert(ViewHolder holder, MemberUnpaid.ItemsBean item) {
        holder.tvOrderNo.setText(item.getOrderNo());
        holder.tvCreatedAt.setText(item.getCreatedAt());
        holder.tvPayments.setDecimalValue(StringFormatUtils.formatQuantity3(StringFormatUtils.ItemIn(item.getPayments())));
        // This view shows payments minus receives, not receives itself: payments 500 and receives
        // 200 pass 300 to the formatters.
        holder.tvReceives.setDecimalValue(StringFormatUtils.formatQuantity3(StringFormatUtils.ItemIn(Long.valueOf(item.getPayments().longValue() - item.getReceives().longValue()))));
        // Rows are reused, so the check state is reset from checkedList on every bind rather than
        // kept from the item the row showed before.
        holder.cbSelect.setChecked(checkedList.contains(item));
        holder.cbSelect.setTag(item);
        // The layout's tag points at the checkbox, so a tap anywhere on the row reaches the same
        // checkbox, whose own tag carries the item.
        holder.rlSelect.setTag(holder.cbSelect);
        holder.cbSelect.setOnClickListener(checkClickListener);
        holder.rlSelect.setOnClickListener(checkClickListener);
    }

    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SmoothCheckBox cbx;
            if (v instanceof SmoothCheckBox) {
                cbx = (SmoothCheckBox) v;
            } else {
                // For the row layout, the checkbox comes from the tag set in convert.
                cbx = (SmoothCheckBox) v.getTag();
            }
            cbx.setChecked(!cbx.isChecked(), true);
            //记录选择的欠款单
            MemberUnpaid.ItemsBean bean = (MemberUnpaid.ItemsBean) cbx.getTag();
            // The state is read after the toggle, so the list follows the new state. An item is
            // added only when its box becomes checked, which keeps one entry per checked item.
            if (cbx.isChecked()) {
                checkedList.add(bean);
            } else {
                checkedList.remove(bean);
            }
        }
    };


    /**
     * Ids of the checked items, in the order they were checked; empty when nothing is checked.
     */
    public ArrayList<String> getCheckedDebtList() {
        ArrayList<String> debtIds = new ArrayList<>();
        for (MemberUnpaid.ItemsBean bean : checkedList) {
            debtIds.add(bean.getId());
        }
        return debtIds;
    }

    /**
     * Same walk as getCheckedDebtList, but collects order numbers instead of ids.
     */
    public ArrayList<String> getCheckedDebtList_v2() {
        ArrayList<String> debtIds = new ArrayList<>();
        for (MemberUnpaid.ItemsBean bean : checkedList) {
            debtIds.add(bean.getOrderNo());
        }
        return debtIds;
    }

    /**
     * For each checked item, passes payments and receives through formatQuantity4 and adds their
     * difference; returns 0 when nothing is checked.
     */
    public double getUnpaidMoney() {
        double money = 0;
        for (MemberUnpaid.ItemsBean bean : checkedList) {
            money += StringFormatUtils.formatQuantity4(bean.getPayments()) - StringFormatUtils.formatQuantity4(bean.getReceives());
        }
        return money;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvOrderNo)
        TextView tvOrderNo;
        @BindView(R.id.tvCreatedAt)
        TextView tvCreatedAt;
        @BindView(R.id.tvPayments)
        ParfoisDecimalTextView tvPayments;
        @BindView(R.id.tvReceives)
        ParfoisDecimalTextView tvReceives;
        @BindView(R.id.rlSelect)
        RelativeLayout rlSelect;
        @BindView(R.id.cbSelect)
        SmoothCheckBox cbSelect;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields from the row view here, so they are set
            // before convert runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
