/*
 * Runs on the worker after stop(): sets playState to 2, then reports and records a play for the
 * first pending egg, which also clears the pending list. With nothing pending, only the state
 * changes.
 */
package com.tencent.qlauncher.easteregg;

import com.tencent.qlauncher.easteregg.data.EggRecord;
import com.tencent.tms.engine.statistics.UserStatAction;

final class EggPlayTask implements Runnable {
    final EasterEggManager manager;

    EggPlayTask(EasterEggManager egg) {
        this.manager = egg;
    }

    public final void run() {
        com.tencent.qlauncher.easteregg.EasterEggManager.playState = 2;
        EggRecord pendingEgg = manager.getPendingEgg();
        if (pendingEgg != null) {
            UserStatAction.reportEvent("QLAUNCHER_WIFI_RECORD_545", String.valueOf(pendingEgg.id));
            manager.recordPlay(pendingEgg);
        }
    }
}
