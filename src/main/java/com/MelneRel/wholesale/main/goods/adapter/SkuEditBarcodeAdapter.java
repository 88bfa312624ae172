/*
 * Lets the user type a barcode for each SkuListBean and stores the text straight into that bean.
 * convert sets the name label, detaches the watcher saved in the EditText's tag, fills the field
 * from getGsBarcode(), then adds a fresh watcher bound to the current bean and saves it in the
 * tag. It also registers the scan area rlSkuScan as a child click, which BaseQuickAdapter reports
 * to its item-child click listener.
 */
package com.MelneRel.wholesale.main.goods.adapter;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.goods.model.GoodsInfoModel;
import com.MelneRel.wholesale.main.goods.model.SkuInstances;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 添加sku Barcode 适配器
 */
public class SkuEditBarcodeAdapter extends BaseQuickAdapter<GoodsInfoModel.SkuListBean, SkuEditBarcodeAdapter.ViewHolder> {

    public SkuEditBarcodeAdapter(List<GoodsInfoModel.SkuListBean> data) {
        super(R.layout.item_sku_add_barcode, data);
    }

    @Override
    protected void convert(ViewHolder holder, final GoodsInfoModel.SkuListBean skuListBean) {
        // edit添加的数据和创建所用的数据不同 所以这里进行区分
        String skuName;
        // A getFrom() of 1 uses only the first relation name; otherwise up to two names are joined
        // with a space. At least one relation is needed.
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
        // 此处为了避免重复add 刷新Edit 来回改变值  先取消监听给EditText赋值再监听
        if (holder.etSkuBarcode.getTag() instanceof TextWatcher) {
            holder.etSkuBarcode.removeTextChangedListener(
                    (TextWatcher) holder.etSkuBarcode.getTag());
        }

        // No watcher is attached at this point, so loading the text does not overwrite the barcode
        // of the bean this row showed earlier.
        holder.etSkuBarcode.setText(skuListBean.getGsBarcode());
        TextWatcher textWatcher = new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared text stores an empty barcode rather than keeping the last value.
                if (EmptyUtils.isNotEmpty(s.toString())) {
                    try {
                        skuListBean.setGsBarcode(s.toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    skuListBean.setGsBarcode("");
                }
            }
        };
        holder.etSkuBarcode.addTextChangedListener(textWatcher);
        // 这里每次都新建了实例 所以不用担心重复移除的问题
        holder.etSkuBarcode.setTag(textWatcher);
        holder.addOnClickListener(R.id.rlSkuScan);
    }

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
