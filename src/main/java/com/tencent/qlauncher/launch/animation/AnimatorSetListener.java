/*
 * Forwards an AnimatorSet's start and end to every AnimationCallback in the player's listener
 * list. A missing list is skipped, and each event goes to all callbacks in list order.
 */
package com.tencent.qlauncher.launch.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

/**
 * Relays the AnimatorSet's start and end to the player's callbacks, in registration order.
 */
final class AnimatorSetListener extends AnimatorListenerAdapter {
    final AnimatorSetPlayer player;

    AnimatorSetListener(AnimatorSetPlayer player) {
        this.player = player;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (player.listeners != null) {
            // A copy is looped over so that a callback which adds or removes listeners during
            // dispatch doesn't disturb the loop.
            for (Object l : new ArrayList(player.listeners)) {
                ((AnimationCallback) l).onAnimationStart();
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (player.listeners != null) {
            for (Object l : new ArrayList(player.listeners)) {
                ((AnimationCallback) l).onAnimationEnd();
            }
        }
    }
}
