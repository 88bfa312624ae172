/*
 * Final step of password recovery: the user types a new password twice, and on submit the activity
 * posts it to the reset endpoint with the "AccId" and "phone" extras from its launching Intent.
 * When the response has Status and ErrCode both 0, it clears the "MIMA" entry in the "ZHANG"
 * preferences, opens AgainLoginActivity and finishes; other responses show a toast. The top-left
 * button is hidden, so besides submitting, the back key, which opens LoginActivity, is the only
 * way out.
 */
package com.MelneRel.wholesale.main.login.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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

public class FindPasswordReturnActivity extends BaseActivity implements View.OnClickListener {
	Intent intents ;
	private LinearLayout btnTopLeft;
	private TextView txtTopTitleCenterName;
	private TextView txtTitleRightName;
	private EditText newpassword_return, newpassword_returnagin;
	private Button btn_loginagain;
	private SharedPreferences share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去除title标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_find_password_return);
		AllApplication.getInstance().addActivity(this);
		Util.setWindowStatusBarColor(this, R.color.title_color);
		// The launching Intent is kept so onClick can read the "AccId" and "phone" extras at
		// submit time. If either extra is absent, getStringExtra returns null and that null is
		// passed on.
		intents = getIntent();
		btnTopLeft = (LinearLayout) findViewById(R.id.btnTopLeft);
		txtTopTitleCenterName = (TextView) findViewById(R.id.txtTopTitleCenterName);
		txtTitleRightName = (TextView) findViewById(R.id.txtTitleRightName);
		// The field btn_loginagain is bound to R.id.btn_password_return, which is the id onClick
		// checks.
		btn_loginagain = (Button) findViewById(R.id.btn_password_return);
		newpassword_return = (EditText) findViewById(R.id.newpassword_return);
		newpassword_returnagin = (EditText) findViewById(R.id.newpassword_returnagin);
		txtTopTitleCenterName.setText("找回密码");
		btnTopLeft.setVisibility(View.GONE);
		txtTitleRightName.setVisibility(View.GONE);
		btn_loginagain.setOnClickListener(this);
		// The preferences file is opened once here and written only after a successful reset.
		share = getSharedPreferences("ZHANG", MODE_PRIVATE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_password_return) {
			if (!(newpassword_return.getText().toString() == null)) {
				// Length is checked first and equality second. So "abc12" (5 chars) gets the
				// length toast even when the confirmation matches, while "abc123" against "abc124"
				// gets the mismatch toast. The request is sent only when both checks pass.
				if (newpassword_return.getText().toString().length() < 6) {
					MyToastUtils.showShort("密码长度不能小于6位");
				} else {
					if (newpassword_return.getText().toString().equals(newpassword_returnagin.getText().toString())) {
						Statisticalpath(newpassword_return.getText().toString(), intents.getStringExtra("AccId"), intents.getStringExtra("phone"));
					} else {
						MyToastUtils.showShort("两次密码输入不一致，请重新输入");
					}
				}

			} else {
				MyToastUtils.showShort("密码不能为空，请重新输入");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			//按下的如果是BACK，同时没有重复
			Intent backintent = new Intent();
			backintent.setClass(getApplicationContext(), LoginActivity.class);
			startActivity(backintent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void Statisticalpath(String sex, final String ID, String phone) {
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			EncryptLib.setHeader(client);
			RequestParams params = new RequestParams();
			// Code takes the "AccId" extra, Pwd the new password and PhoneNum the "phone" extra;
			// the parameters ID and sex map to Code and Pwd respectively.
			params.put("Code", ID);
			params.put("Pwd", sex);
			params.put("PhoneNum", phone);
			String URL = AppConfig.BasePath.webapi_host + "v1/mobile/adapter/resetpwd";
			client.post(this, URL, params, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					// The loading dialog opens when the request starts and closes in onFinish,
					// whatever the outcome.
					DialogUtils.showLoading();
				}

				@Override
				public void onFinish() {
					DialogUtils.dismissLoading();
				}

				@Override
				public void onSuccess(String data) {
					try {
						JSONObject jsonData = new JSONObject();
						jsonData = new JSONObject(data);
						int Status = jsonData.getInt("Status");
						if(Status==0&& jsonData.getInt("ErrCode")==0){
							// The "MIMA" value is overwritten with an empty string, and commit
							// writes it synchronously before the next screen is started.
							share.edit().putString("MIMA", "").commit();
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(), AgainLoginActivity.class);
							startActivity(intent);
							finish();
						}else {
							MyToastUtils.showShort("密码修改失败");
						}
					} catch (JSONException e) {
						// A body that is not JSON, or that lacks Status or ErrCode, is only
						// logged; the user stays on this screen with no message.
						e.printStackTrace();
					}
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
