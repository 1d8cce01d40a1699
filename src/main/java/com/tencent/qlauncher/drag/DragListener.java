package com.tencent.qlauncher.drag;

import java.util.List;

/**
 * Told when a drag starts (with its session and items) and when it ends.
 */
public interface DragListener {
    void onDragStart(DragSession dragSession, List items);

    void onDragEnd();
}
