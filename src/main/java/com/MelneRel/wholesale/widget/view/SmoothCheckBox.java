/*
 * A circular check box drawn directly on the canvas. Its only state is the checked flag: onDraw
 * paints from it, and every change goes through setChecked, which redraws. Only a tap notifies the
 * listener; calls from code never do.
 */
package com.MelneRel.wholesale.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * Round check box drawn on a canvas. A tap toggles it and tells the listener; setChecked changes
 * the state quietly.
 */
public class SmoothCheckBox extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
                // The listener runs after toggle, so it receives the new state.
                if (listener != null) listener.onCheckedChanged(SmoothCheckBox.this, checked);
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Only a redraw happens here, with no listener call, so code can set the state without
        // echoing a change event.
        invalidate();
    }

    /**
     * animate is ignored; this behaves the same as the one-argument form.
     */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 22dp. resolveSize keeps an exact size from the parent and caps the
        // default at an AT_MOST limit.
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, and the stroke is one sixth of the radius. For
        // example, a 66 px view gives r 33 and a stroke of 5.5.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStrokeWidth(r / 6);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(checked ? Color.rgb(242, 99, 64) : Color.LTGRAY);
        // The outline radius shrinks by the stroke width, because a stroke is centred on its path.
        // With r 33 and stroke 5.5, radius 27.5 reaches out to 30.25 and stays inside the view.
        canvas.drawCircle(cx, cy, checked ? r : r - paint.getStrokeWidth(), paint);
        if (checked) {
            tick.reset();
            // Tick points are fractions of r from the centre. With r 33 and centre (33, 33), the
            // path runs (18.15, 33) to (29.7, 44.55) to (47.85, 23.1).
            tick.moveTo(cx - r * 0.45f, cy);
            tick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            tick.lineTo(cx + r * 0.45f, cy - r * 0.3f);
            // The tick reuses the same stroke width, drawn in white on the filled circle.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawPath(tick, paint);
        }
    }
}
