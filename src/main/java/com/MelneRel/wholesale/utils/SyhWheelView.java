/*
 * A vertical scroll wheel that shows strings in fixed-height rows, with offset blank rows above
 * and below the list so that the first and last items can also reach the middle slot. setItems
 * builds the rows and sizes the view to 2 × offset + 1 rows. Tapping a row, or lifting the finger
 * after a drag, ends in setSeletion. setSeletion colours the chosen row, scrolls it into the
 * middle and tells the listener. setOffset has to be called before setItems, because the padding
 * rows are only built there.
 */
package com.MelneRel.wholesale.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：offset 为选中项上下各显示的行数；滚动停下或点一行即选中该行。
 */
public class SyhWheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex;
    private int itemHeight;
    private OnWheelViewListener listener;

    public SyhWheelView(Context context) {
        this(context, null);
    }

    public SyhWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // Every row is 40dp converted to pixels, for example 80 px at density 2, and all the
        // scroll arithmetic below divides or multiplies by this value.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> list) {
        items = new ArrayList<>(list);
        views.removeAllViews();
        // Child i holds item i - offset. For example, offset 1 and three items give five rows for
        // indices -1 to 3, and the first and last rows are blank padding.
        for (int i = -offset; i < items.size() + offset; i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setHeight(itemHeight);
            tv.setText(i >= 0 && i < items.size() ? items.get(i) : "");
            // Padding rows get no click listener, so only real items can be chosen by a tap.
            if (i >= 0 && i < items.size()) {
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSeletion(index);
                    }
                });
            }
            views.addView(tv);
        }
        // The height is only set once layout params exist. For example, offset 1 at 80 px gives a
        // window of 240 px, exactly three rows.
        if (getLayoutParams() != null) {
            getLayoutParams().height = itemHeight * (offset * 2 + 1);
            requestLayout();
        }
    }

    public void setSeletion(final int position) {
        // An out-of-range position is ignored without notice, and so is every position while the
        // list is empty.
        if (position < 0 || position >= items.size()) return;
        selectedIndex = position;
        // The highlighted child is the one whose index minus offset equals the chosen item.
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i - offset == position ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
        // The scroll is posted so that it runs after pending layout. Scrolling to position ×
        // itemHeight puts child position at the top, which leaves the chosen item offset rows
        // down, in the middle. For example, offset 1, position 2 and 80 px give scrollY 160.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, position * itemHeight);
            }
        });
        // The listener fires on every accepted call, including a repeat of the same index.
        if (listener != null) {
            listener.onSelected(position, items.get(position));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super runs first, so getScrollY already reflects this event's drag.
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP && items.size() > 0) {
            // Picks the nearest row. For example, scrollY 130 at 80 px gives 1.625, which rounds
            // to 2; the index is then capped at the last item.
            int index = Math.round(getScrollY() / (float) itemHeight);
            setSeletion(Math.min(index, items.size() - 1));
        }
        return handled;
    }
}
