/*
 * When a DragLayer animation ends, runs an optional completion runnable and then cleans up the
 * animated view. A deferred animation fades the view out, and any other drops it at once with
 * setAnimatedView(null).
 */
package com.tencent.qlauncher.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DragLayerAnimEndListener extends AnimatorListenerAdapter {
    final DragLayer this$0;
    final Runnable onCompleteRunnable;
    final boolean isDeferred;

    DragLayerAnimEndListener(DragLayer this$0, Runnable onCompleteRunnable, boolean isDeferred) {
        this.this$0 = this$0;
        this.onCompleteRunnable = onCompleteRunnable;
        this.isDeferred = isDeferred;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        // The runnable may be null. It runs before the cleanup, so it still finds the animated
        // view set on the DragLayer.
        if (this.onCompleteRunnable != null) {
            this.onCompleteRunnable.run();
        }
        if (this.isDeferred) {
            this.this$0.fadeOutAnimatedView();
        } else {
            this.this$0.setAnimatedView(null);
        }
    }
}
