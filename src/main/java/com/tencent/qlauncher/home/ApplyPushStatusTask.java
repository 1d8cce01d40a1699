/*
 * Runnable that applies a partner app's push priorities to its desktop items. It takes the push
 * message for the event's package and gives each item of that package the priority for its pushKey
 * as a string tag. Each item is stored through the model and wrapped with its folder, if it has
 * one. The collected list is posted to the main handler for the launcher callbacks.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.thirdpartycoop.PushMessage;
import com.tencent.qlauncher.thirdpartycoop.push.PushEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * A partner app's push arrived: each desktop item of its package takes the priority of the
 * package's push message as its push tag, is stored and posted as updated.
 */
final class ApplyPushStatusTask implements Runnable {
    final LauncherManagerRefined manager;
    final PushEvent event;

    ApplyPushStatusTask(LauncherManagerRefined manager, PushEvent event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public final void run() {
        PushMessage message = PushMessage.getForPackage(manager.appContext, event.packageName);
        // No push message for the package: nothing is changed or posted.
        if (message == null) {
            return;
        }
        final List updated = new ArrayList();
        for (Object o : manager.findItemsByPackage(event.packageName)) {
            AppItem item = (AppItem) o;
            item.pushTag = String.valueOf(message.getPriority(item.pushKey));
            manager.model.update(item);
            // For an item inside a container, the folder comes from folderMap by its container id.
            // It is null when the item is not in a container or the id is not mapped.
            ItemModelList folder = item.isInContainer() ? (ItemModelList) manager.folderMap.get(Long.valueOf(item.container)) : null;
            updated.add(new ItemWrapper(item, null, folder));
        }
        // Nothing is posted when the package has no items on the desktop.
        if (updated.isEmpty()) {
            return;
        }
        final LauncherCallbacks callback = manager.getLauncherCallbacks();
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callbacks captured before posting must still be the current ones when the
                // post runs. If they were cleared or replaced in between, the update is dropped.
                if (callback != null && callback == manager.getLauncherCallbacks()) {
                    callback.onItemsUpdated(updated);
                }
            }
        });
    }
}
