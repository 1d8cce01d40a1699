package com.tencent.qlauncher.widget.v2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * While the open animation runs, the folder icon draws only the moving item; afterwards the full
 * preview again.
 */
final class SlotAnimatorListener extends AnimatorListenerAdapter {
    final LauncherFolderView view;

    SlotAnimatorListener(LauncherFolderView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        view.singleIcon = true;
        view.invalidate();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.singleIcon = false;
        view.invalidate();
    }
}
