package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.common.DelayTimer;
import com.tencent.qlauncher.common.DragListener;

/**
 * Goes off when the dragged item has rested on one cell of the operate folder: the items between
 * the gap and that cell shift, so the gap moves to the hovered cell.
 */
final class HoverListener implements DragListener {
    final VOperateFolder folder;

    HoverListener(VOperateFolder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAlarm(DelayTimer timer) {
        folder.shiftItems(folder.dragCell, folder.dropCell);
    }
}
