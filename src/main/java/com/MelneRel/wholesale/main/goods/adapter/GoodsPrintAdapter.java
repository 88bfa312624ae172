/*
 * Lists SKUs for printing. Each row shows the name with attributes, price, stock, barcode, a
 * selection icon and an editable print count. Editing the count writes straight into that row's
 * GoodsSkuBean through a text watcher. The minus, plus and select icons are only registered as
 * child clicks for the adapter's owner to handle. Because rows are recycled, each bind first
 * detaches the previous item's watcher, kept in the EditText's tag, then sets the text and
 * attaches a new watcher for the current bean.
 */
package com.MelneRel.wholesale.main.goods.adapter;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.goods.model.GoodsSkuBean;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.widget.view.ImageType;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.List;

public class GoodsPrintAdapter extends BaseQuickAdapter<GoodsSkuBean, GoodsPrintAdapter.ViewHolder> {
    public GoodsPrintAdapter(List data) {
        super(R.layout.item_goods_print, data);
    }

    @Override
    protected void convert(ViewHolder helper, final GoodsSkuBean item) {
        final GoodsSkuBean bean = item;

        // Attributes are appended after an underscore only when present: name "Shirt" with
        // attributes "Red" gives "Shirt_Red", and without attributes just "Shirt".
        helper.tvItemGoodsSalesName.setText(bean.getSkuName() + (EmptyUtils.isNotEmpty(bean.getAttributes()) ? "_" + bean.getAttributes() : ""));
        helper.tvItemGoodsSalesPrice.setText(StringFormatUtils.formatPrice2(bean.getSkuPrice()));
        helper.tvItemGoodsSalesStock.setDecimalValue(bean.getSkuQuantity());
        // A missing barcode shows "无" instead of an empty label.
        helper.tvBarcode.setText("条码：" + (EmptyUtils.isEmpty(bean.getSkuBarCode()) ? "无" : bean.getSkuBarCode()));

        // The old watcher must be removed before setText. Otherwise, writing this item's count
        // would fire it and overwrite the previous item's bean.
        if (helper.tvItemGoodsSalesNumber.getTag() instanceof TextWatcher) {
            helper.tvItemGoodsSalesNumber.removeTextChangedListener((TextWatcher) helper.tvItemGoodsSalesNumber.getTag());
        }
        helper.tvItemGoodsSalesNumber.setText("" + bean.getPrintNumber());
        // The icon is set in both branches so a recycled row never keeps the last item's selection
        // state.
        if (bean.isSelected()) {
            helper.ivItemGoodsSalesSelect.setImageResource(R.drawable.ic_goods_print_pressed);
        } else {
            helper.ivItemGoodsSalesSelect.setImageResource(R.drawable.ic_goods_print_normal);
        }

        helper.tvItemGoodsSalesNumber.setText("" + bean.getPrintNumber());
        // Empty text stores 0. Text that does not parse as an int, such as "1.5", leaves the
        // previous count in the bean because the exception is caught before the setter runs.
        TextWatcher textWatcher = new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (EmptyUtils.isNotEmpty(s.toString())) {
                    try {
                        bean.setPrintNumber(Integer.parseInt(s.toString()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    bean.setPrintNumber(0);
                }
            }
        };
        helper.tvItemGoodsSalesNumber.addTextChangedListener(textWatcher);
        // Storing the watcher in the tag is what lets the next bind of this view find and remove
        // it.
        helper.tvItemGoodsSalesNumber.setTag(textWatcher);
        // These ids report through the adapter's child-click listener; nothing here changes the
        // count or the selection on tap.
        helper.addOnClickListener(R.id.ivItemGoodsSalesSubtract)
                .addOnClickListener(R.id.ivItemGoodsSalesAdd)
                .addOnClickListener(R.id.ivItemGoodsSales);
    }

    /**
     * Row holder whose fields ButterKnife fills once per inflated view; the holder is then reused
     * across binds.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivItemGoodsSales)
        ImageView ivItemGoodsSalesSelect;
        @BindView(R.id.ivItemGoodsSalesIcon)
        ImageType ivItemGoodsSalesIcon;
        @BindView(R.id.tvItemGoodsSalesName)
        TextView tvItemGoodsSalesName;
        @BindView(R.id.tvItemGoodsSalesPrice)
        ParfoisDecimalTextView tvItemGoodsSalesPrice;
        @BindView(R.id.tvItemGoodsSalesStock)
        ParfoisDecimalTextView tvItemGoodsSalesStock;
        @BindView(R.id.tvBarcode)
        TextView tvBarcode;
        @BindView(R.id.llItemGoodsSalesAddSubtract)
        LinearLayout llItemGoodsSalesAddSubtract;
        @BindView(R.id.ivItemGoodsSalesSubtract)
        ImageView ivItemGoodsSalesSubtract;
        @BindView(R.id.tvItemGoodsSalesNumber)
        EditText tvItemGoodsSalesNumber;
        @BindView(R.id.ivItemGoodsSalesAdd)
        ImageView ivItemGoodsSalesAdd;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
