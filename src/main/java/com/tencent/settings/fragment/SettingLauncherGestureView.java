package com.tencent.settings.fragment;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;

/**
 * Texts of the launcher's settings pages that other screens show too.
 */
public final class SettingLauncherGestureView {
    private SettingLauncherGestureView() {
    }

    /** How private apps are reached once they leave the home screen. */
    public static String getPrivateAppTip() {
        return LauncherApp.getInstance().getString(R.string.setting_private_app_tip);
    }
}
