/*
 * Renders a nested permission tree for staff. Each top-level StaffPremStrBean becomes a row with
 * its name and a nested list whose adapter, StaffPremItemAdapter, shows that item's children. Each
 * of those rows then lays out the levels below it as small text labels in a FlowLayout. A new
 * nested adapter is built on every getView call, so the nested list follows the item at the
 * current position even when the row view is recycled.
 */
package com.MelneRel.wholesale.main.staff.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.AdapterBase;
import com.MelneRel.wholesale.main.staff.model.StaffPremStrBean;
import com.MelneRel.wholesale.widget.view.MeasHeightListView;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

public class StaffPremAdapter extends AdapterBase {

    public StaffPremAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_staff_prem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Items are cast to StaffPremStrBean, so the data list must hold only that type.
        StaffPremStrBean staffPremStrBean = (StaffPremStrBean) getItem(position);
        holder.tvItemStaffPremParent.setText(staffPremStrBean.getName());
        // The nested adapter is rebuilt instead of reused, so a recycled row never keeps the
        // children of the group it showed earlier.
        StaffPremItemAdapter staffPremItemAdapter = new StaffPremItemAdapter(getContext(), staffPremStrBean.getChildren());
        holder.lvItemStaffPrem.setAdapter(staffPremItemAdapter);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tvItemStaffPremParent)
        TextView tvItemStaffPremParent;
        @BindView(R.id.lvItemStaffPrem)
        MeasHeightListView lvItemStaffPrem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adapter for the second level of the tree; one is created each time a top-level row is
     * filled.
     */
    class StaffPremItemAdapter extends AdapterBase {
        StaffPremItemAdapter(Context context, List data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_staff_prem_second, null);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            StaffPremStrBean staffPremStrBean = (StaffPremStrBean) getItem(position);
            holder.tvItemStaffPremName.setText(staffPremStrBean.getName());
            buildFlowLayout(holder.flowItemStaffPrem, staffPremStrBean.getChildren());
            return convertView;
        }

        private void buildFlowLayout(FlowLayout flowLayout, List<StaffPremStrBean> children) {
            // Cleared first because a recycled row's flow layout still holds the labels from its
            // previous item.
            flowLayout.removeAllViews();
            // A null or empty child list leaves the layout empty.
            if (EmptyUtils.isNotEmpty(children)) {
                for (StaffPremStrBean child : children) {
                    // A child with no children of its own gets one label with its name. Otherwise
                    // it gets one label for each of its children, joining the two names with no
                    // separator. For example, a child named A with children x and y produces the
                    // labels Ax and Ay, and no label A on its own.
                    if (EmptyUtils.isEmpty(child.getChildren())) {
                        flowLayout.addView(buildTextView(child.getName()));
                    } else {
                        for (StaffPremStrBean sson : child.getChildren()) {
                            flowLayout.addView(buildTextView(child.getName() + sson.getName()));
                        }
                    }
                }
            }
        }

        private TextView buildTextView(String name) {
            TextView textView = new TextView(getContext());
            // dp2px converts 5 density-independent pixels to pixels for the current screen, so the
            // padding looks the same across densities; the same value is used on all four sides.
            int padding = SizeUtils.dp2px(5);
            textView.setPadding(padding, padding, padding, padding);
            // setTextSize with a single argument uses scaled pixels, so the 12 follows the user's
            // font size setting.
            textView.setTextSize(12);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_6));
            textView.setText(name);
            return textView;
        }

        /**
         * An inner, non-static class, stored in each second-level row view's tag in the same way
         * as the outer ViewHolder.
         */
        class ItemViewHolder {
            @BindView(R.id.tvItemStaffPremName)
            TextView tvItemStaffPremName;
            @BindView(R.id.flowItemStaffPrem)
            FlowLayout flowItemStaffPrem;

            ItemViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
