/*
 * Orders AppItems by screen, then cellY, then cellX, by subtracting the fields. ItemModelList uses
 * it for row-major sorting.
 */
package com.tencent.qlauncher.model;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator {
    final ItemModelList this$0;

    ItemPositionComparator(ItemModelList itemModelList) {
        this.this$0 = itemModelList;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return comparePositions((AppItem) obj, (AppItem) obj2);
    }

    /**
     * For example, (screen 0, cellY 1, cellX 0) against (0, 0, 3) returns 1, so the first item
     * sorts after the second.
     */
    private static int comparePositions(AppItem app1, AppItem app2) {
        if (app1.screen == app2.screen) {
            if (app1.cellY != app2.cellY) {
                return app1.cellY - app2.cellY;
            }
            return app1.cellX - app2.cellX;
        }
        return app1.screen - app2.screen;
    }
}
