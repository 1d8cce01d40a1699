/*
 * Loads the "match" native library at most once and, under the shared LOCK, performs one-time
 * search setup. The config manager is initialised on every attempt that is not yet marked done,
 * but the match engine is initialised, and the helper marked initialised, only after the library
 * has loaded.
 */
package com.tencent.tms.search;

import com.tencent.tms.BaseLibraryHelper;
import com.tencent.tms.search.main.SearchConfigManager;

public final class SearchLibraryHelper extends BaseLibraryHelper {
    public static boolean libraryLoaded;
    private static boolean initialized;
    private static boolean pending;
    private static boolean searchEnabled;
    private static boolean searchReady;

    static {
        libraryLoaded = false;
        initialized = false;
        searchReady = false;
        searchEnabled = false;
        pending = false;
    }

    protected SearchLibraryHelper() {
        super(null);
    }

    public static void loadNativeLibrary() {
        try {
            if (!libraryLoaded) {
                System.loadLibrary("match");
                libraryLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e2) {
            e2.printStackTrace();
        }
    }

    public static void initSearch() {
        synchronized (LOCK) {
            if (isInitialized()) {
                return;
            }
            LauncherApp app = LauncherApp.getInstance();
            app.getYiyaConfigManager();
            SearchConfigManager.init(app.getContext());
            if (libraryLoaded) {
                LauncherApp.getInstance().getLauncherSearchManager().getMatchEngine().init(LauncherApp.getInstance().getContext());
                setInitialized(true);
            }
        }
    }
}
