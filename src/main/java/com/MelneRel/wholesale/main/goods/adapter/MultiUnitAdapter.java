/*
 * Renders one row per MultiPost unit. Each row shows the unit name followed by one TextView per
 * pricing tier, rebuilt on every bind. Outside detail mode, the unit name is registered as a child
 * click target, and each tier label reports its row and tier index to the listener set through
 * updatePrice. In detail mode no clicks are wired.
 */
package com.MelneRel.wholesale.main.goods.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.goods.model.GoodsDetail;
import com.MelneRel.wholesale.main.goods.model.MultiPost;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 商品多单位与价格档：每行一个单位，行内列出各价格档。
 * 详情页只读；添加/编辑页点单位名交给子控件点击监听，点价格档交给 updatePriceListener。
 */
public class MultiUnitAdapter extends BaseQuickAdapter<MultiPost, BaseViewHolder> {
    /**
     * Fixed at construction. When true, no click handling is added to unit names or tier labels.
     */
    private boolean isDetail;
    /**
     * Stays null until updatePrice is called, and tier clicks are ignored while it is null.
     */
    private updatePriceListener listener;

    public MultiUnitAdapter(List<MultiPost> data, boolean isDetail) {
        super(R.layout.item_goods_multi_unit, data);
        this.isDetail = isDetail;
    }

    public void updatePrice(updatePriceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiPost item) {
        String unit = item.getUnitname();
        // Row 0 shows the bare unit name. Later rows append the factor only when it is positive,
        // e.g. unit "box" with factor 12 in row 1 shows "box(x12)".
        if (helper.getLayoutPosition() > 0 && item.getFactor() > 0) {
            unit = unit + "(x" + item.getFactor() + ")";
        }
        helper.setText(R.id.tvUnit, unit);
        if (!isDetail) {
            // The caller receives this click through the adapter's item-child click listener, not
            // through updatePriceListener.
            helper.addOnClickListener(R.id.tvUnit);
        }
        LinearLayout llPricings = helper.getView(R.id.llPricings);
        // Rows are recycled, so the previous row's tier labels must be removed before adding this
        // item's, or they would pile up.
        llPricings.removeAllViews();
        List<GoodsDetail.PriceTicketsBean.PricingsBean> pricings = item.getPricings();
        // A null pricing list leaves the row with no tier labels.
        for (int i = 0; pricings != null && i < pricings.size(); i++) {
            TextView tv = new TextView(llPricings.getContext());
            tv.setText(pricings.get(i).getName() + "：" + StringFormatUtils.formatPrice2(pricings.get(i).getPricing()));
            if (!isDetail) {
                // The tier index is fixed per label. The row position is read only at click time
                // with getLayoutPosition, so it stays correct after rows are inserted or removed.
                final int index = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.updatePrice(helper.getLayoutPosition(), index);
                        }
                    }
                });
            }
            llPricings.addView(tv);
        }
    }

    /**
     * position1 is the row (unit) position and position2 is the index in that unit's pricing list.
     */
    public interface updatePriceListener {
        void updatePrice(int position1, int position2);
    }
}
