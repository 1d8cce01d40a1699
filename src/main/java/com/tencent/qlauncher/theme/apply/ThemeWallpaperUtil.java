/*
 * Chooses the asset path of a theme's default wallpaper. It prefers a folder named for the current
 * screen size, checking either a theme zip or the context's assets, and falls back to the generic
 * image. It also builds the external storage folders where theme files and wallpapers are kept.
 */
package com.tencent.qlauncher.theme.apply;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.tms.qube.util2.ScreenUtil;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ThemeWallpaperUtil {

    public static String getWallpaperPathFromZip(final ZipFile zipFile) {
        // For a 1080 by 1920 screen this gives wallpaper/1080x1920/default_wallpaper.jpg. The zip
        // lookup adds assets/ in front, but the returned path leaves it out, so callers get a path
        // relative to assets.
        final String path = "wallpaper/" + 
            ScreenUtil.getInstance(LauncherApp.getInstance()).getScreenWidth() + "x" + 
            ScreenUtil.getInstance(LauncherApp.getInstance()).getScreenHeight() + 
            "/default_wallpaper.jpg";
        final ZipEntry entry = zipFile.getEntry("assets/" + path);
        // No image for this screen size, so the generic wallpaper at the folder root is used.
        if (entry == null) {
            return "wallpaper/default_wallpaper.jpg";
        }
        return path;
    }

    public static String getWallpaperPath(Context context) {
        if (context == null) {
            return "wallpaper/default_wallpaper.jpg";
        }
        final AssetManager am = context.getAssets();
        if (am != null) {
            String wallpaperpath = null;
            final String baseName = ScreenUtil.getInstance(LauncherApp.getInstance()).getScreenWidth() + "x" + 
                ScreenUtil.getInstance(LauncherApp.getInstance()).getScreenHeight();
            try {
                wallpaperpath = "wallpaper/" + baseName;
                // Unlike the zip version, this only checks that the size folder lists some file,
                // not that default_wallpaper.jpg is one of them. A list failure falls through to
                // the generic path.
                String[] files = am.list(wallpaperpath);
                if (files != null && files.length > 0) {
                    return wallpaperpath + "/default_wallpaper.jpg";
                }
            } catch(IOException e) {}
        }
        return "wallpaper/default_wallpaper.jpg";
    }

    public static File getThemeFileDir(Context context) {
        // we save our theme files on ExternalStorage, data@[sd card path]/packagename/theme_file
        final File dir = new File(Environment.getExternalStorageDirectory() + File.separator + 
                context.getPackageName() + File.separator + "theme_file");
        // The path has the form <external storage root>/<package name>/theme_file. Missing parent
        // folders are created too.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }    

    /**
     * Where downloaded wallpapers are saved, beside the theme files. Made when missing.
     */
    public static File getWallpaperDir(Context context) {
        // Same layout as getThemeFileDir, with a wallpaper folder beside theme_file.
        final File dir = new File(Environment.getExternalStorageDirectory() + File.separator +
                context.getPackageName() + File.separator + "wallpaper");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
