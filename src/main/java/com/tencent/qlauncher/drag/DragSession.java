package com.tencent.qlauncher.drag;

import android.view.View;

/**
 * Where a drag starts (a page of the workspace, a folder). The controller tells it when its drag
 * begins and ends and, after the drop, whether the drop succeeded.
 */
public interface DragSession {
    /**
     * Called with the target the items were dropped on (null if none), success false when they
     * have to go back.
     */
    void onDropCompleted(View target, DragObject dragObject, boolean success, boolean deferred);

    void getLocationInDragLayer(int[] loc);

    /** A drag from this session has started. */
    default void onDragEnter() {
    }

    /** The drag from this session has ended. */
    default void onDragExit() {
    }
}
