package com.tencent.qlauncher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Makes the folder ring visible when its show animation starts.
 */
final class ShowAnimatorListener extends AnimatorListenerAdapter {
    final FolderIconAnimator animator;

    ShowAnimatorListener(FolderIconAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        animator.visible = true;
    }
}
