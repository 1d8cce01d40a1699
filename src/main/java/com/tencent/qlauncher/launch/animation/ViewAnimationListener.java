/*
 * Relays a view Animation's start and end to its AnimationItem's callbacks, in list order; repeats
 * are ignored. The AnimationItem constructor installs it as the Animation's only listener.
 */
package com.tencent.qlauncher.launch.animation;

import android.view.animation.Animation;

import java.util.Iterator;

final class ViewAnimationListener implements Animation.AnimationListener {
    final AnimationItem owner;

    ViewAnimationListener(AnimationItem animationItem) {
        owner = animationItem;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (owner.listeners != null) {
            // The loop body is empty; callbacks are invoked in the for's update clause.
            for (Iterator iterator = owner.listeners.iterator(); iterator.hasNext(); ((AnimationCallback) iterator.next()).onAnimationEnd())
            ;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (owner.listeners != null) {
            for (Iterator iterator = owner.listeners.iterator(); iterator.hasNext(); ((AnimationCallback) iterator.next()).onAnimationStart())
            ;
        }
    }
}
