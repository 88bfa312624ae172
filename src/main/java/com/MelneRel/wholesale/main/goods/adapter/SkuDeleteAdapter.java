/*
 * Lists the SkuListBean entries of a goods item with name and quantity, greying the rows whose
 * isSelected() is true. The label depends on the shared SkuInstances.instance().getFrom() value,
 * so that value must be set before the list is bound, and changing it needs a rebind to show.
 */
package com.MelneRel.wholesale.main.goods.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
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
 * 删除商品option 后的适配器
 */
public class SkuDeleteAdapter extends BaseQuickAdapter<GoodsInfoModel.SkuListBean, SkuDeleteAdapter.ViewHolder> {

    public SkuDeleteAdapter(List<GoodsInfoModel.SkuListBean> data) {
        super(R.layout.item_sku_delete, data);
    }

    @Override
    protected void convert(SkuDeleteAdapter.ViewHolder holder, GoodsInfoModel.SkuListBean skuListBean) {
        // edit添加的数据和创建所用的数据不同 所以这里进行区分
        String skuName;
        // When getFrom() is 1, only the first relation name is shown; otherwise up to two are
        // joined by a space, e.g. "Red" and "XL" give "Red XL". getSkuRelation() must not be empty
        // in either case.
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
        holder.tvSkuQuantity.setText("x " + StringFormatUtils.formatDouble(skuListBean.getGsQuantity()));
        // Both colors are set, since a recycled row would otherwise keep the previous item's
        // background.
        if (skuListBean.isSelected()) {
            holder.rlSku.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_e));
        } else {
            holder.rlSku.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvSkuName)
        TextView tvSkuName;
        @BindView(R.id.tvSkuQuantity)
        TextView tvSkuQuantity;
        @BindView(R.id.rlSku)
        RelativeLayout rlSku;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
