package com.tencent.settings.fragment;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.launcher.R;
import com.tencent.settings.SettingsManager;

/**
 * The version page: the installed version and whether a newer one is known ("version_update_push",
 * which the launcher sets from the version the server last announced).
 */
public class SettingVersionUpgradeDetailView extends BaseSettingView {
    public SettingVersionUpgradeDetailView(Context context) {
        super(context, R.string.setting_version_upgrade);
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        addItem(context.getString(R.string.setting_version_current, versionName == null ? "" : versionName), null);
        boolean hasUpdate = SettingsManager.getInstance().launcherSettings.getBoolean("version_update_push", false);
        addSummary(context.getString(hasUpdate ? R.string.setting_version_new : R.string.setting_version_latest));
    }
}
