/*
 * Holds one animation plus the callbacks for that item. The constructor used decides which of
 * animation or animator is set, and each setter applies to whichever one is present. Each
 * constructor attaches a dispatch listener that reads the listeners list on every event.
 */
package com.tencent.qlauncher.launch.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Wraps either a view Animation or an Animator.
 */
public final class AnimationItem implements Cloneable {

    /**
     * Target of the view Animation; it stays null for Animator items.
     */
    View view;
    Animation animation;
    Animator animator;
    /**
     * Raw AnimationCallback list, null until the first addListener; the dispatch listeners read it
     * directly.
     */
    ArrayList listeners;

    public AnimationItem(Animator anim) {
        listeners = null;
        view = null;
        animation = null;
        animator = null;

        animator = anim;
        if (animator != null) {
            // Registered once here, so the Animator's start and end reach this item's callbacks.
            animator.addListener(new AnimatorDispatchListener(this));
        }
    }

    public AnimationItem(View animatingView, Animation anim) {
        listeners = null;
        view = null;
        animation = null;
        animator = null;

        view = animatingView;
        animation = anim;
        if (animation != null) {
            // Keeps the final transform after the animation ends, so the view does not snap back.
            animation.setFillAfter(true);
            // Replaces any listener already set on this Animation.
            animation.setAnimationListener(new ViewAnimationListener(this));
        }
    }

    public final void addListener(AnimationCallback l) {
        if (l == null) {
            return;
        }

        if (listeners == null) {
            listeners = new ArrayList();
            listeners.add(l);
        } else {
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    /**
     * Repeat settings reach an Animator only if it is a ValueAnimator; other Animators are left
     * unchanged.
     */
    public final void setRepeatReverse(int n) {
        if (animation != null) {
            animation.setRepeatMode(Animation.RESTART);
        } else if (animator != null) {
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setRepeatMode(ValueAnimator.RESTART);
            }
        }
    }

    /**
     * An item on infinite repeat does not end on its own, so its end callbacks wait for a cancel
     * or clear.
     */
    public final void setRepeatInfinite(int n) {
        if (animation != null) {
            animation.setRepeatCount(Animation.INFINITE);
        } else if (animator != null) {
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setRepeatCount(ValueAnimator.INFINITE);
            }
        }
    }

    public final void setDuration(long time) {
        if (animation != null) {
            animation.setDuration(time);
        } else if (animator != null) {
            animator.setDuration(time);
        }
    }

    public final void setInterpolator(Interpolator value) {
        if (animation != null) {
            animation.setInterpolator(value);
        } else if (animator != null) {
            animator.setInterpolator(value);
        }
    }

    /**
     * Shallow Object.clone: the copy shares view, animation, animator and the listeners list with
     * the original.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
