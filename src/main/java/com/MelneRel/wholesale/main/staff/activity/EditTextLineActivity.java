/*
 * Shows a single-line text editor for a value passed in the extras, titles the screen by edit
 * type, and hands the edited text back to the caller. The caller supplies "editType" and
 * "editStr". Tapping the right-hand title text returns the text under "ResultStr" with RESULT_OK.
 * The back button closes without setting a result.
 */
package com.MelneRel.wholesale.main.staff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.KeyboardUtils;

/**
 * 编辑单元素/单行文本弹窗
 */

public class EditTextLineActivity extends BaseActivity {

    /***   修改店员姓名   ***/
    public static final int EDITTYPE_STAFFDETAIL_NAME = 0;


    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.etEditTextLine)
    EditText etEditTextLine;
    @BindView(R.id.tvEditTextLineNum)
    TextView tvEditTextLineNum;

    private int editType;  // 编辑类型
    private String editStr;  // 原字符串

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_textline);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        // Missing extras fall back to the name edit type and an empty starting text.
        editType = getData().getInt("editType", EDITTYPE_STAFFDETAIL_NAME);
        editStr = getData().getString("editStr", "");
    }

    @Override
    protected void bindData() {
        // Only the name type sets titles; any other value leaves the title views as the layout
        // defines them.
        if (editType == EDITTYPE_STAFFDETAIL_NAME) {
            txtTopTitleCenterName.setText("修改店员名称");
            txtTitleRightName.setText("完成");
        }
        // The watcher is added before setText so the counter also reflects the initial text, e.g.
        // a four-character name shows "4/8"; the 8 is only displayed here, and this method applies
        // no limit.
        etEditTextLine.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvEditTextLineNum.setText(s.length() + "/" + 8);
            }
        });
        etEditTextLine.setText(editStr);
    }

    @OnClick({R.id.btnTopLeft, R.id.txtTitleRightName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // There is no break here: after storing the result this case falls through to hide the
            // keyboard and finish, sharing the back button's path. The launching intent is reused
            // as the result intent.
            case R.id.txtTitleRightName:
                Intent intent = getIntent();
                intent.putExtra("ResultStr", etEditTextLine.getText().toString());
                setResult(RESULT_OK, intent);
            case R.id.btnTopLeft:
                KeyboardUtils.hideSoftInput(view);
                finish();
                break;
        }
    }
}
