package com.tencent.qlauncher.home;

/**
 * After an item left a page in vacant mode, packs the page's items again so no gap stays, and
 * saves their cells.
 */
final class FillVacantRunnable implements Runnable {
    final Workspace workspace;
    final CellLayout layout;

    FillVacantRunnable(Workspace workspace, CellLayout layout) {
        this.workspace = workspace;
        this.layout = layout;
    }

    @Override
    public final void run() {
        layout.compactItems(true, true);
    }
}
