/*
 * Animator listener that sets the hotseat VISIBLE when its animation starts, so the show animation
 * is seen from its first frame.
 */
package com.tencent.qlauncher.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Makes the hotseat visible as its show animation starts.
 */
final class HotseatStartListener extends AnimatorListenerAdapter {
    final Hotseat hotseat;

    HotseatStartListener(Hotseat hotseat) {
        this.hotseat = hotseat;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Called before the first animated frame is drawn.
        hotseat.setVisibility(View.VISIBLE);
    }
}
