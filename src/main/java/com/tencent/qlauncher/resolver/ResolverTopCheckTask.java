/*
 * Timer task that polls ResolverHelper.isResolverOnTop. As soon as no chooser-type screen is on
 * top, it reports a statistics event, which carries a value only when the push manager says the
 * three-ellipsis should show. It then hides the manager, clears is_system_resolver_top and cancels
 * its own timer so it stops firing.
 */
package com.tencent.qlauncher.resolver;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.push.LauncherPushManager;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.settings.SettingsManager;

import java.util.Timer;
import java.util.TimerTask;

final class ResolverTopCheckTask extends TimerTask {
    final ResolverWindowManager manager;
    final Timer timer;
    ResolverTopCheckTask(ResolverWindowManager manager, Timer timer) {
        this.manager = manager;
        this.timer = timer;
    }

    @Override
    public final void run() {
        if(!ResolverHelper.isResolverOnTop(this.manager.context)){
            boolean showThreeEllipsis = LauncherPushManager.shouldShowThreeEllipsis();
            StatReporter.reportEventWithValue("14053",
                    showThreeEllipsis ? "will.show.three.ellipsis" : null);
            this.manager.hide();
            SettingsManager.getInstance().preferences.putBoolean("is_system_resolver_top",false);
            this.timer.cancel();
        }
    }
}
