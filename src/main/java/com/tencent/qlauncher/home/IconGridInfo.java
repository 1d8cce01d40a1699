package com.tencent.qlauncher.home;

import android.util.SparseArray;

/**
 * The folder preview grid: at most maxItems items, slots keyed by row, each row a SparseArray
 * of IconSlot keyed by column.
 */
public final class IconGridInfo {
    public final int maxItems;
    public final int columns;
    public final SparseArray<SparseArray<IconSlot>> slots = new SparseArray<SparseArray<IconSlot>>();

    public IconGridInfo(int columns, int rows) {
        this.columns = columns;
        this.maxItems = columns * rows;
        for (int r = 0; r < rows; r++) {
            SparseArray<IconSlot> row = new SparseArray<IconSlot>();
            for (int c = 0; c < columns; c++) {
                row.put(c, new IconSlot(r * columns + c, r, c));
            }
            slots.put(r, row);
        }
    }
}
