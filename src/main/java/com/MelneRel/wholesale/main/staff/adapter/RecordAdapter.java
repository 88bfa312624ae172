/*
 * Shows a list of payment records as rows of amount, time of day and order number, with one row
 * marked as selected by a check box. The selected row is the one whose position equals index.
 * Checking a row stores its position there, redraws the list so every other row is unchecked, and
 * reports the position through the AdapterListener given to setOnclick. Rows are recycled through
 * the ViewHolder kept in each row view's tag.
 */
package com.MelneRel.wholesale.main.staff.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.AdapterBase;
import com.MelneRel.wholesale.main.staff.model.RecordListModel;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.widget.view.SmoothCheckBox;

import java.util.List;

public class RecordAdapter extends AdapterBase {

    /**
     * The same list passed to the base class; getView reads records from it directly by position.
     */
    private List<RecordListModel> buyCartList;

    Context context;

    /**
     * Position of the selected row; it starts at 0, so the first row shows as checked until
     * another is picked.
     */
    private int index;

    public int getIndex() {
        return buyCartList.size();
    }

    /**
     * Redraws all rows so that only the row at the new index stays checked.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public RecordAdapter(Context context, List<RecordListModel> buyCartList) {
        super(context, buyCartList);

        this.context = context;
        this.buyCartList = buyCartList;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder is stored in the tag for later reuse.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.record_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecordListModel bean = buyCartList.get(position);
        holder.txtMoney.setText(StringFormatUtils.formatDouble(StringFormatUtils.unloadPrice(bean.getPayAmount())));
        // A pay time that is null or shorter than eleven characters throws inside this block and
        // is caught, so the row is still returned.
        try {
            // show only the part of the pay time after the date
            holder.txtTime.setText(bean.getPayTime().substring(11, bean.getPayTime().length()));
        } catch (Exception e) {

        }

        holder.txtOrder.setText(bean.getOrderNo());

        // Set on every bind, because a recycled row may still show the check state of the record
        // it showed before.
        if (index == position) {
            holder.cbxItemMemberListSelect.setChecked(true);
        } else {
            holder.cbxItemMemberListSelect.setChecked(false);
        }

        // The listener captures this call's position and is replaced on each bind, so a recycled
        // row reports its current position. Unchecking does nothing; only a check changes index.
        // onclick is called without a null check, so setOnclick must be called before a user can
        // check a row.
        holder.cbxItemMemberListSelect.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {

                if (isChecked) {
                    setIndex(position);
                    notifyDataSetChanged();
                    onclick.onListener(position);

                }


            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.cbxItemMemberListSelect)
        SmoothCheckBox cbxItemMemberListSelect;
        @BindView(R.id.rlItemMemberListSelect)
        RelativeLayout rlItemMemberListSelect;
        @BindView(R.id.txtTime)
        TextView txtTime;
        @BindView(R.id.txtOrder)
        TextView txtOrder;
        @BindView(R.id.txtMoney)
        TextView txtMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface AdapterListener {
        void onListener(int position);
    }

    /**
     * Receives the position of each newly checked row.
     */
    public AdapterListener onclick;

    public void setOnclick(AdapterListener adapterListener) {
        this.onclick = adapterListener;
    }


}
