/*
 * Feeds a list view with one row per Bluetooth device, each row being a map read by the keys
 * "deviceName", "deviceAddress" and "flag". getView reuses recycled rows through a ViewHolder kept
 * as the view tag. It shows the name, or the address when no name exists, and picks which of two
 * images is visible from the position set by setSeclection or from a "1" flag. The adapter keeps
 * the caller's list reference, so changes the caller makes to the maps appear on the next redraw.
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

public class BlueAdapter extends BaseAdapter {

    public Context context;
    /**
     * getView calls toString on "deviceAddress" when the name is missing and calls equals on
     * "flag", so every row map must carry both keys.
     */
    ArrayList<HashMap<String, Object>> data;

    private LayoutInflater mInflater;

    /**
     * Position chosen through setSeclection; -1 marks no row, since no list position is negative.
     */
    private int clickTemp = -1;
    private int clickTempd = -1;

    public BlueAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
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
            // Only a fresh row is inflated and has its children looked up; a recycled row gets its
            // holder back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_blue, null);
                holder = new ViewHolder();
                holder.name_bluetooth =  convertView.findViewById(R.id.name_bluetooth);
                holder.tvBluetoothConnState = convertView.findViewById(R.id.tvBluetoothConnState);

                holder.image_toothselete = (ImageView) convertView
                        .findViewById(R.id.image_toothselete);

                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.image_tooths);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null name, or the string "null" that BluetoothActivity stores for a device without
            // a name, falls back to the address.
            if (data.get(position).get("deviceName")!=null&&!data.get(position).get("deviceName").equals("null"))
                holder.name_bluetooth.setText(data.get(position).get("deviceName").toString());
            else{
                holder.name_bluetooth.setText(data.get(position).get("deviceAddress").toString());
            }

          // The selected position wins over the flag: with clickTemp 2, row 2 shows imageView even
          // if its flag is "0".
          if (clickTemp == position){
              holder.image_toothselete.setVisibility(View.GONE);
              holder.imageView.setVisibility(View.VISIBLE);
          }else if(data.get(position).get("flag").equals("1")){
                holder.image_toothselete.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.tvBluetoothConnState.setVisibility(View.VISIBLE);
            }else{
                holder.image_toothselete.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.tvBluetoothConnState.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches one row's child views so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        private TextView name_bluetooth;
        private TextView tvBluetoothConnState;
        ImageView image_toothselete;
        ImageView imageView;

    }

    /**
     * Only stores the position; the list must be redrawn, for example with notifyDataSetChanged,
     * before getView shows it.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }

    public void setSeclectionss(int position) {
        clickTempd = position;
    }


}
