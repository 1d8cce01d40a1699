/*
 * Plays Animator items through a single AnimatorSet. play anchors a new Builder on the item's
 * animator, and playTogether ties further animators to that anchor with with(). start attaches the
 * internal set listener and starts the set. Items without an Animator are skipped.
 */
package com.tencent.qlauncher.launch.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;

public final class AnimatorSetPlayer implements AnimationPlayer {
    private AnimatorSet set;
    private AnimatorSet.Builder builder;
    ArrayList listeners;
    /**
     * An AnimatorSetListener built with this player; it is attached to the set at start.
     */
    private Animator.AnimatorListener listener;
    private long startDelay;

    public AnimatorSetPlayer() {
        set = null;
        builder = null;
        listeners = null;
        listener = new AnimatorSetListener(this);
        startDelay = 0L;
    }

	@Override
    public final AnimationPlayer play(AnimationItem anim) {
		if (anim == null) {
			return this;
		}
		if (anim.animator != null) {
			if (set == null) {
				set = new AnimatorSet();
			}
			// Each play call opens a new anchor with no ordering to earlier anchors, so
			// AnimatorSet starts separately played animators together.
			builder = set.play(anim.animator);
		}
		return this;
    }

    @Override
    public final AnimationPlayer playTogether(AnimationItem anim) {
        if (anim == null) {
            return this;
        }
        if (anim.animator != null) {
            // Before any play call, the first playTogether acts as play.
            if (builder == null) {
                return play(anim);
            } else {
                builder.with(anim.animator);
            }
        }
        return this;
    }

    @Override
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

    @Override
    public final void start() {
        if (set != null) {
            // Removing before adding keeps exactly one copy of the listener when start is called
            // again.
            set.removeListener(listener);
            set.addListener(listener);
            if (startDelay > 0L) {
                set.setStartDelay(startDelay);
            } 
            set.start();
        }
    }

    @Override
    public final void cancel() {
        if (set != null) {
            set.cancel();
        }
        return;
    }

}
