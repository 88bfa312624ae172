/*
 * Binds each SalesGoods to a row and registers no child clicks, so any tap handling belongs to the
 * screen that sets the item listener. The text comes from the catalogue fields, not from the
 * fields the cart fills in.
 */
package com.MelneRel.wholesale.main.sales.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.widget.view.ImageType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 开单商品列表: picture, name, price at the chosen level and stock.
 */
public class SalesGoodsAdapter extends BaseQuickAdapter<SalesGoods, SalesGoodsAdapter.ViewHolder> {

    public SalesGoodsAdapter(List<SalesGoods> data) {
        super(R.layout.item_sales_goods, data);
    }

    @Override
    protected void convert(ViewHolder helper, SalesGoods item) {
        // formatImageUrl turns the stored picture value into the address given to GlideUtils, and
        // ic_goods_noimg is passed as the fallback drawable.
        GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrl(item.getPicture()), helper.ivIcon, null, R.drawable.ic_goods_noimg);
        helper.tvName.setText(item.getName());
        // Uses price, not dctprice as the cart adapters do, so a price changed on a cart line does
        // not show in this list.
        helper.tvPrice.setText(StringFormatUtils.formatPrice2(StringFormatUtils.formatQuantity4(item.getPrice())));
        // Stock is the item's quantity field, formatted with formatPrice3 as the counts are
        // elsewhere.
        helper.tvQuantity.setText("库存 " + StringFormatUtils.formatPrice3(item.getQuantity()));
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivIcon)
        ImageType ivIcon;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvQuantity)
        TextView tvQuantity;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
