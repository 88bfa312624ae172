/*
 * Shows a static user-agreement screen. onCreate inflates the layout, tints the status bar and
 * registers the activity with the application-wide list. It then looks up the title-bar views and
 * configures them, in that order, because initView uses the fields that findById fills. The
 * top-left button and the back key both just finish the screen, which returns to whatever is below
 * it on the back stack.
 */
package com.MelneRel.wholesale.main.login.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.utils.Util;

/**
 * @描述: 用户协议界面
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener{

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_agreement);
		Util.setWindowStatusBarColor(this, R.color.title_color);
		AllApplication.getInstance().addActivity(this);

		// findById must run before initView, or the three view fields are still null when initView
		// touches them.
		findById();
		initView();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed = false;
		// Only the first back event is handled here; repeated events from a held key fall through
		// to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			isConsumed = true;
		} else {
			isConsumed = super.onKeyDown(keyCode, event);
		}
		return isConsumed;
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnTopLeft){
			finish();
		}
	}

	private TextView txtTitleRightName;
	private TextView txtTopTitleCenterName;
	private LinearLayout btnTopLeft;

	private void findById(){
		txtTitleRightName = (TextView) findViewById(R.id.txtTitleRightName);
		txtTopTitleCenterName = (TextView) findViewById(R.id.txtTopTitleCenterName);
		btnTopLeft = (LinearLayout) findViewById(R.id.btnTopLeft);
	}

	private void initView() {
		txtTitleRightName.setVisibility(View.GONE);
		txtTopTitleCenterName.setText("用户协议");

		btnTopLeft.setOnClickListener(this);
	}
}
