/*
 * Starts the thumbnail service to check for a black wallpaper, then compares the screen size with
 * the wallpaper manager's desired minimum size. A match locks the workspace wallpaper. Otherwise a
 * pending wallpaper triggers updateWallpaperSize, and failing that CheckWallpaperService is bound
 * through the launcher's wallpaper connection. Any exception is printed and the remaining steps
 * are skipped.
 */
package com.tencent.qlauncher.home;

import android.app.WallpaperManager;
import android.content.Intent;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.wallpaper.v2.CheckWallpaperService;
import com.tencent.qlauncher.wallpaper.v2.WallpaperThumbnailService;
import com.tencent.tms.qube.util2.ScreenUtil;

import qrom.component.log.QRomLog;

final class WallpaperCheckRunnable implements Runnable {
    final LauncherUI home;

    WallpaperCheckRunnable(LauncherUI launcherUI) {
        this.home = launcherUI;
    }

    public final void run() {
        try {
            Intent thumbnailIntent = new Intent(this.home.context, WallpaperThumbnailService.class);
            thumbnailIntent.putExtra("ex_wallpaper_type", "CHECK_BLACK_WALLPAPER");
            this.home.context.startService(thumbnailIntent);
            int screenWidth = ScreenUtil.getInstance(this.home.launcher).getScreenWidth();
            int screenHeight = ScreenUtil.getInstance(this.home.launcher).getRealHeight();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(LauncherApp.getInstance());
            if (wallpaperManager == null) {
                QRomLog.d("LauncherUI", "get WallpaperManager failed. return.");
            } else {
                int desiredWidth = wallpaperManager.getDesiredMinimumWidth();
                int desiredHeight = wallpaperManager.getDesiredMinimumHeight();
                // Both sizes must match exactly. Example: a 1080 by 1920 screen with a desired
                // size of 1080 by 1920 locks the wallpaper, while a desired size of 2160 by 1920
                // falls through to the next branches.
                if ((screenWidth == desiredWidth) && (screenHeight == desiredHeight)) {
                    this.home.workspace.setWallpaperLocked(true);
                } else if (this.home.wallpaperPending) {
                    this.home.updateWallpaperSize(true);
                } else {
                    Intent checkIntent = new Intent(this.home.context, CheckWallpaperService.class);
                    // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not
                    // running.
                    this.home.context.bindService(checkIntent, this.home.wallpaperConnection, 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
