package com.tencent.tms.qube.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.tencent.qlauncher.LauncherApp;

import java.io.File;

/**
 * Network and storage state, and the directories the launcher keeps its files in: the external
 * storage root and named directories below it, the public download directory, and cache
 * directories of the application.
 */
public final class NetworkStatus {
    private NetworkStatus() {
    }

    /** Whether an active network is connected. */
    public static boolean isConnected() {
        Context context = LauncherApp.getInstance();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdcardMounted() {
        return isStorageMounted();
    }

    /** Mounted and writable. */
    public static boolean isStorageAvailable() {
        return isStorageMounted() && getStorageRoot().canWrite();
    }

    public static File getStorageRoot() {
        return Environment.getExternalStorageDirectory();
    }

    /** Free bytes on the external storage (0 when it is not mounted). */
    public static long getAvailableSize() {
        if (!isStorageMounted()) {
            return 0L;
        }
        StatFs stat = new StatFs(getStorageRoot().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /** The named directory below the external storage root, made when missing (the root for null). */
    public static File getStorageDir(Context context, String name) {
        File dir = name == null ? getStorageRoot() : new File(getStorageRoot(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getStorageDir(String name) {
        return getStorageDir(null, name);
    }

    /** Where downloaded files are saved: the public download directory. */
    public static File getDownloadDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Where downloaded themes are kept. */
    public static String getThemeDir(Context context) {
        return getStorageDir(context, "tencent/theme").getAbsolutePath();
    }

    /** The named directory in the application's cache, made when missing. */
    public static File getCacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Opens the system installer for the package file. */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /** Asks the media scanner to add the file. */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
    }

    public static void scanMediaFile(Context context, String path) {
        scanFile(context, path);
    }
}
