/*
 * Lists Bluetooth devices as rows for choosing a print device, each showing the device name or,
 * when the name is empty, its address. When the adapter is built with isConn true, each row also
 * shows a connected or not-connected label. setConnIndex marks which position is the connected one
 * and redraws the list. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.MelneRel.wholesale.main.query.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.AdapterBase;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

/**
 * 蓝牙打印设备列表适配器
 */
public class BTPrintDeviceAdapter extends AdapterBase {
    /**
     * Position of the connected device; null means no row is marked. It is read only when isConn
     * is true.
     */
    private Integer connIndex;      //连接指针
    private boolean isConn;         //是否是连接状态

    public BTPrintDeviceAdapter(Context context, List items, boolean isConn) {
        super(context, items);
        this.isConn = isConn;
    }

    /**
     * 设置当前连接列表指针 刷新适配器
     */
    public void setConnIndex(Integer connIndex) {
        this.connIndex = connIndex;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use of a row view inflates the layout and stores its holder in the tag;
        // recycled views reuse that holder, so the ButterKnife lookup runs once per row view.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_btprint_device, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every item must be a BluetoothDevice, or this cast fails.
        BluetoothDevice btDevice = (BluetoothDevice) getItem(position);
        if (StringUtils.isEmpty(btDevice.getName())) {
            holder.tvItemPrintDeviceName.setText(btDevice.getAddress());
        } else {
            holder.tvItemPrintDeviceName.setText(btDevice.getName());
        }

        if (isConn) {
            // The null check comes first because comparing position with a null Integer would
            // unbox it and throw. With connIndex 2, only row 2 is red and shows 已连接; every other
            // row is gray.
            if (EmptyUtils.isNotEmpty(connIndex) && position == connIndex) {
                holder.tvItemPrintDeviceConn.setText("已连接");
                holder.tvItemPrintDeviceConn.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            } else {
                holder.tvItemPrintDeviceConn.setText("未连接");
                holder.tvItemPrintDeviceConn.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_6));
            }
        }
        return convertView;
    }

    /**
     * The fields are package-private so the binding class in the same package can assign them
     * directly.
     */
    static class ViewHolder {
        @BindView(R.id.tvItemPrintDeviceName)
        TextView tvItemPrintDeviceName;
        @BindView(R.id.tvItemPrintDeviceConn)
        TextView tvItemPrintDeviceConn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
