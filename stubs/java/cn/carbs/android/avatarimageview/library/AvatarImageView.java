// Stand-in for AvatarImageView: an ImageView that shows either its image or a text avatar (the text
// in white on a filled circle of the given colour).
package cn.carbs.android.avatarimageview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AvatarImageView extends ImageView {
    public static final int[] COLORS = {0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF64B5F6, 0xFF4DB6AC, 0xFFFFB74D};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private int bgColor;

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextAndColor(String text, int bgColor) {
        this.text = text;
        this.bgColor = bgColor;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        text = null;
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text == null) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setColor(bgColor);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
