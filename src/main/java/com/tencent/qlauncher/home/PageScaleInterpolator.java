package com.tencent.qlauncher.home;

import android.animation.TimeInterpolator;

/**
 * Perspective-like easing for page transitions: z / (z + t) normalised to 0..1, with focal
 * length z. Small values rise fast, large ones close to linear.
 */
final class PageScaleInterpolator implements TimeInterpolator {
    private final float focalLength;

    PageScaleInterpolator(float focalLength) {
        this.focalLength = focalLength;
    }

    @Override
    public final float getInterpolation(float input) {
        return (1.0f - focalLength / (focalLength + input)) / (1.0f - focalLength / (focalLength + 1.0f));
    }
}
