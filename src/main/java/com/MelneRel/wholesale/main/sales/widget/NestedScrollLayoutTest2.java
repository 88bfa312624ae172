/*
 * Subclass of NestedScrollView that adds no behaviour. Its three constructors only forward to the
 * matching super constructors, so it can be built from code or inflated from XML, with or without
 * a default style attribute.
 */
package com.MelneRel.wholesale.main.sales.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 商品添加页的纵向滚动容器（内嵌列表随它一起滚动）
 */
public class NestedScrollLayoutTest2 extends NestedScrollView {
    public NestedScrollLayoutTest2(Context context) {
        super(context);
    }

    public NestedScrollLayoutTest2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollLayoutTest2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
