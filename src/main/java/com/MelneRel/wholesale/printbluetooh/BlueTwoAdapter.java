/*
 * Adapter for device rows that shows only the device name and switches between two images by the
 * single position set through setSeclection. It has no state label and reads neither "flag" nor
 * "deviceAddress". Rows are inflated from the same item layout as BlueAdapter and recycled through
 * a ViewHolder kept as the view tag.
 */
package com.MelneRel.wholesale.printbluetooh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelneRel.wholesale.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BlueTwoAdapter extends BaseAdapter {

    public Context context;
    ArrayList<HashMap<String, Object>> data;

    private LayoutInflater mInflater;

    private int clickTemp = -1;
    private int clickTempd = -1;

    public BlueTwoAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (getCount() == 0) {
            return null;
        } else {
            ViewHolder holder;
            // A fresh row is inflated and its children cached in the holder; setTag is repeated
            // with the same holder, so the tag ends as that one holder either way.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_blue, null);
                holder = new ViewHolder();
                holder.name_bluetooth =  convertView.findViewById(R.id.name_bluetooth);
                convertView.setTag(holder);

                holder.image_toothselete = (ImageView) convertView
                        .findViewById(R.id.image_toothselete);
                convertView.setTag(holder);

                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.image_tooths);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Unlike BlueAdapter there is no fallback to the address, so each row needs a non-null
            // "deviceName".
            holder.name_bluetooth.setText(data.get(position).get("deviceName").toString());
            // Only the row at clickTemp shows imageView; with clickTemp at -1 every row shows
            // image_toothselete.
            if (clickTemp == position){
                holder.image_toothselete.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
            }else{
                holder.image_toothselete.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    public static class ViewHolder {
        private TextView name_bluetooth;
        ImageView image_toothselete;
        ImageView imageView;

    }

    /**
     * Changes which row is drawn as selected on the next getView pass.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }

    public void setSeclectionss(int position) {
        clickTempd = position;
    }


}
