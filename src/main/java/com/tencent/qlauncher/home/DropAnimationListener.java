package com.tencent.qlauncher.home;

import com.tencent.qlauncher.drag.DragObject;

/**
 * Runs when the dragged item has shrunk into the delete target: the deletion happens then.
 */
final class DropAnimationListener implements Runnable {
    final DeleteDropTarget target;
    final DragObject dragObject;

    DropAnimationListener(DeleteDropTarget target, DragObject dragObject) {
        this.target = target;
        this.dragObject = dragObject;
    }

    @Override
    public final void run() {
        target.completeDrop(dragObject);
    }
}
