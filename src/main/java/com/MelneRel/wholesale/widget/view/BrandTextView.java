/*
 * A text view that takes the typeface set by its attributes or theme and adds the bold style to it
 * once, at construction.
 */
package com.MelneRel.wholesale.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView for amounts and brand text, drawn bold.
 */
public class BrandTextView extends AppCompatTextView {

    public BrandTextView(Context context) {
        this(context, null);
    }

    public BrandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
