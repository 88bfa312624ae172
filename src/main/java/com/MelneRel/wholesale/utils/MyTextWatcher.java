/*
 * TextWatcher that shows a clear icon only while its EditText holds text. It must be registered on
 * the same EditText passed to its constructor. The two-argument constructor also makes the icon
 * clear the text, while the three-argument one installs the caller's click listener instead. Only
 * onTextChanged does any work.
 */
package com.MelneRel.wholesale.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * @file：MyTextWatcher.java
 * @function：文本改变监听
 */


public class MyTextWatcher implements TextWatcher {
    private EditText et;
    private ImageView iv;


    /**
     * Leaves et and iv null, so onTextChanged skips its visibility update.
     */
    public MyTextWatcher() {

    }

    /**
     * 构造器
     *
     * @param et 输入框
     * @param iv 删除输入框图标
     */
    public MyTextWatcher(EditText et, ImageView iv) {
        this.et = et;
        this.iv = iv;
        // iv must be non-null here, or construction throws a NullPointerException.
        this.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged again when this watcher is registered on
                // et, which then hides the icon.
                MyTextWatcher.this.et.setText("");
            }


        });
    }

    public MyTextWatcher(EditText et, ImageView iv,View.OnClickListener onClickListener) {
        this.et = et;
        this.iv = iv;
        this.iv.setOnClickListener(onClickListener);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (EmptyUtils.isNotEmpty(et) && EmptyUtils.isNotEmpty(iv)) {
            // Reads et's current text rather than s, so the icon follows et even if the watcher
            // sits on another field.
            if (StringUtils.isEmpty(et.getText())) {
                iv.setVisibility(View.GONE);
            } else
                iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public EditText getEditText() {
        return et;
    }

    public ImageView getImageView() {
        return iv;
    }


}
