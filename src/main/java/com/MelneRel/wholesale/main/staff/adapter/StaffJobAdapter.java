/*
 * Fills a list view with job positions, showing each StaffJobBean's display name in a single text
 * row. Rows are recycled. A new row is inflated, and its ViewHolder stored in the tag, only when
 * no convertView is passed in; otherwise the stored holder is reused.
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
import com.MelneRel.wholesale.main.staff.model.StaffJobBean;

import java.util.List;

/**
 * 岗位列表
 */
public class StaffJobAdapter extends AdapterBase {

    public StaffJobAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_staff_job, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every item must be a StaffJobBean; the raw List accepts any type, and any other type
        // fails this cast.
        holder.tvItemStaffJobName.setText(((StaffJobBean) getItem(position)).getDisplayName());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tvItemStaffJobName)
        TextView tvItemStaffJobName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
