package com.tencent.qlauncher.home;

import com.tencent.qlauncher.drag.DragObject;

/**
 * Runs when the dragged items have flown into the private target: the items are moved then.
 */
final class DropAnimationEndRunnable implements Runnable {
    final PrivateDropTarget target;
    final DragObject dragObject;

    DropAnimationEndRunnable(PrivateDropTarget target, DragObject dragObject) {
        this.target = target;
        this.dragObject = dragObject;
    }

    @Override
    public final void run() {
        target.handleDrop(dragObject);
    }
}
