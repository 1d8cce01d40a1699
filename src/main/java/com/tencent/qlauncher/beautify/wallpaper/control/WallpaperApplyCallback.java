/*
 * Handles a wallpaper apply result for its controller: it notifies the home screen, then records
 * the wallpaper id and reports one statistic on success, or shows a toast and reports another on
 * failure.
 */
package com.tencent.qlauncher.beautify.wallpaper.control;

import com.tencent.launcher.R;
import com.tencent.qlauncher.home.HomeManager;

final class WallpaperApplyCallback implements ApplyCallback {
    final WallpaperController controller;

    WallpaperApplyCallback(WallpaperController wallpaperController) {
        this.controller = wallpaperController;
    }

    @Override // com.tencent.qlauncher.beautify.wallpaper.control.ApplyCallback
    public final void onApplyResult(boolean success) {
        // Runs before the branch, so the home screen hears of both outcomes.
        HomeManager.getInstance().onWallpaperApplyFinished();
        if (success) {
            // Reads the controller's wallpaperInfo when the callback fires, so it must still hold
            // the applied wallpaper.
            this.controller.appliedWallpaperIds.add(Integer.valueOf(this.controller.wallpaperInfo.id));
            this.controller.statsReporter.report(this.controller.statsReporter.getCode(115));
            return;
        }
        this.controller.showToast(R.string.beautify_swap_wallpaper_apply_fail);
        this.controller.statsReporter.report(this.controller.statsReporter.getCode(116));
    }
}
