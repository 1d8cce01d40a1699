package com.tencent.qlauncher.model;

/**
 * A widget drawn by the launcher itself rather than hosted through AppWidgetManager.
 */
public class CustomWidgetItemInfo extends ItemInfo {
    public CustomWidgetItemInfo() {
        this.itemType = 6;
    }
}
