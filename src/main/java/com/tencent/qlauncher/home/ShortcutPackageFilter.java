/*
 * Matches the launcher items of one package for the ItemHandler walk on the given manager.
 * TextUtils.equals counts two nulls as equal, so a null filter name matches items with a null
 * packageName.
 */
package com.tencent.qlauncher.home;

import android.text.TextUtils;
import com.tencent.qlauncher.model.AppItem;

final class ShortcutPackageFilter extends ItemHandler {
    final LauncherManagerRefined manager2;
    final String packageName;

    ShortcutPackageFilter(LauncherManagerRefined manager, String packageName) {
        super(manager);
        this.manager2 = manager;
        this.packageName = packageName;
    }

    @Override
    public final boolean handleShortcut(AppItem item) {
        // Every item of the package matches, whatever its type.
        return TextUtils.equals(this.packageName, item.packageName);
    }
}
