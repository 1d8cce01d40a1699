/*
 * Loads two native libraries through BaseLibraryHelper, using the application singleton as
 * context. Each flag is set after its load call returns, so later calls skip that library.
 */
package com.tencent.qlauncher;

import com.tencent.tms.BaseLibraryHelper;

public final class NativeLibraryLoader extends BaseLibraryHelper {
    private static boolean bspatchInitialized = false;
    public static boolean blurLoaded = false;
    public static boolean bspatchLoaded = false;

    public static void loadBlurLibrary() {
        if (!blurLoaded) {
            loadLibrary(LauncherApp.getInstance(), "libblur.so", 25);
            blurLoaded = true;
        }
    }

    public static void loadBspatchLibrary() {
        if (!bspatchInitialized) {
            loadLibrary(LauncherApp.getInstance(), "libbspatch.so", 25);
            bspatchInitialized = true;
        }
    }

    protected NativeLibraryLoader() {
        super(null);
    }
}
