/*
 * Fills the goods list of the purchase page. Each SupplierSalesGoods from the server becomes an
 * item_supplier_sales_goods row with its picture, name, cost price and stock. No child clicks are
 * registered, so choosing a goods item goes through the adapter's ordinary item click.
 */
package com.MelneRel.wholesale.main.supplier.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.supplier.model.SupplierSalesGoods;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.widget.view.ImageType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 采购页商品列表adapter: picture, name, cost price and stock.
 */
public class SupplierSalesGoodsAdapter extends BaseQuickAdapter<SupplierSalesGoods, SupplierSalesGoodsAdapter.ViewHolder> {

    public SupplierSalesGoodsAdapter(List<SupplierSalesGoods> data) {
        super(R.layout.item_supplier_sales_goods, data);
    }

    @Override
    protected void convert(ViewHolder helper, SupplierSalesGoods item) {
        // The picture path is first formatted into a URL, then loaded through GlideUtils into the
        // ImageType view, with ic_goods_noimg as the drawable argument it receives.
        GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrl(item.getPicture()), helper.ivIcon, null, R.drawable.ic_goods_noimg);
        helper.tvName.setText(item.getName());
        // Cost price goes through the same formatQuantity4 then formatPrice2 chain as the cart
        // price, after a fixed label.
        helper.tvCostPrice.setText("进价 " + StringFormatUtils.formatPrice2(StringFormatUtils.formatQuantity4(item.getCostPrice())));
        // Stock uses formatPrice3, the same formatter the cart uses for numbers bought, so stock
        // and numbers display alike.
        helper.tvQuantity.setText("库存 " + StringFormatUtils.formatPrice3(item.getQuantity()));
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivIcon)
        ImageType ivIcon;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvCostPrice)
        TextView tvCostPrice;
        @BindView(R.id.tvQuantity)
        TextView tvQuantity;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
