package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.common.DelayTimer;
import com.tencent.qlauncher.common.DragListener;

/**
 * Goes off when a live drag has stayed outside the operate folder long enough: the folder closes
 * so the item can be dropped on the home screen.
 */
final class DragEndListener implements DragListener {
    final VOperateFolder folder;

    DragEndListener(VOperateFolder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAlarm(DelayTimer timer) {
        folder.closeFolder();
        // a drag that stays out of the folder closes it, so the desktop takes the drop
        folder.setVisibleState(true);
    }
}
