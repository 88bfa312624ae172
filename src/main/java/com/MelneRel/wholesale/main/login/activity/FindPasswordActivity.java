/*
 * First step of password recovery: the user enters a phone number, and the submit button sends it
 * to the verification-code endpoint. When the response has Status and ErrCode both 0, the screen
 * opens FindPasswordYanZhengActivity with the number in the "phone" extra and finishes; any other
 * pair shows a toast and keeps the screen. The top-left button and the back key both start
 * LoginActivity as a new activity and close this one, rather than simply popping the stack.
 */
package com.MelneRel.wholesale.main.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.common.AppConfig;
import com.MelneRel.wholesale.main.goods.model.EncryptLib;
import com.MelneRel.wholesale.utils.DialogUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout btnTopLeft;
	private TextView txtTopTitleCenterName;
	private TextView txtTitleRightName;
	private Button btn_password_ti;

	private EditText newpasswordphone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_find_password);
		Util.setWindowStatusBarColor(this, R.color.title_color);
		AllApplication.getInstance().addActivity(this);

		btnTopLeft = (LinearLayout) findViewById(R.id.btnTopLeft);
		txtTopTitleCenterName = (TextView) findViewById(R.id.txtTopTitleCenterName);
		txtTitleRightName = (TextView) findViewById(R.id.txtTitleRightName);
		btn_password_ti = (Button) findViewById(R.id.btn_password_ti);
		newpasswordphone = (EditText) findViewById(R.id.newpasswordphone);
		txtTopTitleCenterName.setText("找回密码");
		txtTitleRightName.setVisibility(View.GONE);
		btnTopLeft.setOnClickListener(this);
		btn_password_ti.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key starts LoginActivity before finishing, so the login screen appears even if
		// it is not directly beneath this one on the stack.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			//按下的如果是BACK，同时没有重复
			Intent backintent = new Intent();
			backintent.setClass(getApplicationContext(), LoginActivity.class);
			startActivity(backintent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}



	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btnTopLeft){
			Intent backintent = new Intent();
			backintent.setClass(getApplicationContext(), LoginActivity.class);
			startActivity(backintent);
			finish();
		}else if(v.getId()==R.id.btn_password_ti){
			// Only an empty field is rejected; any non-empty text, including spaces, goes straight
			// to the request with no format check.
			if(newpasswordphone.getText().toString().isEmpty()){
				MyToastUtils.showShort("手机号码不能为空");
			}else {
				Statisticalpath(newpasswordphone.getText().toString());
			}
		}
	}


	/**
	 * sex carries the text of the phone field and is appended as-is to the query string of a GET,
	 * so the empty params adds nothing to the request.
	 */
	public void Statisticalpath(final String sex) {
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			EncryptLib.setHeader(client);
			final RequestParams params = new RequestParams();
			String URL = AppConfig.BasePath.webapi_host +"v1/mobile/adapter/getvercode?phone="+sex;
			client.get(FindPasswordActivity.this, URL, params, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					// onStart and onFinish bracket the request with the shared loading dialog, so
					// the dialog is dismissed whether the call succeeds or fails.
					DialogUtils.showLoading();
				}

				@Override
				public void onFinish() {
					DialogUtils.dismissLoading();
				}

				@Override
				public void onSuccess(String data) {
					try {
						JSONObject jsonData = new JSONObject(data);
						int Status = jsonData.getInt("Status");
						// && short-circuits, so ErrCode is read only when Status is 0. For example
						// {"Status":0,"ErrCode":0} navigates and {"Status":0,"ErrCode":1} shows
						// the toast. A missing key throws JSONException, which is caught below, so
						// neither navigation nor a toast happens.
						if(Status==0&& jsonData.getInt("ErrCode")==0){
							Intent intent2 = new Intent();
							intent2.putExtra("phone", sex);

							intent2.setClass(getApplicationContext(), FindPasswordYanZhengActivity.class);
							startActivity(intent2);
							finish();
						}else {
							MyToastUtils.showShort("账号不存在");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			});
		} catch (Exception e) {
			// Errors raised while setting up the request are only printed to the log; the user
			// sees no message.
			e.printStackTrace();
		}
	}


}
