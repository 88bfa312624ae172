/*
 * Measures and draws one table cell: the text is wrapped into a StaticLayout of the given content
 * width, and the cell's outer size is derived from the text height, padding and line size. Style
 * setters must run before initOuterWidth, because the layout and sizes are computed from their
 * values at that moment. setRowHeight must then be called before drawCellOnCanvas, which uses the
 * row height for the border and the vertical text offset.
 */
package com.fendario.print.Utils.TableUtils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class DrawCell implements IDrawCell {
    /**
     * Holds text size, typeface and horizontal alignment; getX also reads the alignment from it.
     */
    private TextPaint textPaint = new TextPaint();
    private String text;
    private int contentWidth;
    private int paddingLeftRight;
    private int paddingTopBottom;
    private int cellLineSize;
    private StaticLayout staticLayout;
    private int cellWidth;
    private int cellHeight;
    private boolean newRow;
    //行额外间距
    private int spacingAdd = 0;
    //垂直排列方式
    private int verticalAlign = 0;
    /**
     * Height of the tallest cell in this cell's row, set through setRowHeight; zero until then.
     */
    private int RowCellHeight;

    DrawCell(String text, int contentWidth) {
        this.text = text;
        this.contentWidth = contentWidth;
    }

    int getPaddingLeftRight() {
        return paddingLeftRight;
    }

    void setPaddingLeftRight(int paddingLeftRight) {
        this.paddingLeftRight = paddingLeftRight;
    }

    int getPaddingTopBottom() {
        return paddingTopBottom;
    }

    void setPaddingTopBottom(int paddingTopBottom) {
        this.paddingTopBottom = paddingTopBottom;
    }

    void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    Typeface getTypeface() {
        return textPaint.getTypeface();
    }

    void setHorizontalAlign(Paint.Align align) {
        textPaint.setTextAlign(align);
    }

    Paint.Align getHorizontalAlign() {
        return textPaint.getTextAlign();
    }

    /**
     * Values 1 and 2 are kept and anything else becomes 0; getY treats 1 as middle, 2 as bottom
     * and 0 as top.
     */
    void setVerticalAlign(int align) {
        switch (align) {
            case 1:
                this.verticalAlign = 1;
                break;
            case 2:
                this.verticalAlign = 2;
                break;
            default:
                this.verticalAlign = 0;
                break;
        }
    }

    int getVerticalAlign() {
        return verticalAlign;
    }

    void setTextSize(int textSize) {
        textPaint.setTextSize(textSize);
    }

    public int getTextSize() {
        return (int) textPaint.getTextSize();
    }

    void setNewRow(boolean newRow) {
        this.newRow = newRow;
    }

    @Override
    public boolean isNewRow() {
        return newRow;
    }

    void setSpacingAdd(int spacingAdd) {
        this.spacingAdd = spacingAdd;
    }

    int getSpacingAdd() {
        return spacingAdd;
    }

    @Override
    public int getCellWidth() {
        return cellWidth;
    }
//初始化外部宽度
    void initOuterWidth() {
        // StaticLayout.Builder exists from API 23; older versions use the constructor with the
        // same width, normal alignment, spacing multiplier 1 and extra spacing.
        if (Build.VERSION.SDK_INT >= 23) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, contentWidth);
            builder.setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED)
                    .setLineSpacing(spacingAdd, (float) 1.0)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL);
            staticLayout = builder.build();
        } else {
            staticLayout = new StaticLayout(text, textPaint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1, spacingAdd, true);
        }
        int textHeight = staticLayout.getHeight();
        // Example: text 60 high, padding 14 and line size 4 give 14*2+60+4 = 92.
        cellHeight = paddingTopBottom * 2 + textHeight + cellLineSize;
        // Example: content width 200, padding 14 and line size 4 give 200+28+4 = 232.
        cellWidth = contentWidth + paddingLeftRight * 2 + cellLineSize;
    }

//    获取移动方向的距离
    private int getY(int y) {
        // Spare vertical room when the row is taller than this cell, clamped at 0. Example: row
        // 100 and cell 80 give 20, so middle alignment shifts the text down 10 and bottom
        // alignment 20.
        int extra = Math.max(0, RowCellHeight - cellHeight);
        switch (verticalAlign) {
            case 1:
                return paddingTopBottom + y + extra / 2;
            case 2:
                return paddingTopBottom + y + extra;
            default:
                return paddingTopBottom + y;
        }
    }

    private int getX(int x) {
        switch (textPaint.getTextAlign()) {
            case RIGHT:
                // Right alignment anchors the text at the inner right edge: cell width minus
                // padding and half the line width, measured from the cell's left.
                x = cellWidth + x - paddingLeftRight - cellLineSize / 2;
                break;
            case CENTER:
                // Centre alignment anchors the text at the horizontal middle of the whole cell.
                x = x + (cellWidth) / 2;
                break;
            case LEFT:
            default:
                x = x + paddingLeftRight + cellLineSize / 2;
                break;
        }
        return x;
    }

    @Override
    public void drawCellOnCanvas(Canvas canvas, int left, int top) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(cellLineSize);
        //第一个参数指的是要画线的起始点的水平方向的坐标值，即left；第二个参数指的是要画线的起始点的竖直方向的坐标值，即top；
        Rect rect = new Rect(left, top, left + cellWidth, top + RowCellHeight);
        // The border uses the row height rather than this cell's own height, so shorter cells
        // match the tallest cell in their row.
        canvas.drawRect(rect, paint);
        // save and restore bracket the translate so that later cells drawn on the same canvas keep
        // the untranslated origin.
        canvas.save();
        canvas.translate(getX(left), getY(top));
        staticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getCellHeight() {
        return cellHeight;
    }

    @Override
    public void setRowHeight(int cellHeight) {
        this.RowCellHeight = cellHeight;
    }

    @Override
    public void setCellLineSize(int cellLineSize) {
        this.cellLineSize = cellLineSize;
    }

}
