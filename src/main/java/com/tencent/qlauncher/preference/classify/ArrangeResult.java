package com.tencent.qlauncher.preference.classify;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * What an arrangement produced: the item groups by selection (7 uri items, 1 apps, ...), and the
 * per-group outputs (DragEndListener) by index.
 */
public class ArrangeResult {
    public final Groups groups = new Groups();
    public final List outputCache = new ArrayList();

    /** The item lists of an arrangement, by selection. */
    public static final class Groups {
        private final SparseArray lists = new SparseArray();

        /** Replaces the selection's list. */
        public final void setGroup(int selection, List items) {
            this.lists.put(selection, items);
        }

        /** The selection's list, made empty when it has none yet. */
        public final List getGroup(int selection) {
            List items = (List) this.lists.get(selection);
            if (items == null) {
                items = new ArrayList();
                this.lists.put(selection, items);
            }
            return items;
        }
    }
}
