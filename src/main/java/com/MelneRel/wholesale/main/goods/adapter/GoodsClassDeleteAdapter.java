package com.MelneRel.wholesale.main.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.MelneRel.wholesale.R;

import java.util.HashMap;
import java.util.List;

/**
 * 删除分类时可移至的分类（每项 name/id）
 */
public class GoodsClassDeleteAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String, String>> list;

    public GoodsClassDeleteAdapter(Context context, List<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_class_delete, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_select)).setText(list.get(position).get("name"));
        return convertView;
    }
}
