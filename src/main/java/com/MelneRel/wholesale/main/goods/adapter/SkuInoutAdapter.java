/*
 * Lists SkuListBean entries, one row each with name, price and quantity. The name follows the
 * shared SkuInstances getFrom() value. StringFormatUtils.formatPrice2 formats the price with a "¥
 * " prefix, and the quantity is shown as "x " plus formatDouble of getGsQuantity().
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
 * 入库和出库销售选择sku适配器
 */
public class SkuInoutAdapter extends BaseQuickAdapter<GoodsInfoModel.SkuListBean, SkuInoutAdapter.ViewHolder> {

    public SkuInoutAdapter(List<GoodsInfoModel.SkuListBean> data) {
        super(R.layout.item_sku_inout, data);
    }

    @Override
    protected void convert(SkuInoutAdapter.ViewHolder holder, GoodsInfoModel.SkuListBean skuListBean) {
        // edit添加的数据和创建所用的数据不同 所以这里进行区分
        String skuName;
        // A getFrom() of 1 shows only the first relation name; other values join the first two
        // names when more than one exists. An empty relation list throws at get(0).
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
        holder.tvSkuPrice.setText(StringFormatUtils.formatPrice2("¥ ", skuListBean.getGsPrice()));
        holder.tvSkuQuantity.setText("x " + StringFormatUtils.formatDouble(skuListBean.getGsQuantity()));

    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvSkuName)
        TextView tvSkuName;
        @BindView(R.id.tvSkuPrice)
        TextView tvSkuPrice;
        @BindView(R.id.tvSkuQuantity)
        TextView tvSkuQuantity;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the three @BindView fields from the row view before convert
            // can use them.
            ButterKnife.bind(this, view);
        }
    }

}
