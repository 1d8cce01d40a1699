/*
 * Timer task that checks whether the app-details settings screen is still on top and, once it is
 * not, hides the manager's tip and stops its timer. On the same pass it shows the manager once
 * while the default home is in the platform package "android" and the enabled flag is set.
 */
package com.tencent.qlauncher.resolver;

import android.content.ComponentName;

import com.tencent.qlauncher.preference.DefaultHomeHelper;

import java.util.Timer;
import java.util.TimerTask;

final class ActivityCheckTask extends TimerTask {
    final ResolverWindowManager manager;
    final Timer timer;
    ActivityCheckTask(ResolverWindowManager manager, Timer timer) {
        this.manager = manager;
        this.timer = timer;
    }

    @Override
    public final void run() {
        if(!ResolverHelper.isAppDetailsOnTop(this.manager.context)) {
            this.manager.hideTip();
            // Cancelling stops later runs only; the default-home check below still runs on this
            // final pass.
            this.timer.cancel();
        }
        ComponentName defaultHome = DefaultHomeHelper.getDefaultHome();
        if(defaultHome != null && defaultHome.getPackageName().equalsIgnoreCase("android") && this.manager.enabled) {
            this.manager.show(true);
            this.manager.enabled = false;//一次会话只显示一次
        }
    }
}
