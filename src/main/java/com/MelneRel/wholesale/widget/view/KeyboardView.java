/*
 * Provides an amount keypad with a decimal point and an add key. numStr holds the amount being
 * typed, descStr repeats each key so the secondary label reads as a running sum such as "12.5+3",
 * and sumAll accumulates the amounts added so far. Each click edits the buffers in the switch,
 * then normalizes the current amount (no lone point, at most two decimals, below 100000) and
 * refreshes both labels. The add key reports either the running total or the single amount,
 * depending on the flag set by setKeyboardValueDescVisible.
 */
package com.MelneRel.wholesale.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;

public class KeyboardView extends RelativeLayout {
    @BindView(R.id.keyboard_num0)
    Button keyboardNum0;
    @BindView(R.id.keyboard_num1)
    Button keyboardNum1;
    @BindView(R.id.keyboard_num2)
    Button keyboardNum2;
    @BindView(R.id.keyboard_num3)
    Button keyboardNum3;
    @BindView(R.id.keyboard_num4)
    Button keyboardNum4;
    @BindView(R.id.keyboard_num5)
    Button keyboardNum5;
    @BindView(R.id.keyboard_num6)
    Button keyboardNum6;
    @BindView(R.id.keyboard_num7)
    Button keyboardNum7;
    @BindView(R.id.keyboard_num8)
    Button keyboardNum8;
    @BindView(R.id.keyboard_num9)
    Button keyboardNum9;
    @BindView(R.id.keyboard_numPoint)
    Button keyboardNumPoint;
    @BindView(R.id.keyboard_delete)
    ImageButton keyboardDelete;
    @BindView(R.id.keyboard_clear)
    ImageButton keyboardClear;
    @BindView(R.id.keyboard_add)
    ImageButton keyboardAdd;
    @BindView(R.id.keyboard_value)
    BrandTextView keyboardValue;
    @BindView(R.id.keyboard_valueDesc)
    TextView keyboardValueDesc;
    /**
     * Amount currently being typed. It is emptied after each add, so it holds only the newest
     * term.
     */
    private StringBuffer numStr;
    /**
     * Whole expression for the description label. Its tail tracks numStr, which is why each edit
     * to numStr is repeated here.
     */
    private StringBuffer descStr;
    /**
     * Whether numStr contains a point. It is recomputed from numStr after every click, so inside
     * the switch it reflects the previous click.
     */
    private boolean hasPoint;
    /**
     * Sum of the amounts entered with the add key or isHaveMoney since the last clear or reset.
     */
    double sumAll;
    private OnKeyboardClickListener onKeyboardClickListener;
    /**
     * Chooses what the add key reports: the running total when true, the single amount otherwise.
     */
    Boolean isShowAll;//是否展示 加法描述
    public KeyboardView(Context context) {
        super(context);
        init(context);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener onKeyboardClickListener) {
        this.onKeyboardClickListener = onKeyboardClickListener;
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.layout_keyboard, null);

        ButterKnife.bind(this, view);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        numStr = new StringBuffer();
        descStr = new StringBuffer();
        hasPoint = false;
        sumAll = 0;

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

    @OnClick({R.id.keyboard_num0, R.id.keyboard_num1, R.id.keyboard_num2, R.id.keyboard_num3, R.id.keyboard_num4, R.id.keyboard_num5, R.id.keyboard_num6,
            R.id.keyboard_num7, R.id.keyboard_num8, R.id.keyboard_num9, R.id.keyboard_numPoint, R.id.keyboard_clear, R.id.keyboard_delete, R.id.keyboard_add})
    public void onViewClicked(View v) {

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
                //hasPoint为true && key为0 && 键盘上显示为0.0
                if (!(hasPoint && num == 0 && "0.0".equals(numStr.toString()))) {
                    numStr.append(num);
                    descStr.append(num);
                }
                break;

            case R.id.keyboard_numPoint:
                // A second point is ignored.
                if (!hasPoint) {
                    numStr.append(".");
                    descStr.append(".");
                }
                break;

            case R.id.keyboard_clear:
                // The listener is told before the buffers and the total are emptied; the labels
                // are refreshed after the switch.
                if (onKeyboardClickListener != null)
                    onKeyboardClickListener.onClickKeyClear();
                numStr.delete(0, numStr.length());
                descStr.delete(0, descStr.length());
                sumAll = 0;
                break;
            case R.id.keyboard_delete:
                if (numStr.length() > 0) {
                    // When the buffer ends in a point, both the point and the digit before it are
                    // removed, so "12." becomes "1". The same characters are dropped from descStr
                    // to keep the two aligned.
                    if (hasPoint && numStr.toString().endsWith(".")) {
                        numStr.deleteCharAt(numStr.length() - 1);
                        descStr.deleteCharAt(descStr.length() - 1);
                    }
                    numStr.deleteCharAt(numStr.length() - 1);
                    descStr.deleteCharAt(descStr.length() - 1);
                }
                break;
            case R.id.keyboard_add:
                try {
                    // An empty or unparsable buffer throws here, and the add is skipped, leaving
                    // sumAll and the buffers unchanged. Example: typing 12.5 then add gives sumAll
                    // 12.5 and descStr "12.5+"; typing 3 then add gives 15.5 and "12.5+3+".
                    double value = Double.parseDouble(numStr.toString());
                    sumAll += value;
                    if (onKeyboardClickListener != null) {
                        if (isShowAll) {
                            onKeyboardClickListener.onClickKeyAdd(sumAll);
                        } else {
                            onKeyboardClickListener.onClickKeyAdd(value);
                        }
                    }

                    numStr.delete(0, numStr.length());
                    // A trailing point, as in "7.", is dropped before the plus sign so the
                    // expression reads "7+".
                    if (descStr.toString().endsWith(".")) {
                        descStr.deleteCharAt(descStr.length() - 1);
                    }
                    descStr.append("+");

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        hasPoint = numStr.indexOf(".") != -1;
        // A point typed into an empty buffer is discarded from both buffers, so an amount never
        // starts with a point.
        if (hasPoint && ".".equals(numStr.toString())) {
            numStr.delete(0, numStr.length());
            descStr.deleteCharAt(descStr.length() - 1);
        }
        // Keeps at most two decimals. Example: "1.234" has its point at index 1 and 3 digits after
        // it, so everything from index 4 is deleted, leaving "1.23". descStr uses lastIndexOf
        // because earlier terms may contain points too.
        if (hasPoint && numStr.length() - 1 - numStr.indexOf(".") > 2) {
            numStr.delete(numStr.indexOf(".") + 3, numStr.length());
            descStr.delete(descStr.lastIndexOf(".") + 3, descStr.length());
        }
        // Starting from the current label keeps the previous amount on screen when the 100000
        // limit rejects the new key.
        String showStr = keyboardValue.getText().toString();
        if (numStr.length() > 0) {
            try {
                double value = Double.parseDouble(numStr.toString());
                if (value >= 100000.0d) {
                    MyToastUtils.showShort("超过最大金额");
                    numStr.deleteCharAt(numStr.length() - 1);
                    descStr.deleteCharAt(descStr.length() - 1);
                } else {
                    showStr = StringFormatUtils.formatPrice2("", value);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // A parse failure empties both buffers, which also wipes the earlier terms from
                // the expression.
                showStr = "输入有误";
                numStr.delete(0, numStr.length());
                descStr.delete(0, descStr.length());
            }
        } else {
            showStr = "";
        }

        keyboardValue.setText(showStr);
        // The description label is refreshed on every click, even while it is hidden.
        keyboardValueDesc.setText(descStr);

    }

    /**
     * @param isShow true 是显示
     */
    public void setKeyboardValueDescVisible(boolean isShow) {
        // Stored for the add key, which reads it to choose between sumAll and the single amount.
        isShowAll = isShow;
        keyboardValueDesc.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    /**
     * 当前金额累加到总额并回调
     */
    public void isHaveMoney() {
        // Works from the label text rather than numStr, so it depends on formatPrice2 having
        // written a string that Double.parseDouble accepts. Unlike the add key, it always reports
        // the running total.
        if (EmptyUtils.isNotEmpty(keyboardValue.getText().toString())) {
            sumAll += Double.parseDouble(keyboardValue.getText().toString());
            onKeyboardClickListener.onClickKeyAdd(sumAll);
            keyboardValue.setText("");
            numStr.delete(0, numStr.length());
            descStr.append("+");
        }
    }

    /**
     * 返回当前输入的值
     */
    public double getNowDouble() {
        double nowAdd = 0;
        try {
            // Falls back to 0 when nothing is typed or the buffer does not parse, as right after
            // an add.
            nowAdd = Double.parseDouble(numStr.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return nowAdd;
    }

    public void reset() {
        // Empties both buffers, the point flag and the total. The description label keeps its old
        // text until the next key press refreshes it.
        numStr = new StringBuffer();
        descStr = new StringBuffer();

        hasPoint = false;

        sumAll = 0;

        keyboardValue.setText("");
        keyboardValue.setText("");
    }

    /**
     * Callbacks for the clear key and for each add, which passes either the total or the single
     * amount.
     */
    public interface OnKeyboardClickListener {
        void onClickKeyClear();

        void onClickKeyAdd(double value);
    }
}
