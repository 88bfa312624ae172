/*
 * Edits the store short name in the same way as the store-name screen, but with its own layout and
 * input field. The current short name arrives in the "name" extra and prefills the field. The save
 * control checks that the field is not empty and then posts an EditStore with field "accShortName"
 * to the main_store endpoint. A successful reply finishes the screen, and cancel or back finish it
 * without saving.
 */
package com.MelneRel.wholesale.main.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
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
 * Listens to its own save control through onClick; the cancel and back views get anonymous
 * listeners that only call finish().
 */
public class UpdateAccShortNameActivity extends BaseActivity implements View.OnClickListener {
    TextView save_edit_type;
    private TextView txtTitleRightName, txtTopTitleCenterName,txtTitleName;
    /**
     * Despite its name, this field is bound to edit_jiancheng_name, the short-name input in this
     * layout.
     */
    private EditText edit_store_name;
    Intent intents;
    ImageView btnTopLeftImg;
    LinearLayout btnTopLeft;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_update_acc_short_name);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        AllApplication.getInstance().addActivity(this);
        save_edit_type = (TextView) findViewById(R.id.save_edit_type);
        btnTopLeftImg = (ImageView) findViewById(R.id.btnTopLeftImg);
        txtTitleRightName = (TextView) findViewById(R.id.txtTitleRightName);
        txtTopTitleCenterName = (TextView) findViewById(R.id.txtTopTitleCenterName);
        txtTitleName = (TextView) findViewById(R.id.txtTitleName);
        edit_store_name = (EditText) findViewById(R.id.edit_jiancheng_name);

        txtTopTitleCenterName.setText("店铺简称");
        txtTitleRightName.setText("保存");
        txtTitleRightName.setOnClickListener(this);
        // The header "保存" is hidden, so saving goes only through save_edit_type.
        txtTitleRightName.setVisibility(View.GONE);

        btnTopLeft = (LinearLayout) findViewById(R.id.btnTopLeft);
        intents = getIntent();
        edit_store_name.setText(intents.getStringExtra("name"));
        Editable etext = edit_store_name.getText();
        // Puts the caret after the prefilled text; for a 3-character short name it sits at offset
        // 3.
        Selection.setSelection(etext, etext.length());

        //头部右边标题  的名称
        txtTitleName.setText("取消");
        save_edit_type.setOnClickListener(this);

//修改店铺简称  的   右边  取消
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
                // Only an empty string is rejected; the toast text is the same one the store-name
                // screen uses.
                if (edit_store_name.getText().toString() != null && !"".equals(edit_store_name.getText().toString())) {
                    onBindEvent();
                } else {
                    MyToastUtils.showShort("店铺名称不能为空");
                }
                break;
        }
    }

    //修改店铺简称
    private void onBindEvent() {
        // The loading dialog shown here is dismissed in the reply callback.
        DialogUtils.showLoading();
        EditStore editStore=new EditStore();
        // The field key that makes the shared main_store endpoint update the short name rather
        // than another column.
        editStore.setField("accShortName");
        editStore.setVal(edit_store_name.getText().toString());
        new Session(SessionUrl.Main.main_store)
                .setContent(editStore)
                .send(new SessionHandleInterface() {
                    @Override
                    public void ReviceJSON(SessionResult session) {
                        DialogUtils.dismissLoading();

                        // Success finishes the screen so ShopInfoActivity resumes and reloads; a
                        // failed reply keeps the screen and the typed text.
                        if(session.isSuccess){
                            finish();
                        }
                    }
                });
        DialogUtils.dismissLoading();
    }
}
