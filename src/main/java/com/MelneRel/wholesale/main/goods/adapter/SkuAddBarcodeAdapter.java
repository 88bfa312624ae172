/*
 * Lists SKUs so a barcode can be entered for each; each row is labelled with the SKU's attribute
 * values. Typed barcodes are written straight back into the row's SkuItems by a text watcher. The
 * rlSkuScan area is only registered as a child click for the adapter's owner to handle. Rows are
 * recycled, so the watcher from the previous bind is taken from the EditText's tag and removed
 * before the new text is set.
 */
package com.MelneRel.wholesale.main.goods.adapter;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.goods.model.SkuItems;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SkuAddBarcodeAdapter extends BaseQuickAdapter<SkuItems, SkuAddBarcodeAdapter.ViewHolder> {

    public SkuAddBarcodeAdapter(List data) {
        super(R.layout.item_sku_add_barcode, data);
    }


    @Override
    protected void convert(ViewHolder helper, final SkuItems skuItems) {
        String goodsAttribute = "";

        // Expects at least one attribute. Two or more show the first two values joined by a space,
        // such as "Red L"; any values past the second are left out.
        if (skuItems.getAttributes().size() > 1) {
            goodsAttribute = skuItems.getAttributes().get(0).getGaVName() + " " + skuItems.getAttributes().get(1).getGaVName();
        } else {
            goodsAttribute = skuItems.getAttributes().get(0).getGaVName();
        }

        helper.tvSkuName.setText(goodsAttribute);

        // Removing the old watcher first stops setText from writing this item's barcode into the
        // previously bound item.
        if (helper.etSkuBarcode.getTag() instanceof TextWatcher) {
            helper.etSkuBarcode.removeTextChangedListener((TextWatcher) helper.etSkuBarcode.getTag());
        }
        helper.etSkuBarcode.setText(skuItems.getGsBarcode());
        TextWatcher textWatcher = new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (EmptyUtils.isNotEmpty(s.toString())) {
                    try {
                        skuItems.setGsBarcode(s.toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Clearing the field stores an empty string rather than null.
                    skuItems.setGsBarcode("");
                }
            }
        };
        helper.etSkuBarcode.addTextChangedListener(textWatcher);
        helper.etSkuBarcode.setTag(textWatcher);
        helper.addOnClickListener(R.id.rlSkuScan);
    }

    /**
     * An inner class rather than a static one, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvSkuName)
        TextView tvSkuName;
        @BindView(R.id.etSkuBarcode)
        EditText etSkuBarcode;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
