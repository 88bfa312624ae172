/*
 * Feeds a list of ExtendObject values into an AdapterView, each row showing the value name in one
 * TextView whose background and text color mark whether getSelect() is 1. getView reuses
 * convertView and keeps the TextView in a ViewHolder tag, so only new rows inflate the layout and
 * look the view up.
 */
package com.MelneRel.wholesale.main.goods.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.goods.model.ExtendObject;

import java.util.List;

public class SkuColorAdapter extends BaseAdapter {
    Context context;
    /**
     * The list is held by reference, not copied, and getCount and getView read it on each call.
     */
    List<ExtendObject> Sources;
    private LayoutInflater mInflater;
    public SkuColorAdapter(Context context, List<ExtendObject> Sources) {
        this.Sources = Sources;
        this.context = context;
        mInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return Sources.size();
    }

    @Override
    public Object getItem(int position) {
        return Sources.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;

        if (getCount()!=0){
            if(convertView==null){
                convertView=mInflater.inflate(R.layout.item_sku_color, null);
                holder=new ViewHolder();
                holder.textView= (TextView) convertView.findViewById(R.id.txt_distcount);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
            }
            // Both branches set background and color, since a reused row keeps whatever the
            // previous item left on it.
            if (Sources.get(position).getSelect()==1){
                holder.textView.setBackgroundResource(R.drawable.bg_orange_r4);
                holder.textView.setTextColor(Color.rgb(255,255,255));

            }else{
                holder.textView.setBackgroundResource(R.drawable.ic_add_discount);
                holder.textView.setTextColor(Color.rgb(49,64,84));
            }
            holder.textView.setText(Sources.get(position).getGaVName());
            view = convertView;
        }
        // With an empty list the view stays null and null is returned.
        return view;
    }

    class ViewHolder{
        private TextView textView;
    }
}
