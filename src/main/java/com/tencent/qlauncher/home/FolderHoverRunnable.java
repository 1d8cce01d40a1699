package com.tencent.qlauncher.home;

import com.tencent.qlauncher.folder.FolderIconAnimator;
import com.tencent.qlauncher.widget.v2.LauncherItemView;

/**
 * Runs when a dragged item hovers an item it can make a folder with: a folder ring grows under
 * the hovered item and the workspace enters the merge state (1).
 */
final class FolderHoverRunnable implements Runnable {
    final Workspace workspace;
    final CellLayout layout;
    final LauncherItemView itemView;
    final int cellX;
    final int cellY;

    FolderHoverRunnable(Workspace workspace, CellLayout layout, LauncherItemView itemView, int cellX, int cellY) {
        this.workspace = workspace;
        this.layout = layout;
        this.itemView = itemView;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    @Override
    public final void run() {
        if (workspace.folderHelper != null) {
            workspace.folderHelper.hideAnimation();
        }
        FolderIconAnimator animator = new FolderIconAnimator(workspace.getContext(), itemView);
        animator.setCellLayout(layout);
        animator.setCellPosition(cellX, cellY);
        layout.addFolderAnimator(animator);
        animator.showAnimation();
        workspace.folderHelper = animator;
        workspace.setDragState(1);
    }
}
