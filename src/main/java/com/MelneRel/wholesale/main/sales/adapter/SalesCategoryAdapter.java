/*
 * Category list whose highlight follows a single index held by the adapter. setIndex redraws every
 * row so that both the old selection and the new one update.
 */
package com.MelneRel.wholesale.main.sales.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.goods.model.GoodsCategoryModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 商品分类列表: the category at index is shown selected.
 */
public class SalesCategoryAdapter extends BaseQuickAdapter<GoodsCategoryModel, SalesCategoryAdapter.ViewHolder> {
    /**
     * The index starts at 0, so the first category is highlighted until setIndex is called; an
     * index outside the list highlights no row.
     */
    private int index;

    public SalesCategoryAdapter(List<GoodsCategoryModel> data) {
        super(R.layout.item_sales_category, data);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder helper, GoodsCategoryModel item) {
        // The index is compared with the holder's layout position, so the highlight follows the
        // row on screen; for example, index 2 colours only the third row.
        boolean selected = helper.getLayoutPosition() == index;
        helper.tvName.setText(item.getName());
        helper.tvName.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.theme_main : R.color.gray_3));
        helper.tvName.setBackgroundColor(ContextCompat.getColor(mContext, selected ? R.color.white : R.color.gray_F9FAFB));
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
