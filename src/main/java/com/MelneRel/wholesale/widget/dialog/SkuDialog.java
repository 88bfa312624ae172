/*
 * Shows a non-cancelable dialog for entering a price or a quantity, with a title, a hint, optional
 * starting text and two buttons. Callers must call setcontent and setListener before the dialog is
 * first shown, because onCreate copies those fields into the views only once. The type picks an
 * input filter: 1 allows two decimal places, 2 allows four, and any other value adds no filter.
 * The keyboard is raised when the dialog appears, and the Back key closes it.
 */
package com.MelneRel.wholesale.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.utils.MyToastUtils;

/**
 * Sku折扣输入
 */

public class SkuDialog extends Dialog {
    private Context ctx;
    private TextView txt_title;
    /**
     * Public, so code outside the dialog, such as the button listeners, can read the entered
     * value.
     */
    public EditText dialog_content;
    private Button sure_btn;
    private Button cancel;
    private View.OnClickListener rightListener;
    private View.OnClickListener leftListener;
    String title, content, contentText, text;
    private String left = "确定";
    private String right = "取消";
    int type;// 1 价格 2 数量


    /**
     * Returning "" drops the typed text, and returning null keeps it unchanged.
     */
    private InputFilter priceLengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // dest is the text before this edit, so once the field holds 10 characters every
            // further insertion is refused.
            if (dest.length() > 9) {
                MyToastUtils.showShort("输入超过长度限制");
                return "";
            } else if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            } else {
                String[] splitArray = dest.toString().split("\\.");
                if (splitArray.length > 1) {
                    String dotValue = splitArray[1];
                    if (dotValue.length() == 2) {
                        // With two decimals already present, insertion is refused only within the
                        // last two characters. In "12.34", a cursor at 5 or 3 gives 0 or 2, which
                        // is below 3, so the insertion is refused. A cursor at 2, before the dot,
                        // gives 3 and the digit is accepted.
                        if (dest.length() - dstart < 3) {
                            return "";
                        }
                    }
                }
            }
            return null;
        }
    };
    private InputFilter quantityLengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (dest.length() > 9) {
                MyToastUtils.showShort("输入超过长度限制");
                return "";
            } else if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            } else {

                String[] splitArray = dest.toString().split("\\.");
                if (splitArray.length > 1) {
                    String dotValue = splitArray[1];
                    // The same rule applies with four decimals: in "1.2345", a cursor at the end
                    // gives 0 and is refused, while a cursor at 1, before the dot, gives 5 and is
                    // accepted.
                    if (dotValue.length() == 4) {
                        if (dest.length() - dstart < 5) {
                            return "";
                        }
                    }
                }
            }
            return null;
        }
    };

    public SkuDialog(Context ctx, int theme) {
        super(ctx, theme);
        this.ctx = ctx;
    }

    public void setcontent(String title, String content, int type) {
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public void setcontent(String title, String content, String text, int type) {
        this.title = title;
        this.content = content;
        this.text = text;
        this.type = type;
    }

    public void setListener(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_discount);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(title);

        dialog_content = (EditText) findViewById(R.id.discount_eidt);
        dialog_content.setHint(content);
        // text is only set by the four-argument setcontent; otherwise the field starts empty.
        dialog_content.setText(text);
        dialog_content.setFocusable(true);
        dialog_content.setFocusableInTouchMode(true);
        dialog_content.requestFocus();
        if (type == 1) {
            dialog_content.setFilters(new InputFilter[]{priceLengthFilter});
        } else if (type == 2) {
            dialog_content.setFilters(new InputFilter[]{quantityLengthFilter});
        }

        // The keyboard is requested once the dialog is showing, after the field took focus above,
        // so it opens on this field.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(dialog_content, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        sure_btn = (Button) findViewById(R.id.btn_discount_sure);
        cancel = (Button) findViewById(R.id.btn_discount_cancle);
        sure_btn.setText(left);
        cancel.setText(right);
        // The confirm button runs the second listener given to setListener, and the cancel button
        // runs the first.
        sure_btn.setOnClickListener(rightListener);
        cancel.setOnClickListener(leftListener);
        setCancelable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //表示按返回键 时的操作
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the dialog here even though setCancelable(false) is set, and neither
            // button listener runs.
            dismiss();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
