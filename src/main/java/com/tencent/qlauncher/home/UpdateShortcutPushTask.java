/*
 * Finds the app item for a package tag and sets its push tag from the package's current
 * PushMessage. It then stores the item and posts a one-item onItemsUpdated, with the item's
 * folder, to the main handler.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.thirdpartycoop.PushMessage;
import java.util.ArrayList;
import java.util.List;

/**
 * The push message of a package changed: its item takes the message's priority as its push tag,
 * is stored and posted as updated.
 */
final class UpdateShortcutPushTask implements Runnable {
    final LauncherManagerRefined manager;
    final String tag;

    UpdateShortcutPushTask(LauncherManagerRefined manager, String tag) {
        this.manager = manager;
        this.tag = tag;
    }

    @Override
    public final void run() {
        AppItem item = manager.findItemByPkgTag(tag);
        if (item == null) {
            return;
        }
        PushMessage message = PushMessage.getForPackage(manager.appContext, item.packageName);
        // With a message, the tag is the text of the priority for the item's pushKey; for example,
        // priority 3 gives "3". Without a message the tag is cleared to null.
        item.pushTag = message != null ? String.valueOf(message.getPriority(item.pushKey)) : null;
        manager.model.update(item);
        ItemModelList folder = item.isInContainer() ? (ItemModelList) manager.folderMap.get(Long.valueOf(item.container)) : null;
        final List updated = new ArrayList();
        updated.add(new ItemWrapper(item, null, folder));
        // The callback is read now on this thread and compared again on the main thread. If the
        // launcher switched callbacks in between, the update is dropped.
        final LauncherCallbacks callback = manager.getLauncherCallbacks();
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && callback == manager.getLauncherCallbacks()) {
                    callback.onItemsUpdated(updated);
                }
            }
        });
    }
}
