/*
 * Shows a member's repayment records as a list, using one item_member_repay row per record. The
 * caller supplies the record list. convert copies the order number, creation time and remark
 * straight into text views, and converts the amount before display. The ViewHolder binds its
 * fields with ButterKnife when it is constructed, so they are ready before convert runs.
 */
package com.MelneRel.wholesale.main.member.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.member.model.MemberRepayResp;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.List;

/**
 * 会员还款列表adapter
 */
public class MemberRepayAdapter extends BaseQuickAdapter<MemberRepayResp.ItemsBean, MemberRepayAdapter.ViewHolder> {

    public MemberRepayAdapter(List data) {
        super(R.layout.item_member_repay, data);
    }

    @Override
    protected void convert(ViewHolder helper, MemberRepayResp.ItemsBean item) {
        helper.tvOrderNo.setText(item.getOrderNo());
        helper.tvItemRepaymentRecordDate.setText(item.getCreatedAt());
        // The raw amount is converted with StringFormatUtils.ItemIn, then formatted with
        // formatQuantity3, and then set as a decimal value rather than plain text.
        helper.tvItemRepaymentRecordRepayMoney.setDecimalValue(StringFormatUtils.formatQuantity3(StringFormatUtils.ItemIn(item.getAmounts())));
        helper.tvItemRepaymentRecordRemark.setText(item.getRemark());
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvItemRepaymentRecordDate)
        TextView tvItemRepaymentRecordDate;
        @BindView(R.id.tvItemRepaymentRecordRemark)
        TextView tvItemRepaymentRecordRemark;
        @BindView(R.id.tvItemRepaymentRecordRepayMoney)
        ParfoisDecimalTextView tvItemRepaymentRecordRepayMoney;
        @BindView(R.id.tvOrderNo)
        TextView tvOrderNo;

        ViewHolder(View view) {
            super(view);
            // The fields are filled here, before convert uses them.
            ButterKnife.bind(this, view);
        }
    }

}
