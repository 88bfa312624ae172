/*
 * Reads the phone from the "phone" extra and shows it. On confirm it checks only that the code
 * field is not blank, then starts FindPasswordReturnActivity with the code and phone and finishes.
 * The back arrow and back key both open FindPasswordActivity afresh and finish this screen, so
 * this step never falls back through the stack.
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
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;

/**
 * Second step of password recovery: takes the code sent to the phone and passes code ("AccId")
 * and phone on to the screen that sets the new password.
 */
public class FindPasswordYanZhengActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout btnTopLeft;
	private TextView txtTopTitleCenterName;
	private TextView txtTitleRightName;
	private TextView tv_phone;
	private EditText newpassword_code;
	private Button btn_password_code;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_find_password_yanzheng);
		Util.setWindowStatusBarColor(this, R.color.title_color);
		// Puts this screen on the activity list kept by AllApplication.
		AllApplication.getInstance().addActivity(this);
		// May be null when the extra is missing, in which case the label below reads "验证码已发送至
		// null".
		phone = getIntent().getStringExtra("phone");
		btnTopLeft = (LinearLayout) findViewById(R.id.btnTopLeft);
		txtTopTitleCenterName = (TextView) findViewById(R.id.txtTopTitleCenterName);
		txtTitleRightName = (TextView) findViewById(R.id.txtTitleRightName);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		newpassword_code = (EditText) findViewById(R.id.newpassword_code);
		btn_password_code = (Button) findViewById(R.id.btn_password_code);
		txtTopTitleCenterName.setText("找回密码");
		txtTitleRightName.setVisibility(View.GONE);
		tv_phone.setText("验证码已发送至 " + phone);
		btnTopLeft.setOnClickListener(this);
		btn_password_code.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key event of a press counts. Returning true keeps the default finish from
		// running after back() has already handled it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnTopLeft) {
			back();
		} else if (v.getId() == R.id.btn_password_code) {
			// Trimmed first, so a field holding only spaces counts as empty.
			String code = newpassword_code.getText().toString().trim();
			// No length or format check is made here. Any non-blank text goes on to the next
			// screen.
			if (code.isEmpty()) {
				MyToastUtils.showShort("请输入验证码");
			} else {
				Intent intent = new Intent();
				// The code travels under the key "AccId", so the next screen must read it by that
				// key.
				intent.putExtra("AccId", code);
				intent.putExtra("phone", phone);
				intent.setClass(getApplicationContext(), FindPasswordReturnActivity.class);
				startActivity(intent);
				// Finishing removes this screen, so back from the next screen does not land here.
				finish();
			}
		}
	}

	private void back() {
		// Starts a new FindPasswordActivity instead of popping the stack, then finishes this one.
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), FindPasswordActivity.class);
		startActivity(intent);
		finish();
	}
}
