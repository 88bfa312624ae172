/*
 * An image view that clips its drawing to a rounded rectangle covering the whole view. The clip
 * path is rebuilt on every draw, so it follows size changes.
 */
package com.MelneRel.wholesale.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView whose picture is clipped to rounded corners.
 */
public class ImageType extends AppCompatImageView {
    private final Path path = new Path();
    private final float radius;

    public ImageType(Context context) {
        this(context, null);
    }

    public ImageType(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The corner radius is 6dp in pixels, for example 18 px at density 3.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore limit the clip to the picture, so drawing that happens after
        // super.onDraw is not cut.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
