package com.tencent.qlauncher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the hide animation has run to its end, the ring is hidden and no longer drawn by its
 * layout. A cancelled hide (a new show started) leaves it in place.
 */
final class HideAnimatorListener extends AnimatorListenerAdapter {
    final FolderIconAnimator animator;
    private boolean cancelled;

    HideAnimatorListener(FolderIconAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (cancelled) {
            return;
        }
        animator.visible = false;
        if (animator.cellLayout != null) {
            animator.cellLayout.removeFolderAnimator(animator);
        }
    }
}
