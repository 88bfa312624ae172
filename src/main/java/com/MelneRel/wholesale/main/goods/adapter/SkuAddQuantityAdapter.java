/*
 * Lists SkuItems with their attribute name and an editable quantity, and writes typed values
 * straight back into each SkuItems. For every bound row, convert builds the label and attaches the
 * shared lengthFilter. It then detaches the watcher left in the EditText's tag, fills the field,
 * and installs a fresh watcher for the current item, storing it in that tag for the next rebind.
 */
package com.MelneRel.wholesale.main.goods.adapter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.goods.model.SkuItems;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 添加sku库存推荐
 */
public class SkuAddQuantityAdapter extends BaseQuickAdapter<SkuItems, SkuAddQuantityAdapter.ViewHolder> {

    public SkuAddQuantityAdapter(List<SkuItems> data) {
        super(R.layout.item_sku_add_cost, data);
    }

    @Override
    protected void convert(SkuAddQuantityAdapter.ViewHolder holder, final SkuItems skuItems) {
        //添加的sku属性 进行拼接
        String skuName;
        // At least one attribute is required, as get(0) is read in both branches; beyond two, only
        // the first two names are shown.
        if (skuItems.getAttributes().size()>1){
            skuName=skuItems.getAttributes().get(0).getGaVName()+" "+
                    skuItems.getAttributes().get(1).getGaVName();
        }else{
            skuName=skuItems.getAttributes().get(0).getGaVName();
        }
        holder.tvSkuName.setText(skuName);
        holder.etSkuPrice.setFilters(new InputFilter[]{lengthFilter});
        // 此处为了避免重复add 刷新Edit 来回改变值  先取消监听给EditText赋值再监听
        if (holder.etSkuPrice.getTag() instanceof TextWatcher) {
            holder.etSkuPrice.removeTextChangedListener(
                    (TextWatcher) holder.etSkuPrice.getTag());
        }

        // The field is filled while no watcher is attached, so the write does not reach the item
        // this recycled row showed before.
        holder.etSkuPrice.setText(StringFormatUtils.formatDouble(skuItems.getGsQuantity()));
        TextWatcher textWatcher = new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text stores 0.0; unparsable text is only logged and the old quantity
                // stays.
                if (EmptyUtils.isNotEmpty(s.toString())) {
                    try {
                        skuItems.setGsQuantity(Double.parseDouble(s.toString()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    skuItems.setGsQuantity(0.0);
                }
            }
        };
        holder.etSkuPrice.addTextChangedListener(textWatcher);
        // 这里每次都新建了实例 所以不用担心重复移除的问题
        holder.etSkuPrice.setTag(textWatcher);
    }

    // 限制输入的数据长度和格式过滤器
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // dest is the text before the edit. Above nine characters every insert is replaced by
            // "", so typing stops while deletions still work.
            if (dest.length() > 9) {
                MyToastUtils.showShort("输入超过长度限制");
                return "";
            } else if (dest.length() == 0 && source.equals(".")) {
                // A "." typed into an empty field becomes "0.".
                return "0.";
            } else {
                String dValue = dest.toString();
                String[] splitArray = dValue.split("\\.");
                // With four digits after the point, inserts within the last five characters are
                // refused. In "12.3456" (length 7), typing at the end (7-7=0) or right after the
                // point (7-3=4) fails, while typing before the point (7-2=5) works.
                if (splitArray.length > 1) {
                    String dotValue = splitArray[1];
                    if (dotValue.length() == 4) {
                        if (dest.length() - dstart < 5) {
                            return "";
                        }
                    }
                }
            }
            // Returning null accepts the source text unchanged.
            return null;
        }
    };

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvSkuName)
        TextView tvSkuName;
        @BindView(R.id.etSkuPrice)
        EditText etSkuPrice;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
