/*
 * Collects table cells through a fluent API and renders them into one ARGB bitmap. addCell copies
 * the builder's current text size, typeface, alignment, spacing and padding into a new cell,
 * measures it at once and adds its width to the row tally, so style setters affect only cells
 * added after them. A cell flagged newRow ends its row. build measures row heights with getHeight
 * and sizes the bitmap from the widest row plus the line size. It then draws the cells left to
 * right and moves down by the row height after each row-ending cell.
 */
package com.fendario.print.Utils.TableUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class TableBuilder {
    /**
     * 存储表格里要填充的表格
     */
    private List<IDrawCell> drawCellList = new ArrayList<>();
    /**
     * 表格背景颜色
     */
    private int backgroundColor = Color.WHITE;
    /**
     * 表格中的行长度
     */
    private int tableRowWidth = 0;
    /**
     * 表格的宽度
     */
    private int tableWidth;
    /**
     * 字体大小
     */
    private int textSize = 24;
    /**
     * 字体样式
     */
    private Typeface typeface = Typeface.DEFAULT;
    /**
     * 对齐方式
     */
    private Paint.Align align = Paint.Align.LEFT;

    /**
     * 文本行间距增加距离
     */
    private int textSpacingAdd = 0;

    /**
     * 表格线的大小
     */
    private int tableLineSize = 4;

    /**
     * Filled by getHeight(), one entry per row, and read by build() in the same order.
     */
    private List<Integer> RowHeight = new ArrayList();

    /**
     * 表格内容与表格线之间的距离
     */
    private int padding = 14;


    /**
     * 设置字体大小
     *
     * @param textSize
     */
    public TableBuilder setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public TableBuilder setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    /**
     * 设置水平对齐方式
     *
     * @param align
     */
    public TableBuilder setAlign(int align) {
        // 1 maps to centre, 2 to right, and any other value to left.
        switch (align) {
            case 1:
                this.align = Paint.Align.CENTER;
                break;
            case 2:
                this.align = Paint.Align.RIGHT;
                break;
            default:
                this.align = Paint.Align.LEFT;
                break;
        }
        return this;
    }

    /**
     * 设置文本行间距增加距离
     *
     * @param addTextSpacing
     */
    public TableBuilder addTextSpacing(int addTextSpacing) {
        this.textSpacingAdd = addTextSpacing;
        return this;
    }

    /**
     * 设置表格线大小
     *
     * @param tableLineSize
     */
    public TableBuilder setTableLineSize(int tableLineSize) {
        this.tableLineSize = tableLineSize;
        return this;
    }

    /**
     * 添加新单元格
     *
     * @param text         内容
     * @param contentWidth 单元格大小
     */
    public TableBuilder addCell(String text, int contentWidth) {
        // Without the flag, the cell continues the current row.
        return addCell(text, contentWidth, false);
    }

    /**
     * 添加新单元格并告知是否换行
     *
     * @param text         内容
     * @param contentWidth 单元格大小
     * @param newRow       是否换行
     */
    public TableBuilder addCell(String text, int contentWidth, Boolean newRow) {

        DrawCell drawCell = new DrawCell(text, contentWidth);

        drawCell.setPaddingLeftRight(padding);
        drawCell.setPaddingTopBottom(padding);
        drawCell.setTextSize(this.textSize);
        drawCell.setHorizontalAlign(this.align);
        drawCell.setNewRow(newRow);
        drawCell.setTypeface(this.typeface);
        drawCell.setSpacingAdd(this.textSpacingAdd);

        // Measurement happens here, so the cell's style has to be set first; its width feeds the
        // row-width tally before the cell is stored.
        drawCell.initOuterWidth();
        getWidth(drawCell.getCellWidth(), drawCell.isNewRow());
        drawCellList.add(drawCell);
        return this;
    }

    /**
     * 测量高度
     *
     * @return
     */
    public int getHeight() {
        // Each row's height is the largest cell height among its cells, appended to RowHeight in
        // row order and summed. Example: cells 80 and 92 (newRow), then 60, give rows 92 and 60,
        // total 152.
        int totalHeight = 0;
        int currentRowHeight = 0;
        for (IDrawCell cell : this.drawCellList) {
            if (currentRowHeight < cell.getCellHeight()) {
                currentRowHeight = cell.getCellHeight();
            }
            // The last cell closes its row even when it was added without newRow.
            if (cell.isNewRow() || cell == drawCellList.get(drawCellList.size() - 1)) {
                RowHeight.add(currentRowHeight);
                totalHeight += currentRowHeight;
                currentRowHeight = 0;
            }
        }
        return totalHeight;
    }

    /**
     * 测量宽度
     *
     * @param cellWidth
     * @param isNewRow
     */
    public void getWidth(int cellWidth, boolean isNewRow) {
        // Widths in the current row accumulate. A row-ending cell commits the running total to
        // tableWidth if it is the widest so far and starts a new row. Example: widths 232 and 150,
        // with the second flagged newRow, make tableWidth 382.
        this.tableRowWidth += cellWidth;
        if (isNewRow) {
            if (this.tableWidth < this.tableRowWidth) {
                this.tableWidth = this.tableRowWidth;
            }
            this.tableRowWidth = 0;
        }
    }

    public Bitmap build() {
        // tableRowWidth still holds the last row's width when that row has no newRow cell, hence
        // the max. The extra tableLineSize leaves room for the half of the border stroke that
        // falls outside the outer cells.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(this.tableWidth, this.tableRowWidth) + this.tableLineSize, this.getHeight() + this.tableLineSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(this.backgroundColor);

        int cellTopBorder = 0;
        int cellLeftBorder = 0;
        // Drawing starts half a line width inward, because the stroke is centred on each cell edge
        // and would otherwise be clipped at the top and left of the bitmap.
        int cellTopMargin = this.tableLineSize / 2 + cellTopBorder;
        int cellLeftMargin = this.tableLineSize / 2 + cellLeftBorder;

        int left = cellLeftMargin;
        int top = cellTopMargin;
        int y = 0;
        for (IDrawCell cell : this.drawCellList) {
            // Line size and row height are pushed into each cell just before drawing, since
            // drawCellOnCanvas reads both.
            cell.setCellLineSize(this.tableLineSize);
            // y is the row index into RowHeight and advances only after a row-ending cell, in the
            // same order getHeight filled the list.
            cell.setRowHeight(RowHeight.get(y));
            cell.drawCellOnCanvas(canvas, left, top);
            if (cell.isNewRow()) {
                left = cellLeftMargin;

                top = top + RowHeight.get(y);
                y++;
            } else {
                // Within a row, the next cell starts at this cell's outer width, so adjacent
                // borders fall on the same x coordinate.
                left = left + cell.getCellWidth();
                top = top + 0;
            }
        }
        return bitmap;
    }
}
