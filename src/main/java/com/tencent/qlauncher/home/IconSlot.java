package com.tencent.qlauncher.home;

/**
 * One place of the folder preview grid: the preview index it shows and its row and column.
 */
public final class IconSlot {
    public final int index;
    public final int row;
    public final int column;

    public IconSlot(int index, int row, int column) {
        this.index = index;
        this.row = row;
        this.column = column;
    }
}
