/*
 * Animator listener that sets the hotseat INVISIBLE when its animation ends, which Animator also
 * reports after a cancel.
 */
package com.tencent.qlauncher.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the hotseat once its hide animation has ended.
 */
final class HotseatEndListener extends AnimatorListenerAdapter {
    final Hotseat hotseat;

    HotseatEndListener(Hotseat hotseat) {
        this.hotseat = hotseat;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the hotseat's layout space, unlike GONE.
        hotseat.setVisibility(View.INVISIBLE);
    }
}
