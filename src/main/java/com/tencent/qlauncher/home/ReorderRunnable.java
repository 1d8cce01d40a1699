package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

/**
 * Runs when a dragged item has rested on a cell for the reorder delay: the hovered page shows
 * where the item would land (the other items move aside in vacant mode, otherwise the drop
 * outline is drawn) and that cell becomes the highlighted one.
 */
final class ReorderRunnable implements Runnable {
    final Workspace workspace;
    final float[] dragPosition;
    final int spanX;
    final int spanY;
    final ItemInfo item;
    final int offsetX;
    final int offsetY;

    ReorderRunnable(Workspace workspace, float[] dragPosition, int spanX, int spanY, ItemInfo item, int offsetX, int offsetY) {
        this.workspace = workspace;
        this.dragPosition = dragPosition;
        this.spanX = spanX;
        this.spanY = spanY;
        this.item = item;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void run() {
        CellLayout layout = workspace.currentLayout;
        if (layout == null) {
            return;
        }
        boolean isHome = workspace.getLayoutIndex(layout) == workspace.homeScreenIndex;
        boolean vacant = workspace.isVacantEnabled && !isHome;
        int[] cell = layout.findReorderCell((int) dragPosition[0], (int) dragPosition[1], spanX, spanY, item,
                workspace.targetCell, null, 0, vacant);
        workspace.targetCell = cell;
        workspace.highlightCellX = cell[0];
        workspace.highlightCellY = cell[1];
        workspace.setDragState(3);
        if (!vacant && cell[0] >= 0 && cell[1] >= 0) {
            layout.visualizeDropLocation(item, workspace.dragBitmap, cell[0], cell[1], spanX, spanY, offsetX, offsetY);
        }
    }
}
