/*
 * Edits the owner's name. The current value arrives in the "name" extra, and saving posts an
 * EditStore with field "UserName" to the main_store endpoint. The screen finishes when the server
 * reports success. Unlike its sibling edit screens, it overrides the hardware back key to launch
 * ShopInfoActivity explicitly before finishing. The cancel text and the on-screen back controls
 * only call finish().
 */
package com.MelneRel.wholesale.main.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.main.mine.model.EditStore;
import com.MelneRel.wholesale.session.Session;
import com.MelneRel.wholesale.session.SessionHandleInterface;
import com.MelneRel.wholesale.session.SessionResult;
import com.MelneRel.wholesale.session.SessionUrl;
import com.MelneRel.wholesale.utils.DialogUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;

/**
 * Routes the save control through its own onClick; the other controls use anonymous listeners.
 */
public class UpdateUserNameActivity extends BaseActivity implements View.OnClickListener {
    TextView save_edit_type;
    private TextView txtTitleRightName, txtTopTitleCenterName,txtTitleName;
    private EditText edit_store_name;
    Intent intents;
    ImageView btnTopLeftImg;
    LinearLayout btnTopLeft;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_update_user_name);
        AllApplication.getInstance().addActivity(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        // The intent is read before the views are looked up, but it is used only after
        // edit_store_name is bound.
        intents = getIntent();
        save_edit_type = (TextView) findViewById(R.id.save_edit_type);
        btnTopLeftImg = (ImageView) findViewById(R.id.btnTopLeftImg);
        txtTitleRightName = (TextView) findViewById(R.id.txtTitleRightName);
        txtTopTitleCenterName = (TextView) findViewById(R.id.txtTopTitleCenterName);
        txtTitleName = (TextView) findViewById(R.id.txtTitleName);

        // Bound to edit_bosss_name, the owner-name input in this layout, even though the field is
        // named edit_store_name.
        edit_store_name = (EditText) findViewById(R.id.edit_bosss_name);
        btnTopLeft = (LinearLayout) findViewById(R.id.btnTopLeft);



        edit_store_name.setText(intents.getStringExtra("name"));

        Editable etext = edit_store_name.getText();
        // Places the caret at the end of the prefilled owner name so that edits append to it.
        Selection.setSelection(etext, etext.length());

        txtTopTitleCenterName.setText("店主姓名");
        txtTitleRightName.setText("保存");
        // The header "保存" stays hidden; save_edit_type is the save control.
        txtTitleRightName.setVisibility(View.GONE);
        txtTitleRightName.setOnClickListener(this);
        save_edit_type.setOnClickListener(this);

        //头部右边标题  的名称
        txtTitleName.setText("取消");

//修改店主姓名  的   右边  取消
        txtTitleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();//关闭当前页面
            }
        });

        //头部左边图标    的点击事件
        btnTopLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();//关闭当前页面
            }
        });
//头部左边标题  的点击事件
        btnTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();//关闭当前页面
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_edit_type:
                // Rejects only an exactly empty string, with the same toast text the store-name
                // screen uses; spaces alone pass.
                if (edit_store_name.getText().toString() != null && !"".equals(edit_store_name.getText().toString())) {
                    onBindEvent();
                } else {
                    MyToastUtils.showShort("店铺名称不能为空");
                }
                break;
        }
    }


    /**
     * Handles only the first press of the hardware back key (repeat count 0). It starts
     * ShopInfoActivity and finishes this screen, and returning true stops the default back
     * handling. Held or repeated presses and all other keys go to the superclass. The top-left and
     * cancel controls do not go through this path; they only finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), ShopInfoActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //修改店主姓名
    private void onBindEvent() {
        // The loading dialog shown here is dismissed in the reply callback.
        DialogUtils.showLoading();
        EditStore editStore=new EditStore();
        // The key "UserName" is capitalised, unlike "accName" and "accShortName" in the sibling
        // screens. It must match what the main_store endpoint expects.
        editStore.setField("UserName");
        editStore.setVal(edit_store_name.getText().toString());
        new Session(SessionUrl.Main.main_store)
                .setContent(editStore)
                .send(new SessionHandleInterface() {
                    @Override
                    public void ReviceJSON(SessionResult session) {
                        DialogUtils.dismissLoading();

                        // On success the screen closes; when it returns to ShopInfoActivity, that
                        // screen reloads in onResume.
                        if(session.isSuccess){
                            finish();
                        }
                    }
                });
        DialogUtils.dismissLoading();
    }
}
