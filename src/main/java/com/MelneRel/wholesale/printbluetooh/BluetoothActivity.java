/*
 * Screen for picking a paired Bluetooth printer and a paper width, then printing a sale receipt.
 * onCreate restores the saved width and device address from the "Tooth" preferences and lists
 * bonded devices with BlueAdapter. getprint then fetches the receipt for the sale id, storing the
 * reply and any QR or logo bitmaps through Bluetoothprint.print(). Choosing a device, or finding
 * the saved one at startup, posts message 0 to mHandler, whose initListeners builds a
 * PrintDataAction on the shared mService, calls its print method on a worker thread and binds the
 * print button to it. BluetoothAction, built in initListener, handles the search label and the
 * switch button.
 */
package com.MelneRel.wholesale.printbluetooh;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.session.Session;
import com.MelneRel.wholesale.session.SessionHandleInterface;
import com.MelneRel.wholesale.session.SessionMethod;
import com.MelneRel.wholesale.session.SessionResult;
import com.MelneRel.wholesale.utils.HttpUrl;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.STURL;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.view.MyListView;
import com.blankj.utilcode.util.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Static, so other classes can reach it; it is created in onStart while null, with this
	 * activity's handler, and cleared in onDestroy.
	 */
	public static PictureBluetoothService mService = null;
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_WRITE = 3;
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final int MESSAGE_TOAST = 5;
	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";
	private TextView txtTopTitleCenterName;
	private TextView txtTitleRightName;//搜索蓝牙
	LinearLayout btnTopLeft;
	LinearLayout linearLayout1;
	TextView txtTitleRightN;
	Button send;
	private Context context = null;
	BluetoothAction bluetoothAction;
	/**
	 * Address of the chosen printer; it stays empty until the saved device is found or a row is
	 * clicked, and message 0 passes it to initListeners.
	 */
	String devices_one="";
	LinearLayout rela_58, rela_88;
	ImageView image_58, image_88;
	MyListView bondDevices;
	SharedPreferences sharedPreferences;
	TextView text_58, text_88;
	/**
	 * Receipt data from the extras under "PrintData"; it is null if the extras lack it or reading
	 * them throws.
	 */
	private PrintDetailModelList printData;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		setTitle("蓝牙打印");
		AllApplication.getInstance().addActivity(this);
		
		
		setContentView(R.layout.act_bluetooth);
		Util.setWindowStatusBarColor(this, R.color.title_color);
		sharedPreferences = getSharedPreferences("Tooth", Activity.MODE_PRIVATE);
		
		// While the flag is "0", the print button's first listener only shows the choose-device
		// toast.
		Bluetoothprint.print().setFlage("0");
		// A stored width of 0 means none was saved, so 58 is used; otherwise the saved int is
		// restored as text, e.g. 80 becomes "80".
		if(EmptyUtils.isNotEmpty(sharedPreferences.getInt("sizePrint", 0))&&sharedPreferences.getInt("sizePrint", 0)!=0){
			Bluetoothprint.print().setSizetoothprint(""+sharedPreferences.getInt("sizePrint", 0));
		}else{
			Bluetoothprint.print().setSizetoothprint("58");
		}
		
		txtTopTitleCenterName =  findViewById(R.id.txtTopTitleCenterName);
		txtTitleRightName =  findViewById(R.id.txtTitleRightName);
		btnTopLeft=(LinearLayout)findViewById(R.id.btnTopLeft);
		linearLayout1=(LinearLayout)findViewById(R.id.linearLayout1);
		txtTitleRightN=(TextView) findViewById(R.id.txtTitleRightN);
		send=(Button) findViewById(R.id.print_tooth);
		rela_58=findViewById(R.id.rela_58);
       rela_88=findViewById(R.id.rela_88);
       image_58=findViewById(R.id.image_58);
       image_88=findViewById(R.id.image_88);
		txtTopTitleCenterName.setText("小票打印");
		text_58=findViewById(R.id.text_58);
		text_88=findViewById(R.id.text_88);
		// Highlights the current width's label and images before any listener is attached.
		Refrush(Bluetoothprint.print().getSizetoothprint());
		text_88.setOnClickListener(this);
		text_58.setOnClickListener(this);
		txtTitleRightN.setOnClickListener(this);
		rela_88.setOnClickListener(this);
		rela_58.setOnClickListener(this);
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		// Without a Bluetooth adapter the screen closes, and return skips the rest of onCreate.
		if (mBluetoothAdapter == null) {
			MyToastUtils.showShort("本机没有找到蓝牙硬件或驱动！");
			finish();
			return;
		}
		// 如果打开本地蓝牙设备不成功，弹出对话框提示用户是否打开
		if (!mBluetoothAdapter.isEnabled()) {
			Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// 设置之后onActivityResult中返回打开的状态
			startActivityForResult(mIntent, 1);
			txtTitleRightName.setVisibility(View.GONE);
			txtTitleRightN.setVisibility(View.VISIBLE);
			txtTitleRightN.setText("打开蓝牙");
		} else {
			txtTitleRightName.setVisibility(View.VISIBLE);
			txtTitleRightN.setVisibility(View.GONE);
			txtTitleRightName.setText("搜索蓝牙");
		}
		// initListener runs even while Bluetooth is off; onActivityResult runs it again once the
		// user turns it on.
		initListener();
		// Row maps shared by BlueAdapter and the item click listener below.
		final ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		 bondDevices =  findViewById(R.id.bondDevices);
		
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();// 初始化本机蓝牙功能
		// 读取保存的配对蓝牙设备
		Set<BluetoothDevice> devices = adapter.getBondedDevices();
		Iterator<?> it = devices.iterator();
		while (it.hasNext()) {
			BluetoothDevice device = (BluetoothDevice) it.next();
			
			HashMap<String, Object> map = new HashMap<String, Object>();
			
		// The device whose address matches the one saved under "Tooth" is marked flag "1" and
		// connected without a click: a thread posts message 0 so initListeners runs on the main
		// thread with devices_one.
		if(sharedPreferences.getString("Tooth", "").equals(device.getAddress())){
			if(device.getName()==null){
				// A missing name is stored as the string "null", which BlueAdapter treats as
				// absent and replaces with the address.
				map.put("deviceName", "null");
			}else{
				map.put("deviceName", device.getName());
			}
			map.put("deviceAddress", device.getAddress());
			map.put("flag", "1");
			devices_one=device.getAddress();
			if(sharedPreferences.getInt("sizePrint", 0)!=0){
				Bluetoothprint.print().setSizetoothprint(""+ sharedPreferences.getInt("sizePrint", 0));
			}
			
			new Thread() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 0;
					mHandler.sendMessage(msg);
				}
			}.start();
		}else{
			if(device.getName()==null){
				map.put("deviceName", "null");
			}else{
				map.put("deviceName", device.getName());
			}
			map.put("deviceAddress", device.getAddress());
			map.put("flag", "0");
		}
			data.add(map);
			// Called on each pass with the same list, which by the end holds every bonded device.
			Bluetoothprint.print().setData(data);
		}
		// With no bonded devices no adapter is set, so the list stays empty.
		if (data != null && data.size() > 0) {
			BlueAdapter blueAdapter = new BlueAdapter(context, data);
			bondDevices.setAdapter(blueAdapter);
		}
		bondDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				for (int j=0;j<data.size();j++){
					HashMap mHashMap = data.get(j);
					mHashMap.put("flag","1");
				}
				// The clicked address is saved under "Tooth" so the next onCreate finds and
				// connects to it.
				devices_one=data.get(position).get("deviceAddress").toString();
				sharedPreferences.edit().putString("Tooth", devices_one).commit();
				// Message 1 shows the connecting toast at once; message 0 follows about 500 ms
				// later and runs initListeners with the new devices_one.
				new Thread() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = 1;
						mHandler.sendMessage(msg);
					}
				}.start();
				new Thread() {
					@Override
					public void run() {
						try {
							sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Message msg = new Message();
						msg.what = 0;
						mHandler.sendMessage(msg);
					}
				}.start();
			}
		});
		
		// initListeners later replaces this listener with a PrintDataAction; until then a click
		// only warns while the flag is "0".
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Bluetoothprint.print().getFlage().equals("0")){
					MyToastUtils.showShort("请选择打印设备");
				}
			}
		});
		String saleID;
		// If either read from getData() throws, the sale id is taken from the intent extras
		// instead, and printData keeps whatever value it had reached.
		try{
			printData= (PrintDetailModelList) getData().getSerializable("PrintData");
			saleID = getData().getString("saleID");
		}catch (Exception e){
			saleID = getIntent().getStringExtra("saleID");
			e.printStackTrace();
		}
		getprint(saleID);
		 btnTopLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	/**
	 * onKeyDown监听返回按钮事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Only the first Back press finishes the screen; key repeats from a held key go to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onStart() {
		// mService is created once and kept across onStart calls until onDestroy clears it, so a
		// later instance of this screen builds a new one bound to its own handler.
		if (mService == null)
			mService = new PictureBluetoothService(this, mHandler);
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		mService = null;
		super.onDestroy();
	}

	/**
	 * 初始化监听器 蓝牙连接初始化监听器
	 */
	private void initListener() {
		// Both device lists and the switch button go to BluetoothAction, which also becomes the
		// click listener for the switch and the search label.
		MyListView unbondDevices =  findViewById(R.id.unbondDevices);
		MyListView bondDevices =  findViewById(R.id.bondDevices);
		Button switchBT = (Button) findViewById(R.id.openBluetooth_tb);
		bluetoothAction = new BluetoothAction(context, unbondDevices,
				bondDevices, switchBT, txtTitleRightName, linearLayout1,this);
		bluetoothAction.initView();
		// 监听器关联
		switchBT.setOnClickListener(bluetoothAction);
		txtTitleRightName.setOnClickListener(bluetoothAction);
	}
	
	
	private void getprint(String saleID) {
		// Requests the receipt for saleID; the reply arrives asynchronously in ReviceJSON.
		Session session = new Session(HttpUrl.HttpUrl + "saleprint/"+saleID, SessionMethod.Get);
		session.send(new SessionHandleInterface<String>() {
			@Override
			public void ReviceJSON(SessionResult<String> session) {
				if (session.isSuccess) {
					// The whole reply is stored first, so it is kept even if parsing "Data" below
					// fails.
					Bluetoothprint.print().setMessage(session.JSON.toString());
					try {
						JSONObject jsonObject1 = new JSONObject(session.JSON.toString()).getJSONObject("Data");
						if(jsonObject1.has("PrintQrCode")){
							JSONObject jsonObject3 = jsonObject1.getJSONObject("PrintQrCode");
							// Only PrintType 2 downloads the custom QR code, while a non-empty
							// CustomLogoCode downloads the logo whatever the type; each download
							// runs on its own thread.
							int flage=jsonObject3.getInt("PrintType");
							String CustomLogoCode="";
							final String customQrcode=jsonObject3.getString("CustomQrCode");
							if(jsonObject3.has("CustomLogoCode")){
								CustomLogoCode=jsonObject3.getString("CustomLogoCode");
							}
							// Copied into a final local so the anonymous Runnable can capture it.
							final String finalCustomLogoCode = CustomLogoCode;
							if(flage==2) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										Bluetoothprint.print().setBitmap_code(STURL.getHttpBitmap(StringFormatUtils.formatImageUrl(customQrcode)));
									}
								}).start();
							}
							if(CustomLogoCode!=null&&!CustomLogoCode.equals("")){
								new Thread(new Runnable() {
									@Override
									public void run() {
										Bluetoothprint.print().setBitmap_logo(STURL.getHttpBitmap(StringFormatUtils.formatImageUrlSmall(finalCustomLogoCode)));
									}
								}).start();
							}
						}
					} catch (JSONException e) {
						// A missing key or malformed JSON is only logged; the stored message
						// stays.
						e.printStackTrace();
					}
				}
			}
		});

	}
/**
 * Created on the main thread, so worker threads post here to touch views: 0 builds the print
 * action with devices_one, 1 shows the connecting toast, and other codes do nothing.
 */
private final Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				initListeners(devices_one);
				break;
			case 1:
				MyToastUtils.showShort("正在连接打印机，请稍后");
				break;
			}
		}

	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; on OK the search label comes
			// back and BluetoothAction is built again for the enabled adapter.
			if (resultCode == -1) {
				MyToastUtils.showShort("蓝牙已经开启");
				txtTitleRightName.setText("搜索蓝牙");
				txtTitleRightName.setVisibility(View.VISIBLE);
				txtTitleRightN.setVisibility(View.GONE);
				initListener();
			} else if (resultCode == 0) {
				MyToastUtils.showShort("不允许蓝牙开启");

				txtTitleRightName.setVisibility(View.GONE);
				txtTitleRightN.setVisibility(View.VISIBLE);
				txtTitleRightN.setText("打开蓝牙");

			}
			break;

		default:
			break;
		}
	}

	
	/**
	 * 打印蓝牙连接初始化监听器
	 */
	public void initListeners(String e) {
		// Each call builds a new PrintDataAction for address e with the shared mService and
		// printData.
		MyListView bondDevices =  findViewById(R.id.bondDevices);
		final PrintDataAction printDataAction = new PrintDataAction(context, e,"" , "", bondDevices,
				mHandler, mService,printData);
		Button send = (Button) findViewById(R.id.print_tooth);
		// print() runs on a worker thread, while setPrintData and the button binding stay on the
		// main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				printDataAction.print();
			}
		}).start();
		printDataAction.setPrintData("示例商铺", "享受好生意", "");
		// From here on the print button goes to PrintDataAction instead of the toast listener set
		// in onCreate.
		send.setOnClickListener(printDataAction);
	}



	@Override
	public void onClick(View v) {
		// The 88 views select the 80 width: both the saved int and the string become 80, not 88.
		if (v.getId() == R.id.text_58 || v.getId() == R.id.rela_58) {
			Bluetoothprint.print().setSizetoothprint("58");
			Refrush("58");
			sharedPreferences.edit().putInt("sizePrint", 58).commit();
		} else if (v.getId() == R.id.text_88 || v.getId() == R.id.rela_88) {
			Bluetoothprint.print().setSizetoothprint("80");
			Refrush("80");
			sharedPreferences.edit().putInt("sizePrint", 80).commit();
		}else if (v.getId() == R.id.txtTitleRightN) {

			// Uses request code 1, as onCreate does, so the answer reaches the same case in
			// onActivityResult.
			Intent mIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// 设置之后onActivityResult中返回打开的状态
			startActivityForResult(mIntent, 1);


		}
	}
	/**
	 * Any value other than "58" marks the 80 width; e.g. "80" gives text_88 the highlight colour
	 * rgb(242, 99, 64), turns text_58 gray and swaps both images to the second pair.
	 */
	private void Refrush(String s) {
		if(s.equals("58")){
			text_58.setTextColor(Color.rgb(242, 99, 64));
			text_88.setTextColor(Color.rgb(136, 136, 136));

			image_58.setImageResource(R.drawable.ic_print_6);
			image_88.setImageResource(R.drawable.ic_print_5);

		}else{
			text_88.setTextColor(Color.rgb(242, 99, 64));
			text_58.setTextColor(Color.rgb(136, 136, 136));

			image_58.setImageResource(R.drawable.ic_print_4);
			image_88.setImageResource(R.drawable.ic_print_3);
		}
	}
	
}
