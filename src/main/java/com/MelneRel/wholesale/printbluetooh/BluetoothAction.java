/*
 * Drives the printer-pairing part of a print screen. initView labels the switch button from the
 * adapter state and binds the unpaired list; onClick toggles Bluetooth or starts a discovery; the
 * receiver appends each device found. Two lists run in step: unbondList holds the rows shown,
 * unbondDeviceList holds the devices at the same positions, so a tapped row's position picks its
 * device.
 */
package com.MelneRel.wholesale.printbluetooh;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.widget.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Bluetooth controls of the receipt print screen: the switch button turns Bluetooth on or off,
 * the search button lists nearby unpaired printers, and tapping one pairs it.
 */
public class BluetoothAction implements View.OnClickListener {
    private Context context;
    private MyListView unbondDevices;
    private Button switchBT;
    private TextView searchDevices;
    private Activity activity;
    private BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Rows for BlueTwoAdapter, each with deviceName, deviceAddress and flag keys; index i matches
     * unbondDeviceList index i.
     */
    private ArrayList<HashMap<String, Object>> unbondList = new ArrayList<>();
    private ArrayList<BluetoothDevice> unbondDeviceList = new ArrayList<>();
    private BlueTwoAdapter unbondAdapter;
    /**
     * Set once the receiver is registered, so repeated searches do not register it again.
     */
    private boolean registered;

    /**
     * Runs for ACTION_FOUND broadcasts and uses unbondAdapter, so initView must have run before
     * the first search.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Skips devices already paired and devices already listed, so a printer that is
            // reported several times in one discovery gets one row.
            if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED && !unbondDeviceList.contains(device)) {
                HashMap<String, Object> map = new HashMap<>();
                // A device that reports no name is shown with the text "null".
                map.put("deviceName", device.getName() == null ? "null" : device.getName());
                map.put("deviceAddress", device.getAddress());
                map.put("flag", "0");
                unbondList.add(map);
                unbondDeviceList.add(device);
                // Both lists have just grown by one, so the adapter and the click lookup stay
                // aligned.
                unbondAdapter.notifyDataSetChanged();
            }
        }
    };

    public BluetoothAction(Context context, MyListView unbondDevices, MyListView bondDevices, Button switchBT,
                           TextView searchDevices, LinearLayout linearLayout, Activity activity) {
        this.context = context;
        this.unbondDevices = unbondDevices;
        this.switchBT = switchBT;
        this.searchDevices = searchDevices;
        this.activity = activity;
    }

    /**
     * Must be called before onClick, because the search branch notifies unbondAdapter, which is
     * only created here.
     */
    public void initView() {
        switchBT.setText(adapter.isEnabled() ? "关闭蓝牙" : "打开蓝牙");
        unbondAdapter = new BlueTwoAdapter(context, unbondList);
        unbondDevices.setAdapter(unbondAdapter);
        unbondDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Starts pairing with the device behind the tapped row; the row stays listed.
                unbondDeviceList.get(position).createBond();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.openBluetooth_tb) {
            if (adapter.isEnabled()) {
                adapter.disable();
                switchBT.setText("打开蓝牙");
            } else {
                // The label is not changed here; request code 1 comes back to the activity's
                // result callback.
                activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
            }
        } else if (v == searchDevices) {
            if (!adapter.isEnabled()) {
                MyToastUtils.showShort("请先打开蓝牙");
                return;
            }
            // The receiver is only needed once discovery starts, so it is registered lazily on the
            // first search.
            if (!registered) {
                context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
                registered = true;
            }
            // Both lists are cleared together, so the rows and the devices keep the same order
            // before the new discovery refills them.
            unbondList.clear();
            unbondDeviceList.clear();
            unbondAdapter.notifyDataSetChanged();
            adapter.startDiscovery();
            MyToastUtils.showShort("正在搜索蓝牙设备");
        }
    }
}
