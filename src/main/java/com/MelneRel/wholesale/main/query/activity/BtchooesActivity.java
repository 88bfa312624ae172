/*
 * Lets the user pick a paired Bluetooth printer. initVariables fills deviceList from the adapter's
 * bonded devices, or shows a toast and leaves the list empty when Bluetooth is missing or off.
 * bindData then lists each device by name and address. Tapping a row finishes with result code
 * 0x2711 and the address; the back button finishes without setting a result.
 */
package com.MelneRel.wholesale.main.query.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择蓝牙打印机: lists the paired devices; picking one returns result code 0x2711 with its address
 * in the "andrass" extra.
 */
public class BtchooesActivity extends BaseActivity {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.lvDevice)
    ListView lvDevice;

    /**
     * Row positions match indices here, because the displayed names are built from this list in
     * the same order.
     */
    private List<BluetoothDevice> deviceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_btchooes);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        // Must run before bindData, which builds the rows from deviceList.
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            MyToastUtils.showShort("请打开蓝牙");
        } else {
            deviceList.addAll(adapter.getBondedDevices());
        }
    }

    @Override
    protected void bindData() {
        txtTopTitleCenterName.setText("选择蓝牙打印机");
        List<String> names = new ArrayList<>();
        for (BluetoothDevice device : deviceList) {
            names.add(device.getName() + "\n" + device.getAddress());
        }
        lvDevice.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("andrass", deviceList.get(position).getAddress());
                // A caller must test for 0x2711, not RESULT_OK, to read the address.
                setResult(0x2711, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.btnTopLeft)
    public void onViewClicked(View view) {
        // No result is set, so the caller gets RESULT_CANCELED and no address.
        finish();
    }
}
