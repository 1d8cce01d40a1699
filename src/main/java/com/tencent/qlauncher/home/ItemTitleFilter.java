package com.tencent.qlauncher.home;

import android.text.TextUtils;
import com.tencent.qlauncher.model.AppItem;

final class ItemTitleFilter extends ItemHandler {
    final LauncherManagerRefined manager5;
    final String title;

    ItemTitleFilter(LauncherManagerRefined manager, String title) {
        super(manager);
        this.manager5 = manager;
        this.title = title;
    }

    @Override
    public final boolean handleShortcut(AppItem item) {
        return item.title != null && TextUtils.equals(this.title, item.title.toString());
    }
}
