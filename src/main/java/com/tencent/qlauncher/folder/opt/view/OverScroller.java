/*
 * Animates scroll positions through two ScrollAxis objects, but every entry point starts the X
 * axis at zero, so only vertical movement is driven. startScroll sets time-based mode 0, where
 * computeScrollOffset eases progress with a viscous-fluid curve or a supplied interpolator. fling
 * and springBack set mode 1, where the axes advance themselves. Callers poll computeScrollOffset
 * once per frame and read getCurrY until it returns false.
 */
package com.tencent.qlauncher.folder.opt.view;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class OverScroller {
    private static float viscousFluidScale;
    private static float viscousFluidNormalize;

    private final ScrollAxis scrollerX;
    private final ScrollAxis scrollerY;
    private final boolean flywheel;
    // 0: plain scroll, 1: fling or spring back
    private int mode = 0;

    private Interpolator interpolator = null;

    public OverScroller(Context context) {
        this(context, (Interpolator) null);
    }

    private OverScroller(Context context, Interpolator interpolator) {
        this(context, null, true);
    }

    private OverScroller(Context context, Interpolator interpolator, boolean flywheel) {
        this.flywheel = true;
        this.scrollerX = new ScrollAxis(context);
        this.scrollerY = new ScrollAxis(context);
        // The normalize factor must be 1 before viscousFluid(1) runs, because the function
        // multiplies by it. Dividing by that result then makes the curve end at exactly 1 (about 1
        // / 0.99942).
        viscousFluidScale = 8.0F;
        viscousFluidNormalize = 1.0F;
        viscousFluidNormalize = 1.0F / viscousFluid(1.0F);
    }

    public final boolean isFinished() {
        return this.scrollerX.finished && this.scrollerY.finished;
    }

    public final void forceFinished(boolean finished) {
        this.scrollerX.finished = this.scrollerY.finished = true;
    }

    public final int getCurrY() {
        return this.scrollerY.currentPos;
    }

    /**
     * On the frame where the time runs out, both axes are finished and the method still returns
     * true. It returns false only on the next call.
     */
    public final boolean computeScrollOffset() {
        float progress;
        if (isFinished()) {
            return false;
        }
        switch (this.mode) {
            case 0:
                long elapsed = AnimationUtils.currentAnimationTimeMillis();
                elapsed -= this.scrollerX.startTime;
                if (elapsed >= ((long) this.scrollerX.duration)) {
                    abortAnimation();
                    break;
                }
                // Progress is measured against the X axis duration, which startScroll gives the
                // same value as Y. For example, 150 ms into a 300 ms scroll gives 0.5 before
                // easing.
                progress = ((float) elapsed) / ((float) this.scrollerX.duration);
                if (this.interpolator == null) {
                    progress = viscousFluid(progress);
                } else {
                    progress = this.interpolator.getInterpolation(progress);
                }
                this.scrollerX.update(progress);
                this.scrollerY.update(progress);
                break;
            case 1:
                boolean finished;
                // In mode 1, an axis that is still running but is neither at an edge nor
                // overscrolled is finished on this frame.
                if (!this.scrollerX.finished && !this.scrollerX.isAtEdge() && !this.scrollerX.isOverScrolled()) {
                    this.scrollerX.finish();
                }
                if (!this.scrollerY.finished && !this.scrollerY.isAtEdge() && !this.scrollerY.isOverScrolled()) {
                    finished = false;
                } else {
                    finished = true;
                }
                if (finished) {
                    break;
                }
                this.scrollerY.finish();
                break;
        }
        return true;
    }

    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        this.mode = 0;
        this.scrollerX.start(0, 0, duration);
        this.scrollerY.start(startY, dy, duration);
    }

    public final boolean springBack(int startX, int startY, int minX, int maxX, int minY, int maxY) {
        boolean z = false;
        this.mode = 1;
        boolean springBack = this.scrollerX.springBack(0, 0, 0);
        // Returns true if either axis starts a spring back; X always gets an empty range of 0 to
        // 0.
        boolean springBack2 = this.scrollerY.springBack(startY, minY, maxY);
        if (springBack || springBack2) {
            z = true;
        }
        return z;
    }

    public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
            int minY, int maxY, int overX, int overY) {
        // While a previous fling is still running, a new Y velocity with the same sign adds to the
        // current one, provided the X velocity is zero. For example, 1200 plus 800 gives 2000.
        if (this.flywheel && !isFinished()) {
            float oldVelocityX = this.scrollerX.currentVelocity;
            float oldVelocityY = this.scrollerY.currentVelocity;
            if (Math.signum(0.0F) == Math.signum(oldVelocityX)
                    && Math.signum((float) velocityY) == Math.signum(oldVelocityY)) {
                velocityY = (int) (((float) velocityY) + oldVelocityY);
                velocityX = (int) (oldVelocityX + 0.0F);
            }
        }
        this.mode = 1;
        this.scrollerX.fling(0, velocityX, 0, 0, 0);
        this.scrollerY.fling(startY, velocityY, 0, maxY, overY);
    }

    public final void abortAnimation() {
        this.scrollerX.finish();
        this.scrollerY.finish();
    }

    /**
     * Two branches that meet at scaled x = 1, where both give e^-1 (about 0.3679). Below that
     * point the curve rises slowly; above it, it approaches 1 exponentially. The input is first
     * multiplied by 8.
     */
    private static float viscousFluid(float x) {
        x *= viscousFluidScale;
        if (x < 1.0F) {
            return (x - (1.0F - ((float) Math.exp((double) (-x))))) * viscousFluidNormalize;
        }
        return (((1.0F - ((float) Math.exp((double) (1.0F - x)))) * 0.63212055F) + 0.36787945F)
                * viscousFluidNormalize;
    }
}
