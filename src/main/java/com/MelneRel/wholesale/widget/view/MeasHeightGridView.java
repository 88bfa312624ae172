/*
 * A grid view with no behaviour of its own; both constructors pass straight to MyGridView, so it
 * measures exactly as MyGridView does.
 */
package com.MelneRel.wholesale.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView that takes the full height of its rows, for use inside a scrolling parent (as MyGridView).
 */
public class MeasHeightGridView extends MyGridView {

    public MeasHeightGridView(Context context) {
        super(context);
    }

    public MeasHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
