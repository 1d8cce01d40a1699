/*
 * Runnable that closes the gap left by a deleted thumbnail. Starting at the current page, it moves
 * the first tile of each following page into cell (2,2) of the page before it and animates tiles
 * that are visible. It then calls finishShift with the deleted tile.
 */
package com.tencent.qlauncher.thumbnail;

import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.home.CellLayout;

final class ThumbnailShiftTask implements Runnable {
    final Thumbnail thumbnail;
    final ThumbnailManageView manageView;

    ThumbnailShiftTask(final com.tencent.qlauncher.thumbnail.ThumbnailManageView manageView, final Thumbnail deleted) {
        this.manageView = manageView;
        this.thumbnail = deleted;
    }

    @Override
    public final void run() {
        CellLayout layout = manageView.pagedView.getCurrentCellLayout();
        final int page = manageView.pagedView.getCurrentPageIndex();

        // On the last page getChildAt(i + 1) returns null, so that pass does nothing.
        for (int i = page; i < manageView.pagedView.getChildCount(); i++) {
            final CellLayout next = (CellLayout) manageView.pagedView.getChildAt(i + 1);
            if (next != null) {
                final Thumbnail thumbnail = (Thumbnail) next.getChildAtCell(0, 0);
                if (thumbnail != null) {
                    next.removeView(thumbnail);
                    // The pre-decrement lowers the tile's stored screen before placing it, so a
                    // tile on screen 2 is recorded as screen 1.
                    manageView.placeThumbnail(layout, thumbnail, 2, 2,
                            --thumbnail.getThumbnailInfo().screen);
                    // A visible tile starts at the manage view's width minus the
                    // screenManageRightEdge dimension and slides into (2,2) over 230 ms.
                    if (thumbnail.getVisibility() == View.VISIBLE) {
                        ((CellLayout.LayoutParams) thumbnail.getLayoutParams())
                                .pixelX = (manageView.getWidth() 
                                        - manageView.context.getResources().getDimensionPixelSize(R.dimen.screenManageRightEdge));
                        layout.animateViewToCell(thumbnail, 2, 2, 230, 0, true, true);
                    }
                    /* 此屏已空，直接将其删除 */
                    if (next.isEmptyLayout()) {
                        manageView.pagedView.removeEmptyPages();
                        break;
                    }
                    // Both pages are reindexed after each move; layout then advances to next, so
                    // the following page's first tile goes into this page's (2,2) cell.
                    manageView.reindex(manageView.getThumbnailIn(false, next), next);
                    manageView.reindex(manageView.getThumbnailIn(false, layout), layout);
                    layout = next;
                }
            }
        }
        // The field thumbnail, not the loop variable that shadows it, is the deleted tile passed
        // here.
        manageView.finishShift(this.thumbnail);
    }
}
