/*
 * At the end of an animation, clears HomeIndicator's hidden flag and invalidates it, so the next
 * draw shows the indicator again. HomeIndicatorStartListener sets the flag at the start.
 */
package com.tencent.qlauncher.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HomeIndicatorEndListener extends AnimatorListenerAdapter {
    final HomeIndicator this$0;

    HomeIndicatorEndListener(HomeIndicator this$0) {
        this.this$0 = this$0;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        this.this$0.hidden = false;
        this.this$0.invalidate();
    }
}
