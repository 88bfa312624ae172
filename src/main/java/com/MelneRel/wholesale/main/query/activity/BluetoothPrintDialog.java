/*
 * Lets the user choose a Bluetooth printer and print to it, either a receipt or a label. onCreate
 * reads the saved paper-size choice. initVariables reads the extras, builds the SDK manager and
 * two device lists with their adapters. bindData registers the connection callbacks, fills the
 * bonded list, reconnects to the last saved printer after one second and registers the discovery
 * listener. Tapping a row calls connDevice, which connects and saves the address under the receipt
 * or label key. The connected callback enables the print button, and print either hands the job
 * back by EventBus or sends bitmaps and text to the manager.
 */
package com.MelneRel.wholesale.main.query.activity;

import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.goods.activity.GoodsPrintActivity;
import com.MelneRel.wholesale.main.query.adapter.BTPrintDeviceAdapter;
import com.MelneRel.wholesale.main.query.model.PrintResp;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.SharedPrefsUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.widget.view.MeasHeightListView;
import com.blankj.utilcode.util.EmptyUtils;
import com.example.lpc.bluetoothsdk.BluetoothSdkManager;
import com.example.lpc.bluetoothsdk.listener.BluetoothConnectListener;
import com.example.lpc.bluetoothsdk.listener.DiscoveryDevicesListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BluetoothPrintDialog extends BaseActivity {
    /**
     * Request code checked in onRequestPermissionsResult; a grant leads to startSearchBT.
     */
    private static final int MY_PERMISSION_REQUEST_CONSTANT = 0x03;
    @BindView(R.id.ttright)
    TextView ttright;
    @BindView(R.id.tvleft)
    TextView tvleft;
    @BindView(R.id.btnPrintDo)
    Button btnPrintDo;
    @BindView(R.id.lvPrintDevicesConn)
    MeasHeightListView lvPrintDevicesConn;
    @BindView(R.id.lvPrintDevicesSearch)
    MeasHeightListView lvPrintDevicesSearch;
    @BindView(R.id.pbPrintConnLoading)
    ProgressBar pbPrintConnLoading;
    @BindView(R.id.igleft)
    ImageView igleft;
    @BindView(R.id.igright)
    ImageView igright;
    private BluetoothSdkManager manager;
    private BTPrintDeviceAdapter connAdapter;
    private BTPrintDeviceAdapter searchAdapter;
    /**
     * Bonded devices shown in the upper list; the connected one is marked through
     * connAdapter.setConnIndex.
     */
    private List<BluetoothDevice> connDeviceList;
    /**
     * Unbonded devices reported by discovery; cleared whenever discovery starts.
     */
    private List<BluetoothDevice> deviceList;
    private Bitmap bmLogo;
    private Bitmap bmQR;
    /**
     * Empty means the label path: print posts an event instead of printing, and addresses go under
     * the label key.
     */
    private PrintResp printData;
    /**
     * True when the right-hand size option is chosen; it is persisted and passed negated to
     * StringFormatUtils.print.
     */
    boolean isPrintSize;
    int LENGTH_LINE;//行总长度
    int LENGTH_NAME, LENGTH_PRICE, LENGTH_COUNT, LENGTH_MONEY;//明细字段长度


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_act_btprint);
        ButterKnife.bind(this);
        // The emptiness check comes first, so a stored value that is missing leaves isPrintSize
        // false.
        if (EmptyUtils.isNotEmpty(SharedPrefsUtils.getprintSize()) && SharedPrefsUtils.getprintSize()) {
            isPrintSize = true;
        }
        initVariables();
        // Without Bluetooth initVariables finishes the screen, and there is nothing to bind.
        if (isFinishing()) {
            return;
        }
        bindData();
        // Paints the selected size option to match isPrintSize.
        Refrush(isPrintSize);


        // Column widths in characters: 11 + 6 + 6 + 9 = 32, which equals LENGTH_LINE.
        LENGTH_LINE = 32;
        LENGTH_NAME = 11;
        LENGTH_PRICE = 6;
        LENGTH_COUNT = 6;
        LENGTH_MONEY = 9;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CONSTANT:
                //授权后开启搜索蓝牙
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startSearchBT();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (manager != null) {
            // Runs on each start; connDevice does nothing unless this service is available and
            // running.
            manager.setupService();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            // Stops the SDK service started in onStart.
            manager.stopService();
        }
    }

    @Override
    protected void initVariables() {
        try {
            // Any failure here is caught, so the fields stay null and the label path is taken.
            printData = (PrintResp) getData().getSerializable("PrintData");
            bmLogo = getData().getParcelable("Logo");
            bmQR = getData().getParcelable("QRCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        manager = new BluetoothSdkManager(mContext);
        connDeviceList = new ArrayList<>();
        connAdapter = new BTPrintDeviceAdapter(mContext, connDeviceList, true);
        deviceList = new ArrayList<>();
        searchAdapter = new BTPrintDeviceAdapter(mContext, deviceList, false);
        //打开蓝牙开关
        if (!manager.isBluetoothSupported()) {
            MyToastUtils.showShort("蓝牙开启失败");
            // onCreate checks isFinishing right after this and skips binding.
            finish();
        } else if (!manager.isBluetoothEnabled()) {
            MyToastUtils.showShort("正在开启蓝牙");
            // Only requests enabling; the adapter may still be off while bindData runs.
            manager.getBluetoothAdapter().enable();
        }

    }

    @Override
    protected void bindData() {
        //监听连接状态
        manager.setBluetoothConnectListener(new BluetoothConnectListener() {
            @Override
            public void onBTDeviceConnected(String address, String name) {
                pbPrintConnLoading.setVisibility(View.GONE);
                MyToastUtils.showShort("连接成功");
                btnPrintDo.setText("打印");
                btnPrintDo.setEnabled(true);
                // A device already in the bonded list is only marked as connected.
                for (int i = 0; i < connDeviceList.size(); i++) {
                    BluetoothDevice device = connDeviceList.get(i);
                    if (device.getAddress().equals(address)) {
                        connAdapter.setConnIndex(i);
                        return;
                    }
                }
                // Otherwise a device found by discovery is moved to the front of the bonded list
                // and marked at index 0.
                for (int i = 0; i < deviceList.size(); i++) {
                    BluetoothDevice device = deviceList.get(i);
                    if (device.getAddress().equals(address)) {
                        // remove returns the element, so the device leaves the search list and
                        // enters the bonded list in one step.
                        connDeviceList.add(0, deviceList.remove(i));
                        searchAdapter.notifyDataSetChanged();
                        connAdapter.setConnIndex(0);
                        return;
                    }
                }

            }

            @Override
            public void onBTDeviceDisconnected() {
                pbPrintConnLoading.setVisibility(View.GONE);
                btnPrintDo.setText("等待连接");
                btnPrintDo.setEnabled(false);
            }

            @Override
            public void onBTDeviceConnectFailed() {
                pbPrintConnLoading.setVisibility(View.GONE);
                btnPrintDo.setText("等待连接");
                btnPrintDo.setEnabled(false);
            }
        });

        //连接设备
        lvPrintDevicesConn.setAdapter(connAdapter);
        lvPrintDevicesConn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                try {
                    // && binds tighter than ||, so a direct connect happens when the manufacturer
                    // differs, or when a restart has already run and the adapter is on. Otherwise
                    // the adapter is restarted, a thread waits 7000 ms, and if Bluetooth is on it
                    // sends message 10000 delayed 1000 ms, about 8 s in all. handleMessage then
                    // connects to the saved position.
                    if (isFirsttimes && manager.getBluetoothAdapter().isEnabled() || !"SUNMI".equals(AppRunCache.deviceManufacturer)) {
                        pbPrintConnLoading.setVisibility(View.VISIBLE);
                        //根据位置获取设备
                        BluetoothDevice device = connDeviceList.get(position);
                        connDevice(device);
                    } else {
                        //只针对商米设备：重启蓝牙后再连接
                        manager.getBluetoothAdapter().disable();
                        manager.getBluetoothAdapter().enable();
                        isFirsttimes = true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(7000);
                                    if (manager.getBluetoothAdapter().isEnabled()) {
                                        // Kept in a field because handleMessage reads the row from
                                        // there.
                                        posion = position;
                                        mHandler.sendEmptyMessageDelayed(10000, 1000);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    }
                } catch (Exception e) {
                    // Any exception in the branch above falls back to a direct connect.
                    pbPrintConnLoading.setVisibility(View.VISIBLE);
                    //根据位置获取设备
                    BluetoothDevice device = connDeviceList.get(position);
                    connDevice(device);
                }
            }
        });

        lvPrintDevicesSearch.setAdapter(searchAdapter);
        lvPrintDevicesSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pbPrintConnLoading.setVisibility(View.VISIBLE);
                //根据位置获取设备
                BluetoothDevice device = deviceList.get(position);
                connDevice(device);
            }
        });

        //查询已经配对过的设备
        connDeviceList.addAll(manager.getBluetoothAdapter().getBondedDevices());
        connAdapter.notifyDataSetChanged();
        //查找上次连接的设备
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String lastAddress;
                if (EmptyUtils.isEmpty(printData)) {
                    lastAddress = SharedPrefsUtils.getLastConnLbDeviceAddress();
                } else {
                    lastAddress = SharedPrefsUtils.getLastConnBTDeviceAddress();
                }
                for (BluetoothDevice d : connDeviceList) {
                    if (d.getAddress().equals(lastAddress)) {
                        connDevice(d);
                    }
                }

            }

        }, 1000);

        startSearchBT();
    }

    @OnClick({R.id.btnPrintDo, R.id.tvPrintReSearch, R.id.ivPrintDevicesClose, R.id.llright, R.id.llleft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llleft:
                // Left option means isPrintSize false; it is saved so the next opening restores
                // it.
                Refrush(false);
                isPrintSize = false;
                SharedPrefsUtils.setprintSize(false);
                break;
            case R.id.llright:
                Refrush(true);
                isPrintSize = true;
                SharedPrefsUtils.setprintSize(true);
                break;
            case R.id.ivPrintDevicesClose:
                if (EmptyUtils.isEmpty(printData)) {
                    // Without printData, closing tells the caller through EventBus that nothing
                    // was printed.
                    EventBus.getDefault().post(new GoodsPrintActivity.MessageEvent("printFalse"));
                }
                finish();
                break;
            case R.id.btnPrintDo:
                print();
                break;
            case R.id.tvPrintReSearch:
                startSearchBT();
                break;
        }

    }


    //开始查找设备
    public void startSearchBT() {
        manager.setDiscoveryDeviceListener(new DiscoveryDevicesListener() {
            @Override
            public void startDiscovery() {
                deviceList.clear();
            }

            @Override
            public void discoveryNew(BluetoothDevice device) {
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    if (!connDeviceList.contains(device)) {
                        connDeviceList.add(device);
                        connAdapter.notifyDataSetChanged();
                    }
                } else {
                    deviceList.add(device);
                    searchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void discoveryFinish(List<BluetoothDevice> deviceList) {

            }
        });
    }

    private void connDevice(BluetoothDevice device) {
        // If the service is not available and running, nothing happens: no connect and no address
        // saved.
        if (manager != null && manager.isServiceAvailable() && manager.isServiceRunning()) {
            manager.connect(device);
            btnPrintDo.setText("正在连接");
            btnPrintDo.setEnabled(false);
            // Label and receipt printers keep separate last addresses, so each kind of job
            // reconnects to its own printer.
            if (EmptyUtils.isEmpty(printData)) {
                //保存连接标签打印机的地址
                SharedPrefsUtils.setLastConnLbDeviceAddress(device.getAddress());
            } else {
                //保存连接小票打印机的地址
                SharedPrefsUtils.setLastConnBTDeviceAddress(device.getAddress());
            }
        }
    }

    /**
     * false highlights the left option in orange and greys the right one; true does the reverse,
     * and the icons switch with the colours.
     */
    private void Refrush(boolean size) {
        if (!size) {
            tvleft.setTextColor(Color.rgb(242, 99, 64));
            ttright.setTextColor(Color.rgb(136, 136, 136));
            igleft.setImageResource(R.drawable.ic_print_6);
            igright.setImageResource(R.drawable.ic_print_5);
        } else {
            ttright.setTextColor(Color.rgb(242, 99, 64));
            tvleft.setTextColor(Color.rgb(136, 136, 136));

            igleft.setImageResource(R.drawable.ic_print_4);
            igright.setImageResource(R.drawable.ic_print_3);
        }
    }

    public void print() {
        //设置1秒后才能继续下次点击
        btnPrintDo.setEnabled(false);
        btnPrintDo.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    btnPrintDo.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
        if (EmptyUtils.isEmpty(printData)) {
            // Label path: the print itself is left to the EventBus receiver, and the dialog
            // closes.
            EventBus.getDefault().post(new GoodsPrintActivity.MessageEvent("print"));
            finish();
        } else {
            // Job order: optional logo plus spacer, formatted text, spacer, optional QR code, then
            // five blank lines.
            List<Object> objList = new ArrayList<>();
            if (EmptyUtils.isNotEmpty(bmLogo)) {
                objList.add(bmLogo);
                objList.add(" \n");
            }
            if (isPrintSize) {

                // The flag is inverted here: isPrintSize true passes false to the formatter.
                objList.add(StringFormatUtils.print(printData, false));
            } else {

                objList.add(StringFormatUtils.print(printData, true));
            }

            objList.add(" \n");
            if (EmptyUtils.isNotEmpty(bmQR)) {
                objList.add(bmQR);
            }
            objList.add(" \n");
            objList.add(" \n");
            objList.add(" \n");
            objList.add(" \n");
            objList.add(" \n");
            manager.printAll(objList);
        }
    }


    /**
     * Set after the first Bluetooth restart, so later taps connect directly while the adapter is
     * on.
     */
    boolean isFirsttimes;

    /**
     * Position in connDeviceList of the row waiting for the delayed connect.
     */
    int posion = 0;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Sent by the restart thread in the bonded-list click handler.
            case 10000:
                pbPrintConnLoading.setVisibility(View.VISIBLE);
                //根据位置获取设备
                BluetoothDevice device = connDeviceList.get(posion);
                connDevice(device);
                break;
        }
        // Other message codes, and this one, are also passed to the base class.
        return super.handleMessage(msg);
    }
}
