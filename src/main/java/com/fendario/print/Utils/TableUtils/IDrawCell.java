/*
 * The contract for one table cell: the cell reports whether it starts a new row and its own size,
 * accepts the row height and line width, and draws itself at a given top-left corner.
 */
package com.fendario.print.Utils.TableUtils;

import android.graphics.Canvas;

/**
 * 表格单元格(由{@link DrawCell}实现)，{@link TableBuilder}用它测量并绘制表格
 */
public interface IDrawCell {

    boolean isNewRow();

    int getCellWidth();

    int getCellHeight();

    void setRowHeight(int cellHeight);

    void setCellLineSize(int cellLineSize);

    void drawCellOnCanvas(Canvas canvas, int left, int top);
}
