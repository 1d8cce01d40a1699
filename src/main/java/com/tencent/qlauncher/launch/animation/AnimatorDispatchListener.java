/*
 * Relays an Animator's start and end to the owning AnimationItem's callbacks, in list order;
 * cancel and repeat are not relayed. The list is read at each event, so callbacks added after
 * construction are still reached.
 */
package com.tencent.qlauncher.launch.animation;

import android.animation.Animator;

import java.util.Iterator;

final class AnimatorDispatchListener implements Animator.AnimatorListener {
    final AnimationItem owner;

    AnimatorDispatchListener(AnimationItem animationItem) {
        owner = animationItem;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (owner.listeners != null) {
            // The loop body is empty; each callback is invoked in the for's update clause.
            for (Iterator iterator = owner.listeners.iterator(); iterator.hasNext(); ((AnimationCallback) iterator.next()).onAnimationEnd())
            ;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (owner.listeners != null) {
            for (Iterator iterator = owner.listeners.iterator(); iterator.hasNext(); ((AnimationCallback) iterator.next()).onAnimationStart())
            ;
        }
    }
}
