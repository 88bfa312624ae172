/*
 * Non-cancelable dialog with a title, one text field and two buttons, whose field rules depend on
 * the length code given to setcontent. Texts and listeners must be set before the dialog is first
 * shown, because onCreate reads them at that point. The entered text is read from dialog_content.
 * With code 4, an InputListener keeps the text to at most two decimals and a value no greater than
 * 10.
 */
package com.MelneRel.wholesale.main.goods.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.blankj.utilcode.util.EmptyUtils;

public class InputDiscountDialog extends Dialog {

    public EditText dialog_content;
    private boolean isshow;
    /**
     * Chooses the input mode in onCreate: 4 for a short decimal, 5 for digits only, 6 for masked
     * text, and anything else for plain text. It stays 0 until a setcontent overload sets it.
     */
    int length;
    String titel, hintinput, contentText;

    public InputDiscountDialog(Context context) {
        super(context);
        this.ctx = context;
    }

    public InputDiscountDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.ctx = context;
    }

    /**
     * Button labels: left appears on the confirm button and right on the cancel button. Only the
     * five-argument setcontent replaces them.
     */
    private String left = "确定";
    private String right = "取消";

    public void setcontent(String title, String content, int length) {
        this.titel = title;
        this.hintinput = content;
        this.length = length;
        this.isshow = isshow;
    }

    public void setcontent(String title, String content, String contentText,
                           int length) {
        this.titel = title;
        this.hintinput = content;
        this.length = length;
        this.contentText = contentText;
        this.isshow = isshow;
    }

    /**
     * This overload leaves length as it was, so on a fresh dialog it stays 0 and the field takes
     * plain text.
     */
    public void setcontent(String title, String content, String left,
                           String right, boolean isshow) {
        this.titel = title;
        this.hintinput = content;
        this.isshow = isshow;

        this.left = left;
        this.right = right;
    }

    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    /**
     * The confirm button runs the second listener and the cancel button runs the first. Neither
     * button closes the dialog unless its listener does.
     */
    public void setListener(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    private Button sure_btn;
    private Button cancel;
    private TextView txt_title;
    private Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_input_discount);

        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(titel);
        dialog_content = (EditText) findViewById(R.id.discount_eidt);
        dialog_content.setHint(hintinput);

        if (EmptyUtils.isNotEmpty(contentText)) {
            dialog_content.setText(contentText);
        }
        dialog_content.setFocusable(true);
        dialog_content.setFocusableInTouchMode(true);
        dialog_content.requestFocus();
        // Code 4 allows four characters drawn from the digits and the point, for example 9.99.
        // Code 5 allows up to twenty digits.
        if (length == 4) {
            dialog_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            dialog_content.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        } else if (length == 5) {
            dialog_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            dialog_content.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        } else {
            dialog_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            dialog_content.setInputType(1);
        }
        // Code 6 has already passed through the else branch above; here it is additionally masked
        // like a password.
        if (length == 6) {
            dialog_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            dialog_content.setInputType(1);
            dialog_content.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Focus was requested above, so once the window is shown the soft keyboard is asked to
        // open for the field.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // 弹出软键盘
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(dialog_content, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        sure_btn = (Button) findViewById(R.id.btn_discount_sure);
        cancel = (Button) findViewById(R.id.btn_discount_cancle);
        sure_btn.setText(left);
        cancel.setText(right);
        if (length == 4)
            dialog_content.addTextChangedListener(new InputListener());
        sure_btn.setOnClickListener(rightListener);
        cancel.setOnClickListener(leftListener);

        // Outside touches and the default back-key cancel are blocked, but the back key is still
        // handled by onKeyDown.
        this.setCancelable(false);
    }


    /**
     * 点击虚拟键盘的返回键，销毁Dialog
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog directly despite setCancelable(false), and returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Watches the code 4 field and corrects its text after each change.
     */
    class InputListener implements TextWatcher {

        Handler handler = new Handler();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Any exception from parsing or setting the text is swallowed, and the text is
                // left as it was.
                try {
                    if (dialog_content.getText().toString() != null
                            && !dialog_content.getText().toString()
                            .equals("") && !dialog_content.getText().toString().equals(".")) {
                        String message = dialog_content.getText().toString();

                        // Keeps at most two digits after the point. For .123, the point is at
                        // index 0 and 4-1-0=3 exceeds 2, so the text is cut to .12 and the cursor
                        // is moved to the end.
                        if (message.contains(".")
                                && message.length() - 1
                                - message.toString().indexOf(".") > 2) {
                            message = message.toString().substring(
                                    0,
                                    message.toString().indexOf(".") + 3);
                            dialog_content.setText(message);
                            Editable etext = dialog_content.getText();
                            Selection.setSelection(etext, etext.length());

                        }
                        // A value above 10 is replaced by its last character. Typing 95 leaves 5,
                        // and 100 becomes 10 because its last digit is 0.
                        if (Double.parseDouble(message) > 10) {
                            String content = message.substring(
                                    message.length() - 1,
                                    message.length());
                            if (Double.parseDouble(content) == 0) {
                                dialog_content.setText("10");
                            } else {
                                dialog_content.setText(content);
                            }
                            Editable etext = dialog_content.getText();
                            Selection.setSelection(etext, etext.length());
                        }

                    }
                } catch (Exception e) {
                }

            }
        };

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Dropping any pending run and deferring the check lets the runnable call setText
            // outside the current text change. That setText then schedules one more pass.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1);

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }


}
