package com.tencent.qlauncher.beautify;

import com.tencent.qlauncher.wallpaper.v2.WallpaperManager2;
import com.tencent.qlauncher.widget.dialog.ActionDialog;
import com.tencent.qlauncher.widget.dialog.ConfirmDialogListener;

import java.util.List;

/**
 * The local wallpaper page's delete dialog: confirmed, the selected wallpapers are deleted (the
 * built-in one stays) and the page leaves select mode; cancelled, only the dialog goes.
 */
final class DeleteConfirmListener implements ConfirmDialogListener {
    final WallPaperLocalFragment fragment;
    final ActionDialog dialog;
    final List wallpapers;
    final BeautifyLocalActivity activity;

    DeleteConfirmListener(WallPaperLocalFragment fragment, ActionDialog dialog, List wallpapers, BeautifyLocalActivity activity) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.wallpapers = wallpapers;
        this.activity = activity;
    }

    public final void onConfirm() {
        WallpaperManager2.getInstance().deleteLocalWallpapers(wallpapers);
        if (fragment.getPageView() != null) {
            fragment.getPageView().setSelectMode(false);
        }
        dialog.dismiss();
    }

    public final void onCancel() {
        dialog.dismiss();
    }
}
