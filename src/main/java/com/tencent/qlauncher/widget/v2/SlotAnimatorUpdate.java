package com.tencent.qlauncher.widget.v2;

import android.animation.ValueAnimator;

import com.tencent.qlauncher.home.SlotPosition;

/**
 * Moves the single drawn item of the folder icon from the full icon (at the start offset, scale
 * 1) into the first preview slot, and redraws.
 */
final class SlotAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    final LauncherFolderView view;
    final float startX;
    final SlotPosition slot;
    final float startY;

    SlotAnimatorUpdate(LauncherFolderView view, float startX, SlotPosition slot, float startY) {
        this.view = view;
        this.startX = startX;
        this.slot = slot;
        this.startY = startY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float t = ((Float) animation.getAnimatedValue()).floatValue();
        if (slot != null) {
            view.dragPoint.x = startX + (slot.x - startX) * t;
            view.dragPoint.y = startY + (slot.y - startY) * t;
            view.dragPoint.scale = 1.0f + (slot.scale - 1.0f) * t;
        }
        view.invalidate();
    }
}
