/*
 * Reacts only when the dialog's fade-out ends, by posting the dialog's dismiss runnable to its
 * handler. Start, repeat and any other animation's end are ignored.
 */
package com.tencent.qlauncher.home;

import android.view.animation.Animation;

/**
 * When the splash's fade-out has ended, the dialog is closed.
 */
final class SplashAnimationListener implements Animation.AnimationListener {
    final SplashWiczardDialog dialog;

    SplashAnimationListener(SplashWiczardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (animation == dialog.fadeOutAnimation) {
            dialog.handler.post(dialog.dismissRunnable);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
