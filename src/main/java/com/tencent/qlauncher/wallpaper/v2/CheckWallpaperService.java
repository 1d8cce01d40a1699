package com.tencent.qlauncher.wallpaper.v2;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.IBinder;

import com.tencent.tms.qube.util2.ScreenUtil;

/**
 * Looks at the wallpaper the home screen is bound to check: a wallpaper no wider than the screen
 * can't scroll with the pages, so the home screen sizes and locks it (LauncherUI's wallpaper
 * connection).
 */
public class CheckWallpaperService extends Service {

    /** What the bound home screen asks. */
    public final class CheckBinder extends Binder {
        /** Whether the current wallpaper is no wider than the screen. */
        public boolean isScreenSized() {
            Drawable wallpaper = WallpaperManager.getInstance(CheckWallpaperService.this).getDrawable();
            int screenWidth = ScreenUtil.getInstance(CheckWallpaperService.this).getScreenWidth();
            return wallpaper != null && wallpaper.getIntrinsicWidth() > 0 && wallpaper.getIntrinsicWidth() <= screenWidth;
        }
    }

    private final CheckBinder binder = new CheckBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
