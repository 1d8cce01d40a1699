package com.tencent.qlauncher.folder;

import android.animation.ValueAnimator;

/**
 * Grows the folder ring with the show animation and redraws the layout that draws it.
 */
final class ShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderIconAnimator animator;

    ShowUpdateListener(FolderIconAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        animator.scale = ((Float) animation.getAnimatedValue()).floatValue();
        if (animator.cellLayout != null) {
            animator.cellLayout.invalidate();
        }
    }
}
