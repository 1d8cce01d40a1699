package com.tencent.qlauncher.resolver;

/**
 * A screen rectangle of the chooser guide (the home cell or the badge below the grid) and whether
 * it is the primary one, the rect the guide starts on.
 */
public class CellRect {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public boolean primary;

    public CellRect(int left, int top, int right, int bottom, boolean primary) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.primary = primary;
    }
}
