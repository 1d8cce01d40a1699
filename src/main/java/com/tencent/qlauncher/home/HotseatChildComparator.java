/*
 * Sorts hotseat child views by the cell position in their CellLayout.LayoutParams, column first
 * and row second, so every child must carry those params or the cast fails.
 */
package com.tencent.qlauncher.home;

import android.view.View;

import java.util.Comparator;

/**
 * Orders hotseat children by cell, left to right, then top to bottom.
 */
final class HotseatChildComparator implements Comparator<View> {
    final Hotseat hotseat;

    HotseatChildComparator(Hotseat hotseat) {
        this.hotseat = hotseat;
    }

    @Override
    public final int compare(View a, View b) {
        CellLayout.LayoutParams la = (CellLayout.LayoutParams) a.getLayoutParams();
        CellLayout.LayoutParams lb = (CellLayout.LayoutParams) b.getLayoutParams();
        // The column decides alone: a child at cellX 0, cellY 2 sorts before one at cellX 1, cellY
        // 0; cellY only breaks ties.
        if (la.cellX != lb.cellX) {
            return la.cellX - lb.cellX;
        }
        return la.cellY - lb.cellY;
    }
}
