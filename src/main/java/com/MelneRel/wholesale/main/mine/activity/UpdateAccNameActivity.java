/*
 * Edits the store name. The screen is opened with the current name in the "name" extra; the user
 * edits it and taps save_edit_type. The text is then sent to the store endpoint as an EditStore
 * pair with field "accName", and the screen closes only when the server reports success. The
 * cancel text, the back icon and the back container all just finish the screen without saving.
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
 * Implements OnClickListener itself so that the save control is routed through onClick, while the
 * cancel and back controls use their own anonymous listeners.
 */
public class UpdateAccNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The visible save control; txtTitleRightName is labelled "保存" but hidden.
     */
    TextView save_edit_type;
    private TextView txtTitleRightName, txtTopTitleCenterName,txtTitleName;
    private EditText edit_store_name;
    Intent intents;
    private ImageView btnTopLeftImg;
    LinearLayout btnTopLeft;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_update_acc_name);
        AllApplication.getInstance().addActivity(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        save_edit_type = (TextView) findViewById(R.id.save_edit_type);
        txtTitleRightName = (TextView) findViewById(R.id.txtTitleRightName);
        txtTopTitleCenterName = (TextView) findViewById(R.id.txtTopTitleCenterName);
        txtTitleName = (TextView) findViewById(R.id.txtTitleName);
        edit_store_name = (EditText) findViewById(R.id.edit_store_name);

        btnTopLeftImg = (ImageView) findViewById(R.id.btnTopLeftImg);
        btnTopLeft = (LinearLayout) findViewById(R.id.btnTopLeft);
        // Prefills the field with the value ShopInfoActivity passed. A missing extra gives null,
        // which leaves the field empty.
        intents = getIntent();
        edit_store_name.setText(intents.getStringExtra("name"));
        Editable etext = edit_store_name.getText();
        // Moves the cursor to the end of the prefilled text so that typing appends to it. For a
        // 5-character name the caret is placed at offset 5.
        Selection.setSelection(etext, etext.length());

        txtTopTitleCenterName.setText("店铺名称");
        txtTitleRightName.setText("保存");
        // The header "保存" is hidden but still gets a listener. Its id is not handled in onClick,
        // so a tap on it would do nothing.
        txtTitleRightName.setVisibility(View.GONE);
        txtTitleRightName.setOnClickListener(this);
        //头部右边标题  的名称
        txtTitleName.setText("取消");
        txtTitleRightName.setOnClickListener(this);
        save_edit_type.setOnClickListener(this);

//修改店铺名称  的   右边  取消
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

    /**
     * Only the save_edit_type id is acted on; any other view routed here falls through the switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_edit_type:
                // Blocks an empty name with a toast. Text made only of spaces is not empty, so it
                // passes and is sent as is.
                if (edit_store_name.getText().toString() != null && !"".equals(edit_store_name.getText().toString())) {
                   onBindEvent();
                } else {
                    MyToastUtils.showShort("店铺名称不能为空");
                }
                break;
        }
    }

    //修改店铺名称
    private void onBindEvent() {
        // Shows the loading dialog before the request is built. The callback dismisses it again
        // when the reply arrives.
        DialogUtils.showLoading();
        EditStore editStore=new EditStore();
        // "accName" tells the shared main_store endpoint which store column to change. The sibling
        // screens send "accShortName" and "UserName" to the same URL.
        editStore.setField("accName");
        editStore.setVal(edit_store_name.getText().toString());
        new Session(SessionUrl.Main.main_store)
                .setContent(editStore)
                    .send(new SessionHandleInterface() {
                        @Override
                        public void ReviceJSON(SessionResult session) {
                            DialogUtils.dismissLoading();

                            // Only a successful reply closes the screen, which returns to
                            // ShopInfoActivity and triggers its reload. On failure the user stays
                            // here with the text intact.
                            if(session.isSuccess){
                                finish();
                            }
                        }
                    });
        DialogUtils.dismissLoading();
    }
}
