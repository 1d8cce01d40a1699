/*
 * On each animation frame, sets DragLayer's animatedViewAlpha from the animator's value and
 * redraws only the rectangle the animated view covers.
 */
package com.tencent.qlauncher.home;

import android.animation.ValueAnimator;

final class DragLayerAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DragLayer this$0;

    DragLayerAnimUpdateListener(DragLayer this$0) {
        this.this$0 = this$0;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        float outlineAlpha = ((Float) animation.getAnimatedValue()).floatValue();
        // The alpha is the complement of the animated Float: a value of 0.25 gives 0.75. An
        // animator that does not yield a Float fails the cast here.
        this.this$0.animatedViewAlpha = 1.0f - outlineAlpha;
        int width = this.this$0.animatedView.getMeasuredWidth();
        int height = this.this$0.animatedView.getMeasuredHeight();
        // The dirty rectangle is the stored location plus the measured size. For example, location
        // (100, 200) with a 50x60 view gives (100, 200, 150, 260).
        this.this$0.invalidate(this.this$0.animatedViewLocation[0], this.this$0.animatedViewLocation[1], this.this$0.animatedViewLocation[0] + width, this.this$0.animatedViewLocation[1] + height);
    }
}
