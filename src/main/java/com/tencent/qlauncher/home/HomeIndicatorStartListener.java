/*
 * At the start of an animation, sets HomeIndicator's hidden flag and invalidates it, so it is
 * drawn hidden while the animation runs. HomeIndicatorEndListener clears the flag at the end.
 */
package com.tencent.qlauncher.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HomeIndicatorStartListener extends AnimatorListenerAdapter {
    final HomeIndicator this$0;

    HomeIndicatorStartListener(HomeIndicator this$0) {
        this.this$0 = this$0;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        this.this$0.hidden = true;
        this.this$0.invalidate();
    }
}
