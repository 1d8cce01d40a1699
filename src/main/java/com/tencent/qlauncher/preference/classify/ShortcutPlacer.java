package com.tencent.qlauncher.preference.classify;

import android.util.SparseArray;

import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lays the screens of a slot book (items by screen, see ItemFilter.addToArray) out one after
 * another.
 */
final class ShortcutPlacer {
    /** Orders by screen, then by the bottom-right cell of the item: row, then column. */
    private static final Comparator BY_LAST_CELL = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            ItemInfo a = (ItemInfo) lhs;
            ItemInfo b = (ItemInfo) rhs;
            if (a.screen != b.screen) {
                return a.screen < b.screen ? -1 : 1;
            }
            int rowA = a.cellY + a.spanY - 1;
            int rowB = b.cellY + b.spanY - 1;
            if (rowA != rowB) {
                return rowA < rowB ? -1 : 1;
            }
            int columnA = a.cellX + a.spanX - 1;
            int columnB = b.cellX + b.spanX - 1;
            return columnA < columnB ? -1 : (columnA == columnB ? 0 : 1);
        }
    };

    private ShortcutPlacer() {
    }

    /**
     * Gives the screens of the book consecutive numbers in their order, so no empty screen stays
     * between them. The current screen keeps its number and its items, and the other screens skip
     * it. For example, screens 0, 3 and 5 with current screen 0 become 0, 1 and 2; screens 2 and 4
     * with current screen 0 become 1 and 2. Returns every item of the book, ordered by screen and
     * then by the cell where the item ends, so the last one fills the last cell.
     */
    static List assignPositions(SparseArray slotBook, int currentScreen) {
        List result = new ArrayList();
        int next = 0;
        for (int i = 0; i < slotBook.size(); i++) {
            int screen;
            if (slotBook.keyAt(i) == currentScreen) {
                screen = currentScreen;
            } else {
                if (next == currentScreen) {
                    next++;
                }
                screen = next;
                next++;
            }
            List items = (List) slotBook.valueAt(i);
            for (int j = 0; j < items.size(); j++) {
                ItemInfo itemInfo = (ItemInfo) items.get(j);
                itemInfo.screen = screen;
                result.add(itemInfo);
            }
        }
        Collections.sort(result, BY_LAST_CELL);
        return result;
    }
}
