/*
 * Renders goods list rows, each from a GoodsListBean.GoodsItemsBean: a thumbnail, the name, the
 * remaining stock and a price. Row views are recycled through a ViewHolder kept in the view's tag,
 * so each call must overwrite every field it shows.
 */
package com.MelneRel.wholesale.main.goods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.AdapterBase;
import com.MelneRel.wholesale.main.goods.model.GoodsListBean;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.widget.view.ImageType;
import com.blankj.utilcode.util.EmptyUtils;

import java.util.List;

/**
 * 描述: 商品列表
 */

public class GoodsAdapter extends AdapterBase {

    public GoodsAdapter(Context context, List mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates item_goods and stores its ViewHolder in the tag. A recycled row reads
        // the holder back and skips the view lookups.
        if (null == convertView) {
            convertView = View.inflate(getContext(),
                    R.layout.item_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Assumes the list given to the constructor holds GoodsItemsBean items; any other item
        // fails this cast.
        GoodsListBean.GoodsItemsBean bean = (GoodsListBean.GoodsItemsBean) getItem(position);

        // The same drawable serves as both placeholder and error image, so a missing image and a
        // failed load look the same.
        GlideUtils.loadImage(getContext(), StringFormatUtils.formatImageUrlSmall(bean.getImage()), holder.ivItemGoodsListIcon, null, R.drawable.ic_goods_noimg_add, R.drawable.ic_goods_noimg_add);
        holder.tvItemGoodsListName.setText(bean.getGoodName());
        holder.tvItemGoodsListStock.setText("剩余库存：" + StringFormatUtils.formatDouble(bean.getQuantity()));
        // An empty or zero single price falls back to the min/max range. The || short-circuits, so
        // a price found empty is never compared with 0.
        if (EmptyUtils.isEmpty(bean.getPrice()) || 0 == bean.getPrice()) {
            // Equal bounds show one price at size 15. For example, min 10 and max 20 show the two
            // formatted prices joined by "-" at the smaller size 13.
            if (bean.getMinPrice() == bean.getMaxPrice()) {
                holder.tvItemGoodsListPrice.setText(StringFormatUtils.formatPrice2(bean.getMinPrice()));
                holder.tvItemGoodsListPrice.setTextSize(15);
            } else {
                holder.tvItemGoodsListPrice.setText(StringFormatUtils.formatPrice2(bean.getMinPrice()) + "-" + StringFormatUtils.formatPrice2(bean.getMaxPrice()));
                holder.tvItemGoodsListPrice.setTextSize(13);

            }
        } else {
            holder.tvItemGoodsListPrice.setText(StringFormatUtils.formatPrice2(bean.getPrice()));
            // The text size is set in every branch because a recycled row may still carry the 13
            // from a range.
            holder.tvItemGoodsListPrice.setTextSize(15);
        }

        return convertView;
    }

    /**
     * Holds a row's views; bound once per inflated row.
     */
    static class ViewHolder {
        @BindView(R.id.ivItemGoodsListIcon)
        ImageType ivItemGoodsListIcon;
        @BindView(R.id.tvItemGoodsListName)
        TextView tvItemGoodsListName;
        @BindView(R.id.tvItemGoodsListStock)
        TextView tvItemGoodsListStock;
        @BindView(R.id.tvItemGoodsListPrice)
        TextView tvItemGoodsListPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
