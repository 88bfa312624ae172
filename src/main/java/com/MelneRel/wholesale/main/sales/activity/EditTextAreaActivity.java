/*
 * Edits one block of text for a caller and hands it back as an activity result. The launch bundle
 * sets the mode (EditType, which picks the title), the length cap (EditMaxLength, enforced by an
 * InputFilter and shown in a live counter), the starting text and the hint. "完成" writes the text
 * into the launch intent under "ResultStr" and sets the result before finishing; the back button
 * finishes without setting one.
 */
package com.MelneRel.wholesale.main.sales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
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
 * 编辑界面
 */
public class EditTextAreaActivity extends BaseActivity {
    public static final int EDITTYPE_PHONESTORE_NOTICE = 0;      //货郎店公告
    public static final int EDITTYPE_SALES_CHECKOUT_REMARK = 1;      //结算界面备注

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.etEditTextArea)
    EditText etEditTextArea;
    @BindView(R.id.tvEditTextAreaNum)
    TextView tvEditTextAreaNum;

    private int editType;
    /**
     * Defaults to 100 when the caller omits it; used by both the length filter and the counter.
     */
    private int editMaxLength;
    private String editStr;
    private String editHintStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_textarea);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);

        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        // Missing keys fall back to notice mode, a 100-character cap, empty text and the notice
        // hint.
        editType = getData().getInt("EditType", EDITTYPE_PHONESTORE_NOTICE);
        editMaxLength = getData().getInt("EditMaxLength", 100);
        editStr = getData().getString("EditStr", "");
        editHintStr = getData().getString("EditHintStr", "可以告知本店优惠活动、特色新品、客户尊享特权等（100字以内）");
    }

    /**
     * A type other than the two constants leaves the title unset.
     */
    @Override
    protected void bindData() {
        //标题界面动态显示逻辑
        if (editType == EDITTYPE_PHONESTORE_NOTICE) {
            txtTopTitleCenterName.setText("店铺公告");
        } else if (editType == EDITTYPE_SALES_CHECKOUT_REMARK) {
            txtTopTitleCenterName.setText("备注信息");
        }
        txtTitleRightName.setText("完成");

        // The watcher is attached before setText, so non-empty starting text fills the counter at
        // once: "abc" with a cap of 100 shows "3/100".
        etEditTextArea.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvEditTextAreaNum.setText(s.length() + "/" + editMaxLength);
            }
        });
        // Set before setText, so starting text longer than the cap is cut to editMaxLength.
        etEditTextArea.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(editMaxLength)
        });
        etEditTextArea.setHint(editHintStr);
        etEditTextArea.setText(editStr);
    }

    @OnClick({R.id.btnTopLeft, R.id.txtTitleRightName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                // Hides the keyboard before closing so it does not linger over the previous
                // screen.
                KeyboardUtils.hideSoftInput(view);
                finish();
                break;
            case R.id.txtTitleRightName:    //完成
                try {
                    intent();
                } catch (Exception e) {
                    intent();
                }
                KeyboardUtils.hideSoftInput(view);
                finish();
                break;
        }
    }

    public void intent() {
        Intent intent = getIntent();
        intent.putExtra("ResultStr", etEditTextArea.getText().toString());
        // -1 is the value of Activity.RESULT_OK; reusing getIntent() returns the caller's own
        // extras plus ResultStr.
        setResult(-1, intent);
    }
}
