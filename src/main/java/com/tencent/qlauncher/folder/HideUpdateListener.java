package com.tencent.qlauncher.folder;

import android.animation.ValueAnimator;

/**
 * Shrinks the folder ring with the hide animation and redraws the layout that draws it.
 */
final class HideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderIconAnimator animator;

    HideUpdateListener(FolderIconAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        animator.scale = 1.0f - ((Float) animation.getAnimatedValue()).floatValue();
        if (animator.cellLayout != null) {
            animator.cellLayout.invalidate();
        }
    }
}
