/*
 * Lets the user change the account password. onCreate wires the three input fields and the title
 * bar, onClick checks the two new-password entries, and loadMore sends the uid with the old and
 * new passwords to the UpdatePassword endpoint. A success reply clears the MIMA entry in the ZHANG
 * preferences and opens AgainLoginActivity. A failure stores the reply's message in ErrorMessage
 * and hands it to mHandlers for display.
 */
package com.MelneRel.wholesale.main.mine.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.common.shareIns;
import com.MelneRel.wholesale.main.login.activity.AgainLoginActivity;
import com.MelneRel.wholesale.session.Session;
import com.MelneRel.wholesale.session.SessionHandleInterface;
import com.MelneRel.wholesale.session.SessionResult;
import com.MelneRel.wholesale.session.SessionUrl;
import com.MelneRel.wholesale.utils.DialogUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;

import java.util.HashMap;
import java.util.Map;

public class PasswordUpdateActivity extends BaseActivity implements View.OnClickListener {
    TextView txtTitleName;
    LinearLayout btnTopLeft;
    private EditText oldpassword, newpassword, newpasswordagain;
    private SharedPreferences share;
    private TextView btn_password, txtTopTitleCenterName, txtTitleRightName;
    /**
     * Holds the error text from the latest failed reply. The Session callback writes it and
     * mHandlers reads it later, so it must be set before the message is sent.
     */
    private String ErrorMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_password_update);
        Util.setWindowStatusBarColor(this,R.color.title_color);
        txtTitleName = (TextView) findViewById(R.id.txtTitleName);
        btnTopLeft = (LinearLayout) findViewById(R.id.btnTopLeft);
        // Registers this screen in the application-wide activity list kept by AllApplication.
        AllApplication.getInstance().addActivity(this);
        oldpassword = (EditText) findViewById(R.id.oldpassword);
        newpassword = (EditText) findViewById(R.id.newpassword);
        newpasswordagain = (EditText) findViewById(R.id.newpasswordagain);
        btnTopLeft= (LinearLayout) findViewById(R.id.btnTopLeft);
        txtTopTitleCenterName= (TextView) findViewById(R.id.txtTopTitleCenterName);
        txtTitleRightName= (TextView) findViewById(R.id.txtTitleRightName);
        btn_password = (TextView) findViewById(R.id.btn_password);
        txtTopTitleCenterName.setText("修改密码");
        btnTopLeft.setVisibility(View.VISIBLE);
        txtTitleName.setText("返回");
        txtTitleRightName.setVisibility(View.GONE);
        btn_password.setOnClickListener(this);
        btnTopLeft.setOnClickListener(this);
        // Opened here so the success callback can clear the MIMA entry without opening the file
        // again.
        share = this.getSharedPreferences("ZHANG", MODE_PRIVATE);
    }

    @Override
    public void onClick(View v) {
        // The checks run in order: matching entries first, then length, so mismatched input always
        // reports the mismatch even if it is also too short. For example, "abc12" typed twice
        // matches but fails on length 5 < 6, while "abc123" typed twice reaches loadMore. Two
        // empty fields match and then fail on length 0.
        if (v.getId() == R.id.btn_password) {
            if (newpassword.getText().toString().equals(newpasswordagain.getText().toString()) && newpassword.getText().toString() != null) {
                if (newpassword.getText().toString().length() < 6) {
                    MyToastUtils.showShort("密码长度不能小于6位");
                } else {
                    loadMore();
                }
            } else {
                MyToastUtils.showShort("两次密码输入不一致");
            }
        } else if (v.getId()==R.id.btnTopLeft) {
            // The top-left button closes the screen without sending anything.
            finish();
        }
    }
    /**
     * Sends the password change with the uid, old and new password.
     */
    private void loadMore() {
            Map<String, String> map = new HashMap<>();
            map.put("uid", shareIns.nsPack.uID);
            map.put("oldPassword", oldpassword.getText().toString());
            map.put("newPassword", newpassword.getText().toString());
            // The Session callback may run off the main thread, so errors go through mHandlers to
            // show the toast on the UI thread. The loading dialog is up until the reply arrives.
            DialogUtils.showLoading();
            new Session(SessionUrl.Account.UpdatePassword).setContent((Object) map).send(new SessionHandleInterface() {

                @Override
                public void ReviceJSON(SessionResult session) {
                    // The dialog is dismissed before branching, so it closes on both success and
                    // failure.
                    DialogUtils.dismissLoading();

                    if (session.isSuccess) {
                        // commit writes synchronously, so the cleared value is stored before the
                        // next screen starts.
                        share.edit().putString("MIMA","").commit();
                        Intent tointent = new Intent();
                        tointent.setClass(getApplicationContext(), AgainLoginActivity.class);
                        startActivity(tointent);
                        // finish removes this screen from the back stack, so pressing back on the
                        // login screen does not return here.
                        finish();
                    }
                    else{
                        ErrorMessage = session.getError().getMessage();
                        // A what of 0 is the only code mHandlers acts on.
                        mHandlers.sendEmptyMessage(0);
                    }
                }
            }
        );
    }

    /**
     * Created with no looper argument while the activity is being built, so it binds to the main
     * thread's looper and handleMessage runs there. Any what value other than 0 is ignored.
     */
    Handler mHandlers = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    MyToastUtils.showShort(ErrorMessage);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        };
    };

}
