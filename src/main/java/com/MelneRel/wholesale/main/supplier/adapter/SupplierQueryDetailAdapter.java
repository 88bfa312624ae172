/*
 * Fills each row of a transaction detail list from one SupplierQueryDetail.ItemsBean: product
 * image, name, quantity and unit price. BaseQuickAdapter inflates item_supplier_query_detail,
 * creates a ViewHolder that binds its fields through ButterKnife, and calls convert for each row.
 * Images go through GlideUtils, with ic_no_goods as the fallback drawable.
 */
package com.MelneRel.wholesale.main.supplier.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.supplier.model.SupplierQueryDetail;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.widget.view.ImageType;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.List;

/**
 * 往来流水详情（销售进货）
 */

public class SupplierQueryDetailAdapter extends BaseQuickAdapter<SupplierQueryDetail.ItemsBean, SupplierQueryDetailAdapter.ViewHolder> {

    /**
     * Rows use the item_supplier_query_detail layout, with data as the backing list.
     */
    public SupplierQueryDetailAdapter(List<SupplierQueryDetail.ItemsBean> data) {
        super(R.layout.item_supplier_query_detail,data);
    }

    /**
     * Only the first image is loaded. If the list is empty, ivIcon is loaded with no image, so the
     * ic_no_goods placeholder is shown.
     */
    @Override
    protected void convert(ViewHolder helper, SupplierQueryDetail.ItemsBean item) {
        //图片
        if (EmptyUtils.isNotEmpty(item.getImages()))
            GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrl(item.getImages().get(0)), helper.ivIcon, null, R.drawable.ic_no_goods);
        else
            GlideUtils.loadImage(mContext, null, helper.ivIcon, null, R.drawable.ic_no_goods);
        //名称
        helper.tvDisplay.setText(item.getDisplay());
        //数量
        helper.tvQuantity.setDecimalValue(item.getQuantity());
        //单价
        helper.tvPrice.setDecimalValue(StringFormatUtils.formatQuantity4(item.getPrice()));
    }

    /**
     * ButterKnife.bind in the constructor fills these fields, so each id must exist in
     * item_supplier_query_detail.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivIcon)
        ImageType ivIcon;
        @BindView(R.id.tvDisplay)
        TextView tvDisplay;
        @BindView(R.id.tvQuantity)
        ParfoisDecimalTextView tvQuantity;
        /**
         * The price passes through formatQuantity4 before it reaches this view, while the quantity
         * is set as is.
         */
        @BindView(R.id.tvPrice)
        ParfoisDecimalTextView tvPrice;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
