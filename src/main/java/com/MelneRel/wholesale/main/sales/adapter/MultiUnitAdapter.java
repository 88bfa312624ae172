/*
 * Adapter for a list of the units an item is sold in, where each row shows one unit name on the
 * same tile layout as the price options. A checked unit is drawn as an orange tile with white
 * text, and the others as gray tiles. Rows come from the base adapter's list, and views are
 * recycled through a ViewHolder kept in the tag.
 */
package com.MelneRel.wholesale.main.sales.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.AdapterBase;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;

import java.util.List;

public class MultiUnitAdapter extends AdapterBase {

    /**
     * Takes a raw List, but getView casts every element to PriceTicketsBean, so any other element
     * type throws ClassCastException when it is drawn.
     */
    public MultiUnitAdapter(Context context, List list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(getContext(), R.layout.item_multi, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SalesGoods.PriceTicketsBean unit = (SalesGoods.PriceTicketsBean) getList().get(position);
        holder.tvUnitName.setText(unit.getUnitName());
        // Both branches set the color and the background, so a recycled row does not keep the
        // previous unit's highlight.
        if (unit.isChecked()) {
            holder.tvUnitName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            holder.tvUnitName.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_orange_r10));
        } else {
            holder.tvUnitName.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_3));
            holder.tvUnitName.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gray_r10_v4));
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tvUnitName)
        TextView tvUnitName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
