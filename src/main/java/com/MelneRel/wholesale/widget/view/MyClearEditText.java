/*
 * An edit text that keeps a clear button in its right compound-drawable slot. The button is only
 * shown while the field has focus and holds text. Focus and text changes toggle the button, and a
 * tap inside its area empties the field. The text change that follows hides the button again and
 * reaches the listener like any other edit.
 */
package com.MelneRel.wholesale.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear button at its right end, shown while it has focus and text; a tap on the
 * button empties the field. setOnTextChangedListener reports every text change.
 */
public class MyClearEditText extends AppCompatEditText {

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    private Drawable clear;
    private OnTextChangedListener listener;

    public MyClearEditText(Context context) {
        this(context, null);
    }

    public MyClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MyClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable. A drawable set in the layout is reused as the button;
        // otherwise the system clear icon is used.
        clear = getCompoundDrawables()[2];
        if (clear == null) clear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        // The button is sized to the text size, for example 16 × 16 px for 16 px text.
        // setCompoundDrawables draws with these preset bounds.
        clear.setBounds(0, 0, size, size);
        showClear(false);
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    private void showClear(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Only the right slot is swapped; the left, top and bottom drawables stay as they are.
        setCompoundDrawables(d[0], d[1], visible ? clear : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The null check covers any call that arrives before the constructor assigns clear.
        if (clear != null) showClear(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area runs from the outer edge of the right padding to the inner edge of the
        // plain padding. For example, width 300, total right padding 40 and plain padding 10 give
        // x from 260 to 290. A hidden button never matches.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight() && event.getX() <= getWidth() - getPaddingRight()) {
            // Emptying the text triggers onTextChanged, which hides the button and notifies the
            // listener. Returning true keeps super from handling the tap.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        if (clear != null) showClear(hasFocus() && s.length() > 0);
        // The listener sees every change, including the empty text set by the clear button.
        if (listener != null) listener.onTextChanged(s, start, before, count);
    }
}
