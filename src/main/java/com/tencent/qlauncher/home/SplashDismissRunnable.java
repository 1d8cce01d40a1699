package com.tencent.qlauncher.home;

/**
 * Closes the splash dialog once its content is ready (otherwise the close waits for it).
 */
final class SplashDismissRunnable implements Runnable {
    final SplashWiczardDialog dialog;

    SplashDismissRunnable(SplashWiczardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismissWhenReady();
    }
}
