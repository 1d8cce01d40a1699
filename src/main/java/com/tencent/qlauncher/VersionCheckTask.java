/*
 * On a background thread, compares the stored last version with the build's UI version and
 * broadcasts the upgrade action from RemoteConfig when the build is newer.
 */
package com.tencent.qlauncher;

import android.content.Intent;
import android.os.AsyncTask;

import com.tencent.qlauncher.common.VersionUtils;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.customized.PublicBuildInfo;
import com.tencent.tms.remote.config.RemoteConfig;

final class VersionCheckTask extends AsyncTask {
    final LauncherApp app;

    VersionCheckTask(LauncherApp launcherApp) {
        this.app = launcherApp;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        return doCheck((Void[]) args);
    }

    private Void doCheck(Void... params) {
        int appVersion = VersionUtils.getLastVersion(this.app);
        if (appVersion != 0) {
            int serverVersion = PublicBuildInfo.getAppUiBuildVersionInt(this.app);
            int managerVersion = SettingsManager.getInstance().config.getInt("launcher_manager_version");
            // Broadcasts only if the stored version is positive, the build version is larger and
            // the stored manager version is below 24. For example, stored 5, build 6 and manager
            // 20 broadcast, while stored 0 skips the check entirely.
            boolean update = (serverVersion > appVersion && appVersion > 0 && managerVersion < 24) ? true : false;
            if (update) {
                Intent launcherIntent = new Intent(RemoteConfig.upgradeAction);
                this.app.sendBroadcast(launcherIntent);
            }
        }
        return null;
    }
}
