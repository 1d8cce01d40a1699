package com.tencent.tms.qube.util;

import android.content.Context;

import java.io.File;

/**
 * Names and folders of downloaded theme files.
 */
public final class ThemeFileUtil {

    private ThemeFileUtil() {
    }

    /** "key_version.apk", the form theme packages are stored under. */
    public static String getThemeFileName(String themeKey, String themeVersion) {
        return themeKey + "_" + themeVersion + ".apk";
    }

    /** The folder a theme download task saves into, made when missing. */
    public static File getThemeDir(Context context, int taskId) {
        File dir = new File(NetworkStatus.getThemeDir(context), "download" + File.separator + taskId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
