/*
 * Renders each FilterTitle as a one-line tab title in a RecyclerView. The list passed in becomes
 * the adapter's data, so a caller changes the highlight by flipping isSelected on the items and
 * then refreshing the adapter.
 */
package com.MelneRel.wholesale.main.query.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.query.model.FilterTitle;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Tabs over the order query; the selected one is highlighted.
 */
public class QueryTopAdapter extends BaseQuickAdapter<FilterTitle, QueryTopAdapter.ViewHolder> {

    public QueryTopAdapter(List<FilterTitle> data) {
        super(R.layout.item_query_top, data);
    }

    @Override
    protected void convert(ViewHolder helper, FilterTitle item) {
        helper.tvTitle.setText(item.getName());
        // The colour comes only from this item's own flag, so more than one tab looks selected if
        // more than one flag is true; nothing here clears the other tabs.
        helper.tvTitle.setTextColor(ContextCompat.getColor(mContext, item.isSelected() ? R.color.theme_main : R.color.gray_6));
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
