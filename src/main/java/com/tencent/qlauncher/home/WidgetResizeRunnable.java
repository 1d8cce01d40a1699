/*
 * Computes the spans the provider's minimum size needs on the page's grid. Axes the provider
 * cannot resize keep the current span, and both spans are trimmed to the grid edge. The host view
 * is then re-added with the new span, and the span is stored through the launcher manager. If
 * re-adding fails, the old span is put back and nothing is stored.
 */
package com.tencent.qlauncher.home;

import android.appwidget.AppWidgetProviderInfo;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.widget.LauncherAppWidgetHostView;

/**
 * After a resizable widget was dropped on a page, fits its span to what its provider needs on
 * that page's grid (within the free room to its right and below) and saves the new span.
 */
final class WidgetResizeRunnable implements Runnable {
    final Workspace workspace;
    final ItemInfo item;
    final LauncherAppWidgetHostView hostView;
    final CellLayout layout;

    WidgetResizeRunnable(Workspace workspace, ItemInfo item, LauncherAppWidgetHostView hostView, CellLayout layout) {
        this.workspace = workspace;
        this.item = item;
        this.hostView = hostView;
        this.layout = layout;
    }

    @Override
    public final void run() {
        AppWidgetProviderInfo info = hostView.getAppWidgetInfo();
        // A widget without provider info, or one no longer in this layout, is left as it is.
        if (info == null || hostView.getParent() != layout) {
            return;
        }
        int[] spans = CellLayout.computeSpans(info.minWidth, info.minHeight, null, layout.getCountX(), layout.getCountY());
        int spanX = (info.resizeMode & AppWidgetProviderInfo.RESIZE_HORIZONTAL) != 0 ? spans[0] : item.spanX;
        int spanY = (info.resizeMode & AppWidgetProviderInfo.RESIZE_VERTICAL) != 0 ? spans[1] : item.spanY;
        // Keeps the widget on the grid: on a 4-column page with the widget at cellX 2, at most 2
        // columns are allowed even if the provider needs 3.
        spanX = Math.min(spanX, layout.getCountX() - item.cellX);
        spanY = Math.min(spanY, layout.getCountY() - item.cellY);
        // An unchanged span means no removal and no store write.
        if (spanX == item.spanX && spanY == item.spanY) {
            return;
        }
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) hostView.getLayoutParams();
        // The view leaves its cells and the layout before its spans change, so re-adding occupies
        // cells for the new span.
        layout.removeFromCell(hostView);
        layout.removeView(hostView);
        int oldX = lp.cellHSpan;
        int oldY = lp.cellVSpan;
        lp.cellHSpan = spanX;
        lp.cellVSpan = spanY;
        int[] cell = new int[] {lp.cellX, lp.cellY};
        // If adding with the new span fails, the old spans are restored and the view is added
        // again, so it stays on the page and nothing is stored.
        if (!layout.addViewToCellLayout(hostView, -1, hostView.getId(), lp, true)) {
            lp.cellHSpan = oldX;
            lp.cellVSpan = oldY;
            layout.addViewToCellLayout(hostView, -1, hostView.getId(), lp, true);
            return;
        }
        // The cell was read from lp before re-adding; it is stored together with the new span.
        LauncherApp.getInstance().getLauncherManager().setItemSpan(item, cell[0], cell[1], spanX, spanY);
    }
}
