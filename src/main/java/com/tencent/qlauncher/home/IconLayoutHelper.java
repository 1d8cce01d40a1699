package com.tencent.qlauncher.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;

import com.tencent.qlauncher.theme.core.BitmapRecycler;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.model.AppItem;

import java.util.List;

/**
 * Sizes of the home screen icons and the layout of the folder preview: up to nine items in a
 * 3 x 3 grid inside the folder icon, each slot 7% apart, the grid taking innerScale of the inner
 * icon area less the paddings.
 */
public final class IconLayoutHelper {
    private static final int PREVIEW_COLUMNS = 3;
    private static final int PREVIEW_ROWS = 3;
    private static final float SLOT_GAP = 0.07f;
    private static final float INNER_SCALE = 0.9f;

    private static IconLayoutHelper instance;

    private int iconSize;
    private float horizontalPadding;
    private float verticalPadding;
    private IconGridInfo gridInfo;

    public static synchronized IconLayoutHelper getInstance() {
        if (instance == null) {
            instance = new IconLayoutHelper();
        }
        return instance;
    }

    /**
     * Reads the icon size of the current theme.
     */
    public final synchronized void prepare(Context context) {
        iconSize = BitmapRecycler.getIconSize(context);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalPadding = 2 * density;
        verticalPadding = 2 * density;
        if (gridInfo == null) {
            gridInfo = new IconGridInfo(PREVIEW_COLUMNS, PREVIEW_ROWS);
        }
    }

    private void ensurePrepared() {
        if (iconSize == 0) {
            prepare(LauncherApp.getInstance());
        }
    }

    public final int getIconSize() {
        ensurePrepared();
        return iconSize;
    }

    public final float getInnerScale() {
        return INNER_SCALE;
    }

    public final float getHorizontalPadding() {
        ensurePrepared();
        return horizontalPadding;
    }

    public final float getVerticalPadding() {
        ensurePrepared();
        return verticalPadding;
    }

    public final IconGridInfo getGridInfo(Context context) {
        if (gridInfo == null) {
            prepare(context);
        }
        return gridInfo;
    }

    /**
     * Size in pixels of one preview item for an inner icon area of innerSize.
     */
    public final float getItemScale(IconGridInfo grid, float innerSize, float iconScale) {
        float avail = INNER_SCALE * innerSize - 2f * getHorizontalPadding() * INNER_SCALE * iconScale;
        return avail / (grid.columns + SLOT_GAP * (grid.columns - 1));
    }

    /**
     * Draws the first items of the list into their slots of iconRect; sizes are taken at
     * iconSize and mapped onto iconRect.
     */
    public final void drawPreviewItems(List items, SparseArray slots, float itemSize, Canvas canvas, float iconSize,
            float innerSize, Rect iconRect, float iconScale) {
        if (items == null || iconSize <= 0) {
            return;
        }
        float f = iconRect.width() / iconSize;
        float paddingPx = (iconSize - INNER_SCALE * innerSize) / 2f;
        Rect r = new Rect();
        for (int i = 0; i < slots.size(); i++) {
            SparseArray row = (SparseArray) slots.valueAt(i);
            int count = row.size();
            float rowLeft = INNER_SCALE * innerSize - 2f * getHorizontalPadding() * INNER_SCALE * iconScale;
            rowLeft = (rowLeft - itemSize * count - SLOT_GAP * itemSize * (count - 1)) / 2f
                    + getHorizontalPadding() * INNER_SCALE * iconScale;
            for (int j = 0; j < count; j++) {
                IconSlot slot = (IconSlot) row.valueAt(j);
                if (slot.index >= items.size()) {
                    continue;
                }
                Object o = items.get(slot.index);
                if (!(o instanceof AppItem)) {
                    continue;
                }
                float x = rowLeft + slot.column * itemSize * (1f + SLOT_GAP) + paddingPx;
                float y = paddingPx + getVerticalPadding() * INNER_SCALE * iconScale + slot.row * itemSize * (1f + SLOT_GAP);
                int left = iconRect.left + (int) (x * f);
                int top = iconRect.top + (int) (y * f);
                r.set(left, top, left + (int) (itemSize * f), top + (int) (itemSize * f));
                ((AppItem) o).drawIcon(canvas, r, itemSize * f / iconSize, false);
            }
        }
    }

    /**
     * Draws one item at the slot position, sized by its scale against the icon rect.
     */
    public static void drawSingleItem(Canvas canvas, SlotPosition position, AppItem item, Rect iconRect, float iconScale) {
        if (item == null) {
            return;
        }
        int size = (int) (position.scale * iconRect.width());
        int left = iconRect.left + (int) (position.x * iconScale);
        int top = iconRect.top + (int) (position.y * iconScale);
        item.drawIcon(canvas, new Rect(left, top, left + size, top + size), position.scale * iconScale, false);
    }

    /**
     * Draws the folder preview of the items on an icon-sized canvas.
     */
    public final void drawIcons(List items, Canvas canvas) {
        int size = getIconSize();
        IconGridInfo grid = getGridInfo(LauncherApp.getInstance());
        float itemSize = getItemScale(grid, size, 1f);
        drawPreviewItems(items, grid.slots, itemSize, canvas, size, size, new Rect(0, 0, size, size), 1f);
    }
}
