package com.tencent.tms;

import android.content.Context;

import qrom.component.log.QRomLog;

/**
 * Loads the app's native libraries (lib*.so, shipped with the app) by their file names; a library
 * that can't be loaded is logged and reported as not loaded.
 */
public class BaseLibraryHelper {
    public static final Object LOCK = new Object();

    /** Set and read under LOCK (search/SearchMatchManager clears it when it releases a list). */
    private static boolean loaded;

    protected final Context context;

    protected BaseLibraryHelper(Context context) {
        this.context = context;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static void setLoaded(boolean value) {
        loaded = value;
    }

    /**
     * Loads "lib<name>.so"; the version is the library's expected version (kept for the caller).
     * Returns whether it loaded.
     */
    protected static boolean loadLibrary(Context context, String fileName, int version) {
        String name = fileName;
        if (name.startsWith("lib")) {
            name = name.substring(3);
        }
        if (name.endsWith(".so")) {
            name = name.substring(0, name.length() - 3);
        }
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable t) {
            QRomLog.e("BaseLibraryHelper", "can't load " + fileName + ": " + t);
            return false;
        }
    }
}
