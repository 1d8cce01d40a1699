/*
 * A type-4 list item that holds AppItem children in a grid of four columns and passes each change
 * to registered ItemModelListener objects. Every mutator changes items first and then calls the
 * listeners in registration order. A cached preview bitmap at icon size is drawn from the sorted
 * children. It is built lazily by buildPreview or getPreviewImage and freed by releasePreview,
 * which notifyLoaded and recycleAllItems call. Sorting by screen, then row, then column happens in
 * place whenever getSortedItems or sortItems runs.
 */
package com.tencent.qlauncher.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.folder.Folder;
import com.tencent.qlauncher.folder.FolderPolicyScheduler;
import com.tencent.qlauncher.home.IconLayoutHelper;
import com.tencent.qlauncher.utils.BitmapUtils;
import com.tencent.tms.qube.memory.BitmapCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ItemModelList extends ItemInfo {
    public boolean dirty;
    public boolean loaded = false;
    /**
     * Raw list. addItem and addItems put only AppItem objects in it, and the casts in
     * hasLockedItem and the comparator rely on that.
     */
    public ArrayList items = new ArrayList();
    /**
     * addListener keeps this free of duplicates, and reset empties it.
     */
    ArrayList listeners = new ArrayList();
    private boolean locked = false;
    /**
     * Null means no preview is built yet or it has been released.
     */
    private Bitmap previewBitmap = null;

    public ItemModelList() {
        this.itemType = 4;
    }

    // Places the child in the next free cell, four cells to a row.
    private void assignGridCell(AppItem child) {
        // The cell comes from the size before the add. For example, with 6 children the new one
        // gets cellX 2, cellY 1 on screen 0.
        int count = this.items.size();
        Folder.getDefaultColumns();
        child.screen = 0;
        child.cellX = count % 4;
        child.cellY = count / 4;
    }

    /**
     * Only an AppItem not already in the list is added. A child whose container already equals
     * this id keeps its cell. Listeners still hear onItemAdded for any AppItem, including one
     * already present.
     */
    public final void addItem(ItemInfo item) {
        if (!this.items.contains(item) && (item instanceof AppItem)) {
            AppItem child = (AppItem) item;
            if (child.container != this.id) {
                assignGridCell(child);
            }
            this.items.add(child);
        }
        for (int i = 0; i < this.listeners.size(); i++) {
            if (item instanceof AppItem) {
                ((ItemModelListener) this.listeners.get(i)).onItemAdded((AppItem) item);
            }
        }
    }

    /**
     * Does nothing for null or empty input. The contains check also sees children added earlier in
     * the same loop, so a repeat in itemList is skipped. Listeners get one onItemsAdded call
     * listing only the new children, and that list may be empty.
     */
    public final void addItems(List itemList) {
        if (itemList != null && !itemList.isEmpty()) {
            List itemsAdded = new ArrayList(itemList.size());
            Iterator it = itemList.iterator();
            while (it.hasNext()) {
                Object item = it.next();
                if (!this.items.contains(item) && (item instanceof AppItem)) {
                    AppItem child = (AppItem) item;
                    if (child.container != this.id) {
                        assignGridCell(child);
                    }
                    this.items.add(child);
                    itemsAdded.add(child);
                }
            }
            for (int i = 0; i < this.listeners.size(); i++) {
                ((ItemModelListener) this.listeners.get(i)).onItemsAdded(itemsAdded);
            }
        }
    }

    /**
     * Listeners are told even if the item was not in the list.
     */
    public final void removeItem(AppItem item) {
        this.items.remove(item);
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ItemModelListener) this.listeners.get(i)).onItemRemoved(item);
        }
    }

    public final void clearItems() {
        this.items.clear();
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ItemModelListener) this.listeners.get(i)).onCleared();
        }
    }

    /**
     * When oldChild is absent, nothing changes and no listener is called. Otherwise newChild takes
     * the same index.
     */
    public final void replaceItem(AppItem oldChild, AppItem newChild) {
        int index = this.items.indexOf(oldChild);
        if (index != -1) {
            this.items.set(index, newChild);
            for (int i = 0; i < this.listeners.size(); i++) {
                ((ItemModelListener) this.listeners.get(i)).onItemReplaced(oldChild, newChild);
            }
        }
    }

    /**
     * Only forwards onItemUpdated to each listener. The list is left unchanged.
     */
    public final void notifyItemRemoved(AppItem item) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ItemModelListener) this.listeners.get(i)).onItemUpdated(item);
        }
    }

    /**
     * The preview is released first, so refreshIcons ends by redrawing it from the current
     * children with their new icons.
     */
    public final void notifyLoaded() {
        releasePreview();
        refreshIcons();
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ItemModelListener) this.listeners.get(i)).onLoaded();
        }
    }

    public final void notifyChanged() {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ItemModelListener) this.listeners.get(i)).onChanged();
        }
    }

    public final void notifyRefresh() {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ItemModelListener) this.listeners.get(i)).onRefresh();
        }
    }

    /**
     * Assigning title directly skips these listener calls.
     */
    public final void setTitle(CharSequence t) {
        this.title = t;
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ItemModelListener) this.listeners.get(i)).onTitleChanged(t);
        }
    }

    public final void addListener(ItemModelListener l) {
        if (!this.listeners.contains(l)) {
            this.listeners.add(l);
        }
    }

    public final void removeListener(ItemModelListener l) {
        if (this.listeners.contains(l)) {
            this.listeners.remove(l);
        }
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final boolean isOpened() {
        return this.itemType == 8;
    }

    public final boolean isClosing() {
        return this.itemType == 9;
    }

    /**
     * True when any child reports isLocked.
     */
    public final boolean hasLockedItem() {
        List<AppItem> itemList = this.items;
        if (itemList != null && !itemList.isEmpty()) {
            for (AppItem item : itemList) {
                if (item.isLocked()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // com.tencent.qlauncher.model.ItemInfo
    public final void reset() {
        super.reset();
        this.dirty = false;
        this.listeners.clear();
    }

    public final Bitmap getPreviewBitmap() {
        return this.previewBitmap;
    }

    /**
     * Applies theme icons to the leading size minus thread-count sorted children. For example, 10
     * children with a thread count of 4 covers indexes 0 to 5, and no child is covered when the
     * count is at least the size. refreshPreview loads the rest.
     */
    public final void refreshIcons() {
        List sorted = getSortedItems();
        if (!sorted.isEmpty()) {
            int size = sorted.size();
            for (int i = 0; i < size - FolderPolicyScheduler.getThreadCount(); i++) {
                AppItem item = (AppItem) sorted.get(i);
                item.setIcon(LauncherApp.getInstance().getThemeIconManager().getIcon(item));
            }
        }
        buildPreview();
    }

    /**
     * Builds only when no preview exists and there is at least one child. If obtainBitmap returns
     * null, the preview stays null.
     */
    private void buildPreview() {
        if (this.previewBitmap == null) {
            List items = getSortedItems();
            if (items.size() > 0) {
                this.previewBitmap = BitmapCache.getInstance().obtainBitmap(IconLayoutHelper.getInstance().getIconSize(), IconLayoutHelper.getInstance().getIconSize(), Bitmap.Config.ARGB_8888);
                if (this.previewBitmap != null) {
                    // Clears any old pixels to transparent before the icons are drawn.
                    this.previewBitmap.eraseColor(0);
                    Canvas canvas = new Canvas(this.previewBitmap);
                    IconLayoutHelper.getInstance().drawIcons(items, canvas);
                    // Points the canvas at another bitmap once drawing is done, so the canvas no
                    // longer targets the preview.
                    canvas.setBitmap(BitmapUtils.getPlaceholderBitmap());
                }
            }
        }
    }

    /**
     * Recycles the bitmap and then nulls the field, so the next build makes a new one. A caller
     * still holding the old reference from getPreviewBitmap then has a recycled bitmap.
     */
    private void releasePreview() {
        if (this.previewBitmap != null) {
            this.previewBitmap.recycle();
            this.previewBitmap = null;
        }
    }

    /**
     * Loads icons for the trailing children, from max(0, size minus thread count) to the end. For
     * example, 10 children with a count of 4 gives indexes 6 to 9. Listeners get onPreviewUpdated
     * only when there are children.
     */
    public final void refreshPreview() {
        buildPreview();
        List items = getSortedItems();
        if (!items.isEmpty()) {
            int size = items.size();
            int safetyInvalid = Math.max(0, size - FolderPolicyScheduler.getThreadCount());
            for (int i = safetyInvalid; i < items.size(); i++) {
                ((AppItem) items.get(i)).loadIcon();
            }
            for (int i2 = 0; i2 < this.listeners.size(); i2++) {
                ((ItemModelListener) this.listeners.get(i2)).onPreviewUpdated();
            }
        }
    }

    /**
     * Frees the preview and then each child's icon.
     */
    public final void recycleAllItems() {
        releasePreview();
        List sorted = getSortedItems();
        if (!sorted.isEmpty()) {
            for (int i = 0; i < sorted.size(); i++) {
                ((AppItem) sorted.get(i)).recycleIcon();
            }
        }
    }

    /**
     * Sorts items in place and then returns a new ArrayList of them, so later changes to items do
     * not alter the returned list. The elements are shared.
     */
    public final List getSortedItems() {
        sortItems();
        return new ArrayList(this.items);
    }

    public final void sortItems() {
        Collections.sort(this.items, new ItemPositionComparator(this));
    }

    /**
     * Slot 0 stays 0, slot 1 is the count in the last partial row and slot 2 is the number of full
     * rows of four. For example, 10 children give {0, 2, 2}, and an empty list gives {0, 0, 0}.
     */
    public final int[] getGridCounts() {
        int[] counts = {0, 0, 0};
        int size = this.items.size();
        if (size > 0) {
            counts[1] = size % 4;
            counts[2] = size / 4;
        }
        return counts;
    }

    /**
     * Returns copyBitmap of the preview, first building the preview with the same steps as
     * buildPreview when none exists. Returns null when there are no children or no bitmap could be
     * obtained.
     */
    public final Bitmap getPreviewImage() {
        Bitmap tmp = null;
        if (this.previewBitmap != null) {
            tmp = BitmapCache.getInstance().copyBitmap(this.previewBitmap);
        } else {
            List items = getSortedItems();
            if (items.size() > 0) {
                this.previewBitmap = BitmapCache.getInstance().obtainBitmap(IconLayoutHelper.getInstance().getIconSize(), IconLayoutHelper.getInstance().getIconSize(), Bitmap.Config.ARGB_8888);
                if (this.previewBitmap != null) {
                    this.previewBitmap.eraseColor(0);
                    Canvas canvas = new Canvas(this.previewBitmap);
                    IconLayoutHelper.getInstance().drawIcons(items, canvas);
                    canvas.setBitmap(BitmapUtils.getPlaceholderBitmap());
                    tmp = BitmapCache.getInstance().copyBitmap(this.previewBitmap);
                }
            }
        }
        return tmp;
    }
}
