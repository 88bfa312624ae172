/*
 * A list view with no behaviour of its own; both constructors pass straight to MyListView, so it
 * measures exactly as MyListView does.
 */
package com.MelneRel.wholesale.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ListView that takes the full height of its rows, for use inside a scrolling parent (as MyListView).
 */
public class MeasHeightListView extends MyListView {

    public MeasHeightListView(Context context) {
        super(context);
    }

    public MeasHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
