/*
 * Draws each InoutDetail.ItemsBean as one item_inout_detail row with a picture, a name and a
 * quantity followed by its unit. Each holder binds its own views in its constructor, so convert
 * can write straight to the holder's fields. The activity refills the list it passed to the
 * constructor and then calls notifyDataSetChanged to redraw the rows.
 */
package com.MelneRel.wholesale.main.inout.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.inout.model.InoutDetail;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.widget.view.ImageType;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.List;

public class InoutDetailAdapter extends BaseQuickAdapter<InoutDetail.ItemsBean, InoutDetailAdapter.ViewHolder> {

    /**
     * Takes a raw List; callers must pass InoutDetail.ItemsBean elements, or convert fails when it
     * casts them.
     */
    public InoutDetailAdapter(List data) {
        super(R.layout.item_inout_detail, data);
    }

    @Override
    protected void convert(ViewHolder helper, InoutDetail.ItemsBean item) {
//        商品图片
        if (EmptyUtils.isNotEmpty(item.getImages())) {
            GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrl((String) item.getImages().get(0)),
                    helper.ivIcon, null,R.drawable.ic_no_goods);
        } else {
            // With no images, a null URL is passed along with the same ic_no_goods resource.
            GlideUtils.loadImage(mContext, null, helper.ivIcon, null, R.drawable.ic_no_goods);
        }
//        商品名
        helper.tvDisplay.setText(item.getDisplay());
//        数量单位
        helper.tvQuantity.setText(StringFormatUtils.formatDouble(item.getQuantity()) + item.getItemData().getUnitName());
    }


    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivIcon)
        ImageType ivIcon;
        @BindView(R.id.tvDisplay)
        TextView tvDisplay;
        @BindView(R.id.tvQuantity)
        ParfoisDecimalTextView tvQuantity;

        public ViewHolder(View view) {
            super(view);
            // Binding here, once per holder, keeps view lookups out of convert.
            ButterKnife.bind(this, view);
        }
    }
}
