package com.tencent.qube.ui;

import android.app.Activity;
import android.view.WindowManager;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.tms.qube.util2.ScreenUtil;

/**
 * The status bar of the launcher's full-screen pages: its height, the screen size it leaves, and
 * hiding it while such a page covers the desktop.
 */
public final class StatusBarManager {
    private static StatusBarManager instance;

    public static synchronized StatusBarManager getInstance() {
        if (instance == null) {
            instance = new StatusBarManager();
        }
        return instance;
    }

    private static ScreenUtil screen() {
        return ScreenUtil.getInstance(LauncherApp.getInstance());
    }

    public final int getStatusBarHeight() {
        return screen().getStatusBarHeight();
    }

    public final int getScreenWidth() {
        return screen().getScreenWidth();
    }

    public final int getScreenHeight() {
        return screen().getScreenHeight();
    }

    public final int getWidth() {
        return screen().getWidth();
    }

    /**
     * Hides the status bar (the window goes full screen) or shows it again.
     */
    public final void setStatusBarVisible(Activity activity, boolean visible) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
