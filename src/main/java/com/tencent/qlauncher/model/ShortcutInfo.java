package com.tencent.qlauncher.model;

import android.content.pm.ActivityInfo;

/**
 * A stored desktop shortcut as the workspace loader handles it: an AppItem with grouping, drag
 * and tag state.
 */
public class ShortcutInfo extends AppItem {
    /** Whether dropping another shortcut on this one may make a folder. */
    public boolean canGroup = true;
    /** The app category (its id as text) used to name a folder made from this shortcut. */
    public String category;
    /** When set, the flag is cleared each time the shortcut is loaded. */
    public boolean clearFlagOnLoad;
    public boolean flagged;
    public boolean isDragging;
    public boolean isOperateItem;
    public String extraId;
    public String tagData;

    public ShortcutInfo() {
        super();
    }

    public ShortcutInfo(ActivityInfo info) {
        super(info);
    }

    /** Items with the same key are duplicates of each other. */
    public final String getUniqueKey() {
        if (this.uri != null && this.uri.length() > 0) {
            return this.uri;
        }
        return getItemKey();
    }
}
