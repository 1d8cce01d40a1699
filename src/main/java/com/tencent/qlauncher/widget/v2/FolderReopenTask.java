package com.tencent.qlauncher.widget.v2;

/**
 * Runs when the items have flown into the folder icon: the icon goes back to its closed look.
 */
final class FolderReopenTask implements Runnable {
    final LauncherFolderView view;

    FolderReopenTask(LauncherFolderView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setOpened(false);
    }
}
