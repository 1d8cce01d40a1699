package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds the widgets once the icons are bound: the app widgets and built-in widgets of the store
 * that sit on a page or the hotseat are posted to the callback.
 */
final class LoadAllItemsTask implements Runnable {
    final LauncherManagerRefined manager;
    final LauncherCallbacks callback;

    LoadAllItemsTask(LauncherManagerRefined manager, LauncherCallbacks callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final List widgets = new ArrayList();
        List appWidgets = manager.model.getAppWidgets();
        List builtin = manager.model.getBuiltinWidgets();
        if (appWidgets != null) {
            widgets.addAll(appWidgets);
        }
        if (builtin != null) {
            widgets.addAll(builtin);
        }
        for (int i = widgets.size() - 1; i >= 0; i--) {
            if (((ItemInfo) widgets.get(i)).isInContainer()) {
                widgets.remove(i);
            }
        }
        if (widgets.isEmpty()) {
            return;
        }
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && callback == manager.getLauncherCallbacks()) {
                    callback.onItemsBound(widgets, true);
                }
            }
        });
    }
}
