package com.tencent.qlauncher.easteregg;

import com.tencent.qlauncher.easteregg.inf.IEasterEggCallback;

import qrom.component.log.QRomLog;

/**
 * Hears the playing egg: when it ends, the manager stops it, which records the play.
 */
final class EggPlayCallback implements IEasterEggCallback {
    final EasterEggManager manager;

    EggPlayCallback(EasterEggManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEggStart() {
        QRomLog.d(EasterEggManager.TAG, "egg started");
    }

    @Override
    public void onEggFinish() {
        manager.stop();
    }
}
