package com.tencent.qlauncher.drag;

import android.graphics.Rect;

/**
 * A view that can take dropped items. The controller finds the target under the finger by its
 * touch rect (in drag layer coordinates) and reports enter, over, exit and drop to it.
 */
public interface DropTarget {
    default boolean isDropEnabled() {
        return true;
    }

    /** Whether the items of the drag can be dropped here now. */
    boolean acceptDrag(DragObject dragObject);

    default void onDragEnter(DragObject dragObject) {
    }

    void onDragOver(DragObject dragObject);

    void onDragExit(DragObject dragObject);

    void onDrop(DragObject dragObject);

    /** The drag is over, dropped or not; told to every registered target. */
    default void onDragEnd(DragObject dragObject) {
    }

    void getTouchRect(Rect outRect);

    void getLocationInDragLayer(int[] loc);
}
