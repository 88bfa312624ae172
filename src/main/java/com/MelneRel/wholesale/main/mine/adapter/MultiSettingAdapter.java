/*
 * Edits price names in place. Each row binds one PriceNamesBean from the caller's list, and the
 * checkbox and text field write their changes straight into that bean, so the caller reads the
 * edited list afterwards with no save step. The listeners are attached once per holder and always
 * act on the holder's current bean field, which onBindViewHolder swaps as rows are recycled.
 */
package com.MelneRel.wholesale.main.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.utils.MyTextWatcher;

import java.util.List;

/**
 * 价格名称设置：每行一个启用开关（state 1 启用）和名称输入框，改动直接写回列表
 */
public class MultiSettingAdapter extends RecyclerView.Adapter<MultiSettingAdapter.ViewHolder> {

    /**
     * This is the caller's list itself, stored by reference, so edits made in the rows show up in
     * that same list.
     */
    private List<SalesGoods.PriceNamesBean> list;

    public MultiSettingAdapter(List<SalesGoods.PriceNamesBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 先解除旧的绑定再填值，复用的行不会把值写到别的价格上
        holder.bean = null;
        SalesGoods.PriceNamesBean bean = list.get(position);
        holder.etName.setText(bean.getName());
        holder.cbState.setChecked(bean.getState() == 1);
        holder.bean = bean;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbState;
        EditText etName;
        SalesGoods.PriceNamesBean bean;

        ViewHolder(View view) {
            super(view);
            cbState = (CheckBox) view.findViewById(R.id.cbState);
            etName = (EditText) view.findViewById(R.id.etName);
            cbState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked maps to 1 and unchecked to 0, matching the state == 1 test used when
                    // binding.
                    if (bean != null) bean.setState(isChecked ? 1 : 0);
                }
            });
            etName.addTextChangedListener(new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (bean != null) bean.setName(s.toString());
                }
            });
        }
    }
}
