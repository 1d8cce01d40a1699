/*
 * Reads the shortcut intent and the optional name from the request, then scans every item. Each
 * matching item is removed from the model, the workspace list and its folder. All removals are
 * posted together on the main thread. A request with no shortcut intent, or with no match, posts
 * nothing.
 */
package com.tencent.qlauncher.home;

import android.content.Intent;
import android.text.TextUtils;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemModelList;
import java.util.ArrayList;
import java.util.List;

/**
 * An uninstall-shortcut request: the shortcuts whose intent equals the request's shortcut intent
 * (and whose title equals its name, when one is given) are deleted and posted as removed.
 */
final class ResolveIntentTask implements Runnable {
    final LauncherManagerRefined manager;
    final Intent intent;
    final LauncherCallbacks callback;

    ResolveIntentTask(LauncherManagerRefined manager, Intent intent, LauncherCallbacks callback) {
        this.manager = manager;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Intent target = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        if (target == null) {
            return;
        }
        final List removed = new ArrayList();
        for (Object o : manager.getAllItems()) {
            AppItem item = (AppItem) o;
            // filterEquals compares the intent-filter parts (action, data, type, class,
            // categories) and ignores extras.
            if (item.intent == null || !item.intent.filterEquals(target)) {
                continue;
            }
            // With no name given, every item with a matching intent is removed, whatever its
            // title.
            if (name != null && !TextUtils.equals(name, item.title)) {
                continue;
            }
            manager.model.deleteItem(item);
            manager.workspaceItems.remove(item);
            // The folder is looked up by the item's container id; null for items outside a
            // container.
            ItemModelList folder = item.isInContainer() ? (ItemModelList) manager.folderMap.get(Long.valueOf(item.container)) : null;
            if (folder != null) {
                folder.removeItem(item);
            }
            removed.add(new ItemWrapper(item, null, folder));
        }
        if (removed.isEmpty()) {
            return;
        }
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Delivered only if these callbacks are still registered when the post runs.
                if (callback != null && callback == manager.getLauncherCallbacks()) {
                    callback.onItemsRemoved(removed);
                }
            }
        });
    }
}
