/*
 * Shows staff members as rows of name and account, reading each item from the base adapter's data
 * as a StaffBean. Which text fills the account column depends on the member's grade. The divider
 * view at the top of a row is hidden on the first row only.
 */
package com.MelneRel.wholesale.main.staff.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.AdapterBase;
import com.MelneRel.wholesale.main.staff.model.StaffBean;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class StaffAdapter extends AdapterBase {

    public StaffAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_shopassistant, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast assumes the list given to the constructor holds only StaffBean objects; any
        // other item type throws ClassCastException here.
        StaffBean staffBean = (StaffBean) getItem(position);

        holder.tvItemShopAssistantName.setText(staffBean.getName());
        String account = "";
        // administrators are shown by phone number, or e-mail if no phone number is set
        if ("管理员".equals(staffBean.getGrade())) {
            // StringUtils.isEmpty treats null and the empty string alike, so either one falls back
            // to the e-mail.
            if (!StringUtils.isEmpty(staffBean.getPhoneNumber())) {
                account = staffBean.getPhoneNumber();
            } else {
                account = staffBean.getUserEmail();
            }
        } else {
            // Any other grade, including a null grade, shows the account field instead of contact
            // details.
            account = staffBean.getAccount();
        }
        holder.tvItemShopAssistantAccount.setText(account);
        // Both branches are needed because a recycled row may have had the other visibility; for
        // example, a view first used at position 0 and later reused at position 3 must show its
        // divider again.
        if (position == 0) {
            holder.ViewTop.setVisibility(View.GONE);
        } else {
            holder.ViewTop.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tvItemShopAssistantName)
        TextView tvItemShopAssistantName;
        @BindView(R.id.tvItemShopAssistantAccount)
        TextView tvItemShopAssistantAccount;
        @BindView(R.id.ViewTop)
        View ViewTop;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
