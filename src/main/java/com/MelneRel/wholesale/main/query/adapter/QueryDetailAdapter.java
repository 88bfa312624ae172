/*
 * Binds each goods line of a QueryDetail record to an item_query_detail row showing image, display
 * name with optional label, quantity, unit name and price. BaseQuickAdapter creates the holder,
 * whose constructor binds the views, and then calls convert for each position. convert writes all
 * five views every time, so a recycled row is fully overwritten.
 */
package com.MelneRel.wholesale.main.query.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.query.model.QueryDetail;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.widget.view.ImageType;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.List;

/**
 * 开单记录明细
 */

public class QueryDetailAdapter extends BaseQuickAdapter<QueryDetail.ItemsBean, QueryDetailAdapter.ViewHolder> {
    public QueryDetailAdapter(List<QueryDetail.ItemsBean> data) {
        super(R.layout.item_query_detail, data);
    }

    @Override
    protected void convert(ViewHolder helper, QueryDetail.ItemsBean item) {
        // Only the first image is used; an item with none shows the ic_no_goods placeholder.
        if (EmptyUtils.isNotEmpty(item.getImages())) {
            GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrl(item.getImages().get(0)), helper.ivIcon, null, R.drawable.ic_no_goods);
        } else {
            GlideUtils.loadImage(mContext, null, helper.ivIcon, null, R.drawable.ic_no_goods);
        }

        // A non-empty label is appended after a single space, so display X with label Y gives "X
        // Y". Otherwise the display text appears alone.
        if (EmptyUtils.isNotEmpty(item.getLabel())) {
            helper.tvDisplay.setText(item.getDisplay() + " " + item.getLabel());
        } else {
            helper.tvDisplay.setText(item.getDisplay());
        }

        helper.tvQuantity.setDecimalValue(item.getQuantity());
        // Without item data the unit name is cleared, so a recycled row does not keep the
        // previous item's unit.
        if (EmptyUtils.isNotEmpty(item.getItemData())) {
            helper.tvUnitName.setText(item.getItemData().getUnitName());
        } else {
            helper.tvUnitName.setText("");
        }
        // The price goes through formatQuantity4 before setDecimalValue, while the quantity is set
        // unformatted.
        helper.tvPrice.setDecimalValue(StringFormatUtils.formatQuantity4(item.getPrice()));
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivIcon)
        ImageType ivIcon;
        @BindView(R.id.tvDisplay)
        TextView tvDisplay;
        @BindView(R.id.tvQuantity)
        ParfoisDecimalTextView tvQuantity;
        @BindView(R.id.tvUnitName)
        TextView tvUnitName;
        @BindView(R.id.tvPrice)
        ParfoisDecimalTextView tvPrice;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
