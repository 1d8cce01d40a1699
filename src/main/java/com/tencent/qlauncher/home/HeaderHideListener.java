package com.tencent.qlauncher.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the header bar once it has slid out; a hide cut short by a new show leaves it visible.
 */
final class HeaderHideListener extends AnimatorListenerAdapter {
    final LauncherHeaderBar bar;
    private boolean cancelled;

    HeaderHideListener(LauncherHeaderBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            bar.setVisibility(View.INVISIBLE);
        }
    }
}
