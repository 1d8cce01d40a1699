package com.tencent.qlauncher.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Makes the header bar visible as it starts sliding in.
 */
final class HeaderShowListener extends AnimatorListenerAdapter {
    final LauncherHeaderBar bar;

    HeaderShowListener(LauncherHeaderBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        bar.setVisibility(View.VISIBLE);
    }
}
