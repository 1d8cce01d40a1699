/*
 * Clears DragLayer's animated view when an animation ends, with no runnable and no fade. Android's
 * Animator also calls onAnimationEnd after a cancel, so a cancelled animation clears the view as
 * well.
 */
package com.tencent.qlauncher.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DragLayerAnimResetListener extends AnimatorListenerAdapter {
    final DragLayer this$0;

    DragLayerAnimResetListener(DragLayer this$0) {
        this.this$0 = this$0;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        this.this$0.setAnimatedView(null);
    }
}
