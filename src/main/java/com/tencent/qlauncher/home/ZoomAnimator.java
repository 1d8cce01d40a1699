package com.tencent.qlauncher.home;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

/**
 * Runs the workspace zoom from one scale to another; the workspace handler reads the current
 * value each frame (message 100).
 */
final class ZoomAnimator extends ValueAnimator {
    ZoomAnimator() {
        setInterpolator(new DecelerateInterpolator(1.5f));
    }

    final void setScales(float startScale, float finalScale) {
        setFloatValues(startScale, finalScale);
    }
}
