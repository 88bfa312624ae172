/*
 * A screen with no way out except going to login. The back arrow and right title are hidden, and
 * both the button and the back key call ApplicationHandle.getInstance().toLogin(). The title reads
 * "重新登录".
 */
package com.MelneRel.wholesale.main.login.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.ApplicationHandle;
import com.MelneRel.wholesale.utils.Util;

/**
 * 密码已修改：提示用新密码重新登录，关闭其他页面回到登录页
 */
public class AgainLoginActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout btnTopLeft;
	private TextView txtTopTitleCenterName;
	private TextView txtTitleRightName;
	private Button btn_loginagain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_again_login);
		Util.setWindowStatusBarColor(this, R.color.title_color);
		btnTopLeft = (LinearLayout) findViewById(R.id.btnTopLeft);
		txtTopTitleCenterName = (TextView) findViewById(R.id.txtTopTitleCenterName);
		txtTitleRightName = (TextView) findViewById(R.id.txtTitleRightName);
		btn_loginagain = (Button) findViewById(R.id.btn_loginagain);
		txtTopTitleCenterName.setText("重新登录");
		// Hidden, so the on-screen back arrow cannot return to earlier screens.
		btnTopLeft.setVisibility(View.GONE);
		txtTitleRightName.setVisibility(View.GONE);
		btn_loginagain.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_loginagain) {
			toLogin();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A zero repeat count makes a held key act once. Returning true consumes the key, so the
		// default back handling, which would finish this screen, never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			toLogin();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void toLogin() {
		ApplicationHandle.getInstance().toLogin();
	}
}
