/*
 * Provides an integer quantity keypad. Digit presses build a decimal string in numStr, and every
 * click ends by re-parsing that string to refresh the value label. The confirm key hands the
 * parsed int to the registered listener. Values of 1000000 or more are refused by dropping the
 * last digit and showing a toast. The buffer survives confirm and is emptied only by reset, by a
 * parse failure, or by deleting every digit.
 */
package com.MelneRel.wholesale.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.blankj.utilcode.util.EmptyUtils;

public class KeyboardQuantityView extends RelativeLayout {
    @BindView(R.id.keyboard_num0)
    TextView keyboardNum0;
    @BindView(R.id.keyboard_num1)
    TextView keyboardNum1;
    @BindView(R.id.keyboard_num2)
    TextView keyboardNum2;
    @BindView(R.id.keyboard_num3)
    TextView keyboardNum3;
    @BindView(R.id.keyboard_num4)
    TextView keyboardNum4;
    @BindView(R.id.keyboard_num5)
    TextView keyboardNum5;
    @BindView(R.id.keyboard_num6)
    TextView keyboardNum6;
    @BindView(R.id.keyboard_num7)
    TextView keyboardNum7;
    @BindView(R.id.keyboard_num8)
    TextView keyboardNum8;
    @BindView(R.id.keyboard_num9)
    TextView keyboardNum9;
    @BindView(R.id.keyboard_value)
    BrandTextView keyboardValue;
    /**
     * Digits typed so far, most significant first. The label shows their parsed value, so a buffer
     * of "05" is displayed as "5".
     */
    private StringBuffer numStr;
    private boolean hasPoint;
    /**
     * Receives confirmed quantities. It may stay null, in which case confirm only refreshes the
     * label.
     */
    private OnKeyboardClickListener onKeyboardClickListener;

    public KeyboardQuantityView(Context context) {
        super(context);
        init(context);
    }

    public KeyboardQuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyboardQuantityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener onKeyboardClickListener) {
        this.onKeyboardClickListener = onKeyboardClickListener;
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.layout_keyboard_quantity, null);

        // Binding must follow inflation, because ButterKnife looks up the @BindView fields and
        // wires onViewClicked inside the inflated tree. The font calls below use those fields.
        ButterKnife.bind(this, view);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        numStr = new StringBuffer();

        hasPoint = false;

        // Only the ten digit keys get the asset font; the value label keeps its own.
        Typeface face2 = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans_Regular.ttf");
        keyboardNum1.setTypeface(face2);
        keyboardNum2.setTypeface(face2);
        keyboardNum3.setTypeface(face2);
        keyboardNum4.setTypeface(face2);
        keyboardNum5.setTypeface(face2);
        keyboardNum6.setTypeface(face2);
        keyboardNum7.setTypeface(face2);
        keyboardNum8.setTypeface(face2);
        keyboardNum9.setTypeface(face2);
        keyboardNum0.setTypeface(face2);

    }

    @OnClick({R.id.keyboard_num0, R.id.keyboard_num1, R.id.keyboard_num2, R.id.keyboard_num3,
            R.id.keyboard_num4, R.id.keyboard_num5, R.id.keyboard_num6, R.id.keyboard_num7,
            R.id.keyboard_num8, R.id.keyboard_num9,
            R.id.keyboard_clear, R.id.keyboard_confirm})
    public void onViewClicked(View v) {

        // num counts the cases fallen through. Pressing 7 enters at keyboard_num7 and increments
        // down through keyboard_num1, so num reaches 7 before the shared append at keyboard_num0.
        // Pressing 0 appends 0.
        int num = 0;
        switch (v.getId()) {
            case R.id.keyboard_num9:
                num++;
            case R.id.keyboard_num8:
                num++;
            case R.id.keyboard_num7:
                num++;
            case R.id.keyboard_num6:
                num++;
            case R.id.keyboard_num5:
                num++;
            case R.id.keyboard_num4:
                num++;
            case R.id.keyboard_num3:
                num++;
            case R.id.keyboard_num2:
                num++;
            case R.id.keyboard_num1:
                num++;
            case R.id.keyboard_num0:
                //key为0 && 当前输入为0 时不追加
                if (!(num == 0 && "0".equals(numStr.toString()))) {
                    numStr.append(num);
                }
                break;

            case R.id.keyboard_clear:
                // Removes the last digit. An empty buffer is left alone, so deleteCharAt cannot go
                // out of range.
                if (numStr.length() > 0) {
                    if (hasPoint && numStr.toString().endsWith(".")) {
                        numStr.deleteCharAt(numStr.length() - 1);
                    }
                    numStr.deleteCharAt(numStr.length() - 1);
                }
                break;
            case R.id.keyboard_confirm:
                // An empty buffer returns before the label refresh, so confirming nothing neither
                // calls the listener nor touches the label.
                if (EmptyUtils.isEmpty(numStr.toString())) {
                    return;
                }
                // The buffer is kept after confirming, so the same quantity stays on screen and
                // further digits extend it.
                int value = Integer.parseInt(numStr.toString());
                if (onKeyboardClickListener != null) {
                    onKeyboardClickListener.onClickConfirm(value);
                }
                break;
            default:
                break;
        }



        // Starts from the current label text so that a rejected digit leaves the previous value on
        // screen. Example: with "999999" shown, pressing 0 gives 9999990, which is at least
        // 1000000, so the 0 is removed and "999999" stays.
        String showStr = keyboardValue.getText().toString();
        if (numStr.length() > 0) {
            try {
                int value = Integer.parseInt(numStr.toString());
                if (value >= 1000000) {
                    MyToastUtils.showShort("超过最大库存");
                    numStr.deleteCharAt(numStr.length() - 1);
                } else {
                    showStr = value + "";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // On a parse failure the buffer is emptied and the label shows an error text
                // instead of a number.
                showStr = "输入有误";
                numStr.delete(0, numStr.length());
            }
        } else {
            // An empty buffer, as after deleting the last digit, blanks the label.
            showStr = "";
        }

        keyboardValue.setText(showStr);

    }

    /**
     * Starts a new entry by replacing the buffer and blanking the label; the listener stays
     * registered.
     */
    public void reset() {
        numStr = new StringBuffer();

        keyboardValue.setText("");
    }

    /**
     * Callback for the confirm key. It receives the entered quantity as an int from 0 to 999999,
     * since every click trims the buffer below the limit.
     */
    public interface OnKeyboardClickListener {
        void onClickConfirm(int value);
    }
}
