/*
 * Adapter for a list of price options for one item, where each row is a tile holding the option
 * name and its formatted price. A checked option is drawn as an orange tile with white text, and
 * the others as gray tiles. Rows are read from the adapter's own priceList rather than from the
 * base adapter's list. Rows are recycled through a ViewHolder kept in each view's tag, so every
 * branch has to reset the styles it sets.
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
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;

import java.util.List;

public class MultiPriceAdapter extends AdapterBase {

    /**
     * The list that getView and getCount read; it may be null, which getCount treats as zero rows.
     */
    private List<SalesGoods.PriceTicketsBean.PricingsBean> priceList;

    public MultiPriceAdapter(Context context, List<SalesGoods.PriceTicketsBean.PricingsBean> list) {
        super(context, list);
        this.priceList = list;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; otherwise the holder stored
        // in the tag is reused.
        if (view == null) {
            view = View.inflate(getContext(), R.layout.item_multi, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SalesGoods.PriceTicketsBean.PricingsBean bean = priceList.get(position);
        // An option with no name hides its tile but still counts as a row; an option named
        // "Retail" shows "Retail" on the first line and its formatted price on the second.
        if (EmptyUtils.isNotEmpty(bean.getName())) {
            // Visibility is set back to VISIBLE here because a recycled view may have been hidden
            // by an option with no name.
            holder.tvUnitName.setVisibility(View.VISIBLE);
            holder.tvUnitName.setText(bean.getName() + "\n" +
                    StringFormatUtils.formatPrice2(bean.getPricing()));
        } else {
            holder.tvUnitName.setVisibility(View.GONE);
        }
        // Both branches set the text color and the background, so a recycled row does not keep the
        // highlight of the option it showed before.
        if (bean.isChecked()) {
            holder.tvUnitName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            holder.tvUnitName.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_orange_r10));
        } else {
            holder.tvUnitName.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_3));
            holder.tvUnitName.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gray_r10_v4));
        }
        return view;
    }

    @Override
    public int getCount() {
        return priceList == null ? 0 : priceList.size();
    }

    /**
     * This replaces the list that getView reads and then redraws. It leaves the base adapter's
     * list alone; the count is taken from the list that getView reads.
     */
    public void notifyThis(List<SalesGoods.PriceTicketsBean.PricingsBean> list) {
        this.priceList = list;
        this.notifyDataSetChanged();
    }


    static class ViewHolder {
        @BindView(R.id.tvUnitName)
        TextView tvUnitName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
