/*
 * Imports the device's pictures as local wallpapers on a pool thread and reports the result on the
 * main thread. startImport reads the media store's image paths through queryPictures and passes
 * the existing files to WallpaperManager2.importWallpapers. A positive count sets a shared static
 * flag, which hasNewImport reads and clears. getInstance lazily creates the single shared instance
 * under the class lock.
 */
package com.tencent.qlauncher.gallery;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.tencent.qlauncher.wallpaper.v2.WallpaperManager2;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The gallery import of the wallpaper screens: the device's pictures (the media store's images)
 * are copied into the local wallpapers, once per picture. hasNewImport says, once, that an
 * import brought new ones.
 */
public final class FeatureConfig {
    private static FeatureConfig instance;
    /**
     * Volatile because it is written on the import's pool thread and read by hasNewImport on
     * whatever thread calls it.
     */
    private static volatile boolean newImport;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FeatureConfig getInstance() {
        if (instance == null) {
            instance = new FeatureConfig();
        }
        return instance;
    }

    /** True once after an import that brought pictures. */
    public static boolean hasNewImport() {
        boolean result = newImport;
        // Clearing on read makes a second call return false until another import brings pictures.
        newImport = false;
        return result;
    }

    public final void startImport(Activity activity, final GalleryImportListener listener) {
        final Context context = activity.getApplicationContext();
        new BackgroundTask() {
            @Override
            protected Object doInBackground(Object... params) {
                final int res = WallpaperManager2.getInstance().importWallpapers(queryPictures(context));
                // Only a positive count sets the flag; 0 (nothing new) and -1 (no room) leave it
                // as it was.
                if (res > 0) {
                    newImport = true;
                }
                // res is final so the posted Runnable can report it; the listener is called on the
                // main looper.
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (listener != null) {
                            listener.onImportFinish(res);
                        }
                    }
                });
                return null;
            }
        }.executeOnThreadPool(new Void[0]);
    }

    private static List<File> queryPictures(Context context) {
        List<File> pictures = new ArrayList<File>();
        Cursor cursor = null;
        try {
            // The projection holds only the DATA column, so column 0 of each row is the file path.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose path is null or is not an existing regular file are skipped.
                if (path != null && new File(path).isFile()) {
                    pictures.add(new File(path));
                }
            }
        } catch (Exception e) {
            // no media store: nothing to import
        } finally {
            // The cursor is closed even when the query or a read throws; pictures gathered before
            // the failure are still returned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return pictures;
    }
}
