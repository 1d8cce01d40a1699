/*
 * Runnable that settles the screen manager after a dragged thumbnail is dropped. It refreshes the
 * grid, drops empty pages, moves the matching workspace screen to the thumbnail's new position,
 * and clears the pending and hover state.
 */
package com.tencent.qlauncher.thumbnail;

import android.view.View;

import com.tencent.qlauncher.home.Workspace;
import com.tencent.tms.qlauncher.compatibility.view.ViewHelper;

final class ThumbnailRestoreTask implements Runnable {

    final ThumbnailManageView manageView;

    ThumbnailRestoreTask(final com.tencent.qlauncher.thumbnail.ThumbnailManageView manageView) {
        this.manageView = manageView;
    }

    @Override
    public final void run() {
        this.manageView.refresh();
        this.manageView.pagedView.removeEmptyPages();
        // The index is taken after refresh and removeEmptyPages, so it reflects the final grid;
        // the workspace child at the dragged item's stored rank is then moved to that index.
        final int index = this.manageView.indexOfThumbnail((Thumbnail) this.manageView.dragView);
        final int rank = this.manageView.draggedInfo.rank;
        final Workspace workspace = this.manageView.getWorkspace();
        View view = workspace.getChildAt(rank);
        if (view != null) {
            /* 先将View恢复原位，再将其移动到新的位置 */
            ViewHelper.reset(view);
            workspace.removeView(view);
            workspace.addView(view, index);
        }
        workspace.requestLayout();
        this.manageView.rebuildLayout();
        this.manageView.dragView.clearAnimation();
        this.manageView.setPendingThumbnail(null);
        this.manageView.setHoverThumbnail(null);
        this.manageView.applyInfo(this.manageView.getDragInfo());
        this.manageView.finishRestore();
        this.manageView.setInteractionEnabled(false);
    }
}
