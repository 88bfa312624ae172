/*
 * Lists the categories that goods can be moved to when a category is deleted. Each row shows the
 * "name" value of one map from the list passed to the constructor.
 */
package com.MelneRel.wholesale.main.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.AdapterBase;

import java.util.HashMap;
import java.util.List;

/**
 * 删除分类时可移至的分类（每项 name/id）
 */
public class GoodsClassDeleteAdapter extends AdapterBase {
    public GoodsClassDeleteAdapter(Context context, List<HashMap<String, String>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView inflates a new row. A recycled row is reused and just gets its
        // text replaced. The parent is passed for layout params but the row is not attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_class_delete, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_select)).setText((CharSequence) ((HashMap<?, ?>) getItem(position)).get("name"));
        return convertView;
    }
}
