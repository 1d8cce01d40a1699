package com.tencent.qlauncher.home;

import android.os.SystemClock;

/**
 * Eases the wallpaper's horizontal offset toward the target set by the workspace scroll, a
 * fraction of the remaining distance per frame time, so the wallpaper trails the pages. The
 * vertical offset stays centred.
 */
final class WallpaperOffsetInterpolator {
    private static final float UPDATE_RATE = 0.02f;

    final Workspace workspace;
    private float finalX;
    private float currX;
    private final float currY = 0.5f;
    private long lastUpdateTime;

    WallpaperOffsetInterpolator(Workspace workspace) {
        this.workspace = workspace;
    }

    final void setFinalX(float x) {
        finalX = Math.max(0f, Math.min(1f, x));
    }

    final void jumpToFinal() {
        currX = finalX;
        lastUpdateTime = SystemClock.uptimeMillis();
    }

    /**
     * Moves currX toward finalX for the time since the last call; true when it moved.
     */
    final boolean computeScrollOffset() {
        if (Float.compare(currX, finalX) == 0) {
            lastUpdateTime = SystemClock.uptimeMillis();
            return false;
        }
        long now = SystemClock.uptimeMillis();
        long elapsed = lastUpdateTime == 0 ? 16 : Math.max(1, now - lastUpdateTime);
        lastUpdateTime = now;
        float fraction = Math.min(1f, elapsed * UPDATE_RATE * 3f);
        float next = currX + (finalX - currX) * fraction;
        if (Math.abs(finalX - next) < 0.0001f) {
            next = finalX;
        }
        currX = next;
        return true;
    }

    final float getCurrX() {
        return currX;
    }

    final float getCurrY() {
        return currY;
    }
}
