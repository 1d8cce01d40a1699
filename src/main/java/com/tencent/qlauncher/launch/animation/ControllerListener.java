/*
 * Bridges a group's events to its AnimationController. On start it sets running and relays to the
 * controller's listeners. On end it clears running, relays, then drops the player and the listener
 * list so the next play builds a fresh group.
 */
package com.tencent.qlauncher.launch.animation;

import java.util.Iterator;

final class ControllerListener implements AnimationCallback {
    final AnimationController owner;

    ControllerListener(AnimationController animationController) {
        owner = animationController;
    }

    @Override
    public final void onAnimationEnd() {
        // Cleared before relaying, so callbacks already see the controller as idle.
        owner.running = false;
        if (owner.listeners != null) {
            for (Iterator iterator = owner.listeners.iterator(); iterator.hasNext(); ((AnimationCallback) iterator.next()).onAnimationEnd())
            ;
        }
        owner.player = null;
        owner.listeners = null;
    }

    @Override
    public final void onAnimationStart() {
        owner.running = true;
        if (owner.listeners != null) {
            for (Iterator iterator = owner.listeners.iterator(); iterator.hasNext(); ((AnimationCallback) iterator.next()).onAnimationStart())
            ;
        }
    }
}
