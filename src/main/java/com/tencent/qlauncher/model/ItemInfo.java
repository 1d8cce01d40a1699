/*
 * Base record for a placed launcher item. It holds identity, title, type, the container, screen
 * and cell position, span size and flags. Subclasses extend toContentValues to add their own
 * columns after the base columns, and override the reset hook. The position helpers change only
 * cell, screen and container, never the spans.
 */
package com.tencent.qlauncher.model;

import android.content.ContentValues;

public class ItemInfo {
    /**
     * -1 until an id is assigned.
     */
    public long id = -1;
    public CharSequence title;
    public String innerTitle;
    public int itemType;
    /**
     * -1 by default. isInContainer is false for both -1 and 0.
     */
    public long container = -1;
    public int screen = -1;
    public int cellX = -1;
    public int cellY = -1;
    /**
     * Spans start at one cell each way.
     */
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
    public boolean isDefault = false;
    @Deprecated
    public boolean unableRemove = false;
    public String tags;
    public boolean excludeClassification;
    public int priority = 99999999;

    public ItemInfo() {
    }

    /**
     * Copies every field except minSpanX and minSpanY, which keep their default of 1.
     */
    public ItemInfo(ItemInfo originalItem) {
        this.id = originalItem.id;
        this.title = originalItem.title;
        this.innerTitle = originalItem.innerTitle;
        this.cellX = originalItem.cellX;
        this.cellY = originalItem.cellY;
        this.spanX = originalItem.spanX;
        this.spanY = originalItem.spanY;
        this.screen = originalItem.screen;
        this.itemType = originalItem.itemType;
        this.container = originalItem.container;
        this.isDefault = originalItem.isDefault;
        this.unableRemove = originalItem.unableRemove;
        this.tags = originalItem.tags;
        this.excludeClassification = originalItem.excludeClassification;
        this.priority = originalItem.priority;
    }

    /**
     * Prints only a subset of fields. innerTitle, tags, priority and the span minimums are left
     * out.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("{");
        sb.append("id: " + this.id).append(",");
        sb.append("title: " + ((Object) this.title)).append(",");
        sb.append("itemType: " + this.itemType).append(",");
        sb.append("container: " + this.container).append(",");
        sb.append("screen: " + this.screen).append(",");
        sb.append("cellX: " + this.cellX).append(",");
        sb.append("cellY: " + this.cellY).append(",");
        sb.append("spanX: " + this.spanX).append(",");
        sb.append("spanY: " + this.spanY).append(",");
        sb.append("isDefault: " + this.isDefault);
        sb.append("}");
        return sb.toString();
    }

    /**
     * title is stored as its String form, or null when unset. id and the span minimums are not
     * written.
     */
    public void toContentValues(ContentValues values) {
        values.put("title", this.title != null ? this.title.toString() : null);
        values.put("innerTitle", this.innerTitle);
        values.put("itemType", Integer.valueOf(this.itemType));
        values.put("container", Long.valueOf(this.container));
        values.put("screen", Integer.valueOf(this.screen));
        values.put("cellX", Integer.valueOf(this.cellX));
        values.put("cellY", Integer.valueOf(this.cellY));
        values.put("spanX", Integer.valueOf(this.spanX));
        values.put("spanY", Integer.valueOf(this.spanY));
        values.put("isDefault", Boolean.valueOf(this.isDefault));
        values.put("unableRemove", Boolean.valueOf(this.unableRemove));
        values.put("tags", this.tags);
        values.put("excludeClassification", Boolean.valueOf(this.excludeClassification));
        values.put("priority", Integer.valueOf(this.priority));
    }

    /**
     * Arguments are in the order container, screen, x, y, and spans are left unchanged.
     */
    public final void setPosition(long c, int s, int x, int y) {
        this.cellX = x;
        this.cellY = y;
        this.screen = s;
        this.container = c;
    }

    /**
     * An item fits when its origin is non-negative, its spans are positive and its far edges are
     * within the limits. For example, with maxX 4, cellX 2 and spanX 2 fits (2 + 2 <= 4), but
     * spanX 3 does not (5 > 4).
     */
    public final boolean isInBounds(int maxX, int maxY) {
        return this.cellX >= 0 && this.cellY >= 0 && this.spanX > 0 && this.spanY > 0 && this.cellX < maxX && this.cellY < maxY && this.cellX + this.spanX <= maxX && this.cellY + this.spanY <= maxY;
    }

    /**
     * Copies the position only, not the spans.
     */
    public final void copyPosition(ItemInfo info) {
        this.cellX = info.cellX;
        this.cellY = info.cellY;
        this.screen = info.screen;
        this.container = info.container;
    }

    /**
     * Container 0 counts as not in a container for isInContainer.
     */
    public final void resetPosition() {
        setPosition(0L, 0, 0, 0);
    }

    public final boolean isInContainer() {
        return this.container > 0;
    }

    /**
     * Empty hook. ItemModelList overrides it and calls this first.
     */
    public void reset() {
    }
}
