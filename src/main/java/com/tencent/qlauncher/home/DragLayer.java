package com.tencent.qlauncher.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.tencent.qlauncher.drag.DragController;
import com.tencent.qlauncher.drag.DragView;

import java.util.List;

/**
 * The top layer of the home screen. It hands touch and key events to the drag controller while a
 * drag runs, holds the drag image, maps views to its own coordinates and runs the drop
 * animations: one animated view at a time, moved from one rect to another while it scales and
 * fades.
 */
public class DragLayer extends FrameLayout {
    private DragController dragController;
    View animatedView;
    float animatedViewAlpha = 1f;
    private float animatedViewScale = 1f;
    final int[] animatedViewLocation = new int[2];
    private ValueAnimator dropAnimator;
    private ValueAnimator fadeAnimator;
    private final int[] tmpXY = new int[2];

    public DragLayer(Context context) {
        this(context, null);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMotionEventSplittingEnabled(false);
    }

    public final void setDragController(DragController controller) {
        dragController = controller;
        controller.setDragLayer(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return (dragController != null && dragController.dispatchKeyEvent(event)) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragController != null && dragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragController != null && dragController.onTouchEvent(ev);
    }

    /**
     * Position of the view's top-left corner in this layer, following its parents' offsets,
     * scrolls and scales. Returns the view's total scale.
     */
    public final float getLocationInDragLayer(View descendant, int[] loc) {
        float[] pt = new float[] {0f, 0f};
        float scale = 1f;
        View v = descendant;
        while (v != null && v != this) {
            pt[0] = pt[0] * v.getScaleX() + v.getLeft() + v.getTranslationX();
            pt[1] = pt[1] * v.getScaleY() + v.getTop() + v.getTranslationY();
            scale *= v.getScaleX();
            ViewParent parent = v.getParent();
            if (!(parent instanceof View)) {
                break;
            }
            v = (View) parent;
            pt[0] -= v.getScrollX();
            pt[1] -= v.getScrollY();
        }
        loc[0] = Math.round(pt[0]);
        loc[1] = Math.round(pt[1]);
        return scale;
    }

    public final void getLocationInWindow(View descendant, int[] loc) {
        getLocationInDragLayer(descendant, loc);
    }

    /**
     * The view's rect in this layer, scaled as it is shown. Returns the scale.
     */
    public final float getDescendantRect(View descendant, Rect r) {
        float scale = getLocationInDragLayer(descendant, tmpXY);
        r.set(tmpXY[0], tmpXY[1], tmpXY[0] + (int) (descendant.getMeasuredWidth() * scale),
                tmpXY[1] + (int) (descendant.getMeasuredHeight() * scale));
        return scale;
    }

    public final void getViewRectInLayer(View descendant, Rect r) {
        getDescendantRect(descendant, r);
    }

    /**
     * The view that is being animated; a drag image that stops being the animated view is taken
     * out of the layer.
     */
    final void setAnimatedView(View view) {
        View old = animatedView;
        animatedView = view;
        animatedViewAlpha = 1f;
        animatedViewScale = 1f;
        if (old instanceof DragView && old != view) {
            ((DragView) old).setAnimating(false);
            ((DragView) old).remove();
        }
        invalidate();
    }

    /**
     * Fades the animated view out, then clears it.
     */
    final void fadeOutAnimatedView() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        if (animatedView == null) {
            return;
        }
        fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeAnimator.setDuration(150L);
        fadeAnimator.addUpdateListener(new DragLayerAnimUpdateListener(this));
        fadeAnimator.addListener(new DragLayerAnimResetListener(this));
        fadeAnimator.start();
    }

    public final void clearAnimatedView() {
        if (dropAnimator != null) {
            dropAnimator.cancel();
        }
        setAnimatedView(null);
    }

    /**
     * Moves the view from one rect of this layer to another over duration ms, its alpha going
     * from 1 to finalAlpha and its scale from the from-rect's to finalScale. onComplete (may be
     * null) runs at the end; then the view fades out when deferred, or is cleared at once.
     */
    public final void animateView(final View view, final Rect from, final Rect to, final float finalAlpha,
            final float finalScale, int duration, final Interpolator motionInterpolator,
            final Interpolator alphaInterpolator, Runnable onComplete, boolean deferred) {
        if (dropAnimator != null) {
            dropAnimator.cancel();
        }
        setAnimatedView(view);
        if (view instanceof DragView) {
            ((DragView) view).setAnimating(true);
        }
        final int width = Math.max(1, view.getMeasuredWidth());
        final float startScale = from.width() / (float) width;
        dropAnimator = ValueAnimator.ofFloat(0f, 1f);
        dropAnimator.setDuration(duration);
        dropAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = animation.getAnimatedFraction();
                float m = motionInterpolator != null ? motionInterpolator.getInterpolation(t) : t;
                float a = alphaInterpolator != null ? alphaInterpolator.getInterpolation(t) : t;
                animatedViewLocation[0] = (int) (from.left + (to.left - from.left) * m);
                animatedViewLocation[1] = (int) (from.top + (to.top - from.top) * m);
                animatedViewScale = startScale + (finalScale - startScale) * m;
                animatedViewAlpha = 1f + (finalAlpha - 1f) * a;
                if (view instanceof DragView && view.getParent() == DragLayer.this) {
                    view.setPivotX(0f);
                    view.setPivotY(0f);
                    view.setTranslationX(animatedViewLocation[0]);
                    view.setTranslationY(animatedViewLocation[1]);
                    view.setScaleX(animatedViewScale);
                    view.setScaleY(animatedViewScale);
                    view.setAlpha(animatedViewAlpha);
                }
                invalidate();
            }
        });
        dropAnimator.addListener(new DragLayerAnimEndListener(this, onComplete, deferred));
        dropAnimator.start();
    }

    /**
     * Moves the drag image onto the child's place (plus the offsets inside the cell) while the
     * child stays hidden, then shows the child.
     */
    public final void animateViewIntoPosition(DragView dragView, final View child, final Runnable onComplete,
            int offsetX, int offsetY) {
        Rect from = new Rect();
        getDescendantRect(dragView, from);
        Rect to = new Rect();
        float scale = getDescendantRect(child, to);
        to.offset(offsetX, offsetY);
        child.setVisibility(INVISIBLE);
        animateView(dragView, from, to, 1f, scale, 300, null, null, new Runnable() {
            @Override
            public void run() {
                child.setVisibility(VISIBLE);
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }, false);
    }

    public final void animateViewDrop(DragView dragView, View child, Runnable onComplete, int offsetX, int offsetY) {
        animateViewIntoPosition(dragView, child, onComplete, offsetX, offsetY);
    }

    /**
     * Moves the drag image onto the first target while all targets stay hidden, then shows them.
     */
    public final void animateViewsIntoPosition(DragView dragView, final List targets, int duration, final Runnable onComplete) {
        if (targets == null || targets.isEmpty()) {
            dragView.setAnimating(false);
            dragView.remove();
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }
        for (Object o : targets) {
            ((View) o).setVisibility(INVISIBLE);
        }
        Rect from = new Rect();
        getDescendantRect(dragView, from);
        Rect to = new Rect();
        float scale = getDescendantRect((View) targets.get(0), to);
        animateView(dragView, from, to, 1f, scale, duration, null, null, new Runnable() {
            @Override
            public void run() {
                for (Object o : targets) {
                    ((View) o).setVisibility(VISIBLE);
                }
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }, false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View v = animatedView;
        if (v != null && v.getParent() != this) {
            int save = canvas.save();
            canvas.translate(animatedViewLocation[0], animatedViewLocation[1]);
            canvas.scale(animatedViewScale, animatedViewScale);
            canvas.saveLayerAlpha(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight(),
                    (int) (255 * Math.max(0f, Math.min(1f, animatedViewAlpha))));
            v.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
