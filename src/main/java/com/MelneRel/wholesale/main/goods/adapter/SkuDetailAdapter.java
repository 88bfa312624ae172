/*
 * Shows a read-only list of SkuListBean entries, one row each with name, barcode and quantity.
 * convert picks the name from the shared SkuInstances getFrom() value, the same way as the other
 * SKU list adapters, and prints the quantity as "x " followed by StringFormatUtils.formatDouble of
 * getGsQuantity().
 */
package com.MelneRel.wholesale.main.goods.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.goods.model.GoodsInfoModel;
import com.MelneRel.wholesale.main.goods.model.SkuInstances;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 查看sku详情适配器
 */
public class SkuDetailAdapter extends BaseQuickAdapter<GoodsInfoModel.SkuListBean, SkuDetailAdapter.ViewHolder> {

    public SkuDetailAdapter(List<GoodsInfoModel.SkuListBean> data) {
        super(R.layout.item_sku_detail, data);
    }

    @Override
    protected void convert(SkuDetailAdapter.ViewHolder holder, GoodsInfoModel.SkuListBean skuListBean) {
        // edit添加的数据和创建所用的数据不同 所以这里进行区分
        String skuName;
        // A getFrom() of 1 shows only the first relation name; any other value joins the first two
        // when there is more than one. An empty getSkuRelation() list throws at get(0).
        if (SkuInstances.instance().getFrom() == 1) {
            skuName = skuListBean.getSkuRelation().get(0).getGaVName();
        } else {
            if (skuListBean.getSkuRelation().size() > 1) {
                skuName = skuListBean.getSkuRelation().get(0).getGaVName() + " " + skuListBean.getSkuRelation().get(1).getGaVName();
            } else {
                skuName = skuListBean.getSkuRelation().get(0).getGaVName();
            }
        }

        holder.tvSkuName.setText(skuName);
        // The barcode is set as returned; this adapter has no input, so rows only change on
        // rebind.
        holder.tvBarcode.setText(skuListBean.getGsBarcode());
        holder.tvSkuQuantity.setText("x " + StringFormatUtils.formatDouble(skuListBean.getGsQuantity()));
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvSkuName)
        TextView tvSkuName;
        @BindView(R.id.tvBarcode)
        TextView tvBarcode;
        @BindView(R.id.tvSkuQuantity)
        TextView tvSkuQuantity;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
