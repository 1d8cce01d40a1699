/*
 * Holds one lazily created ClassifyArrangeManager for the process, chosen from the classify_type
 * preference, so the controller, tasks and managers share it until clearManager drops it. Every
 * instance method synchronizes on the holder.
 */
package com.tencent.qlauncher.preference.classify;

import android.content.Context;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.settings.SettingsManager;

public final class ClassifyManagerHolder {
    private static ClassifyManagerHolder mInstance;
    private ClassifyArrangeManager mManager = null;

    private ClassifyManagerHolder() {}

    public static synchronized ClassifyManagerHolder getInstance() {
        if (mInstance == null) {
            mInstance = new ClassifyManagerHolder();
        }
        return mInstance;
    }

    /**
     * A manager is built only when none is held: a stored type of 6 gives
     * AppClassificationBaseManager, and 7, the default, gives CloudClassifyManager. Any other type
     * with no held manager throws the checked Exception unchecked through sneakyThrow. An existing
     * manager is returned unchanged even if the preference has since changed.
     */
    public final synchronized ClassifyArrangeManager getManager() {
    	final LauncherApp launcherApp = LauncherApp.getInstance();
    	AppClassificationBaseManager manager = null;
        if (mManager == null) {
            switch (ClassifyManagerHolder.getClassifyType(launcherApp)) {
                case 0 :
                case 1 :
                case 4 :
                case 5 :
                    break;
                case 6 :
                    manager = new AppClassificationBaseManager();
                    break;
                case 2 :
                case 3 :
                    break;
                case 7 :
                    manager = new CloudClassifyManager();
                    break;
                default:
                    break;
            }
        }
        if (manager != null) {
            mManager = manager;
        } else if (mManager == null) {
            throw sneakyThrow(new Exception("Can't get manager!"));
        }
        return mManager;
    }

    public final synchronized RefinedClassifyManager getRefinedManager() {
        // Null unless the held manager is a RefinedClassifyManager.
        return (mManager == null || !(mManager instanceof RefinedClassifyManager)) ? null : (RefinedClassifyManager) mManager;
    }

    /**
     * Null unless the held manager is a CloudClassifyManager.
     */
    public final synchronized CloudClassifyManager getSecondaryManager() {
        return (mManager == null || !(mManager instanceof CloudClassifyManager)) ? null : (CloudClassifyManager) mManager;
    }

    public static int getClassifyType(final Context context) {
        return SettingsManager.getInstance().classifyPrefs.getInt("classify_type", 7);
    }

    public final synchronized boolean hasManager() {
        return mManager != null;
    }

    public final synchronized void clearManager() {
        // The next getManager call then builds a fresh manager from the current preference.
        mManager = null;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
