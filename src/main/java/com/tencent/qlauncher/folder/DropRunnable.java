package com.tencent.qlauncher.folder;

/**
 * Runs after a view dropped into the operate folder has been animated into its cell: the opt
 * cell, left out while the drop animation ran, is appended again.
 */
final class DropRunnable implements Runnable {
    final VOperateFolder folder;

    DropRunnable(VOperateFolder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.addOptCellView();
    }
}
