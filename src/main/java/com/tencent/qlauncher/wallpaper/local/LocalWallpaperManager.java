package com.tencent.qlauncher.wallpaper.local;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The wallpapers kept on the device: picture files in the launcher's wallpaper folder on the
 * storage card (the app's own folder when there is no card), newest first.
 */
public final class LocalWallpaperManager {
    private static LocalWallpaperManager instance;
    private File dir;

    public static synchronized LocalWallpaperManager getInstance() {
        if (instance == null) {
            instance = new LocalWallpaperManager();
        }
        return instance;
    }

    /** Picks the folder; the first call wins while its folder is there. */
    public final synchronized void init(Context context) {
        if (this.dir != null && (this.dir.isDirectory() || this.dir.mkdirs())) {
            return;
        }
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        this.dir = new File(base, "wallpaper");
        this.dir.mkdirs();
    }

    public final synchronized File getDir() {
        return this.dir;
    }

    /** The picture files, newest first. */
    public final List<File> list() {
        List<File> result = new ArrayList<File>();
        File folder = getDir();
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            result.addAll(Arrays.asList(files));
        }
        java.util.Collections.sort(result, new java.util.Comparator<File>() {
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return result;
    }

    /** The file a wallpaper of this id and address is kept in. */
    public final File fileFor(int id, String url) {
        String ext = ".png";
        int dot = url == null ? -1 : url.lastIndexOf('.');
        if (dot >= 0 && dot > url.lastIndexOf('/')) {
            ext = url.substring(dot);
        }
        return new File(getDir(), "wallpaper_" + id + ext);
    }

    /** Copies a picture into the folder (a gallery import); false when it could not be. */
    public final boolean copyIn(File source, File target) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            target.delete();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
            }
        }
    }
}
