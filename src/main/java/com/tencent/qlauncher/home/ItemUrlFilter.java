/*
 * ItemHandler that matches shortcuts whose uri string equals the given url exactly. It keeps the
 * manager in its own field as well as passing it to the superclass.
 */
package com.tencent.qlauncher.home;

import android.text.TextUtils;
import com.tencent.qlauncher.model.AppItem;

final class ItemUrlFilter extends ItemHandler {
    final LauncherManagerRefined manager3;
    final String url;

    ItemUrlFilter(LauncherManagerRefined manager, String url) {
        super(manager);
        this.manager3 = manager;
        this.url = url;
    }

    @Override
    public final boolean handleShortcut(AppItem item) {
        // Compared with the item's uri; items without one never match.
        return item.uri != null && TextUtils.equals(this.url, item.uri);
    }
}
