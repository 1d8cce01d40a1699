/*
 * Builds and runs a one-shot batch of animations. play and playTogether queue items into an
 * AnimationGroup, whose player type is fixed by the first item. start attaches a
 * ControllerListener, which sets running on start, relays callbacks to the listeners here, and on
 * end clears player and listeners so the controller can take a new batch. While running, queueing,
 * adding listeners and starting again are ignored. The static factories build 300 ms items, either
 * as view animations or as property animators depending on RemoteConfig.useViewAnimation.
 */
package com.tencent.qlauncher.launch.animation;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.tencent.tms.remote.config.RemoteConfig;

import java.util.ArrayList;

public final class AnimationController {
    private final long duration = 300L;
    /**
     * Set and cleared only by ControllerListener, which is why it is package-visible.
     */
    boolean running;
    /**
     * Raw list of AnimationCallback; it is nulled after each batch ends.
     */
    ArrayList listeners;
    AnimationGroup player;
    private AnimationCallback stateListener;

    public AnimationController() {
        running = false;
        listeners = null;
        player = null;
        stateListener = new ControllerListener(this);
    }

	/**
	 * Each call replaces the whole player, dropping anything queued before. An item with a view
	 * Animation gets the sequential player; otherwise the AnimatorSet player is used. item must
	 * not be null.
	 */
	public final AnimationController play(AnimationItem item) {
		if (!running) {
			if (item.animation != null) {
				player = new AnimationGroup(true);
			} else {
				player = new AnimationGroup(false);
			}
			player.play(item);
		}
		return this;
	}

    public final AnimationController playTogether(AnimationItem anim) {
        if (running) {
            return this;
        }

        // With nothing queued yet, the first item starts a new group.
        if (player == null) {
            return play(anim);
        }

        player.playTogether(anim);

        return this;
    }

    public final void addListener(AnimationCallback l) {
        if (l == null) {
            return;
        }

        // Listeners added mid-run are refused, since the list is cleared when the batch ends.
        if (running) {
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

    public final void start() {
        if (player == null) {
            return;
        }

        if (running) {
            return;
        }

        // The group player deduplicates listeners with contains, so stateListener is registered
        // only once.
        player.addListener(stateListener);
        player.start();
    }

    public final void cancel() {
        if (player == null) {
            return;
        }

        // cancel acts only after ControllerListener has seen the start event.
        if (!running) {
            return;
        }

        player.cancel();
    }

    /**
     * In view-animation mode this returns a TranslateAnimation on Y with zero X movement.
     * Otherwise it returns a translationY ObjectAnimator, or null when fromY equals toY; for
     * example, 0 to 0 yields null.
     */
    public final static AnimationItem createTranslation(View view, float fromX, float toX, float fromY, float toY) {
        if (view == null) return null;
        AnimationItem item = null;

        if (RemoteConfig.useViewAnimation)
        {
            TranslateAnimation ta = new TranslateAnimation(0, 0, fromY, toY);
            ta.setDuration(300);
            item = new AnimationItem(view, ta);
            return item;
        }
        else {
            if (fromY != toY) {
                ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
                animY.setDuration(300);
                item = new AnimationItem(animY);
            }
        }

        return item;
    }

    /**
     * Fades alpha from fromX to toX over 300 ms, so 1f to 0f fades the view out. It returns null
     * only for a null view.
     */
    public final static AnimationItem createFade(View vg, float fromX, float toX) {
        if (vg == null)
            return null;

        AnimationItem item = null;
        if (RemoteConfig.useViewAnimation)
        {
            AlphaAnimation a1 = new AlphaAnimation(fromX, toX);
            a1.setDuration(300);

            item = new AnimationItem(vg, a1);
        }
        else {
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(vg, "alpha", fromX, toX);
            fadeAnim.setDuration(300);

            item = new AnimationItem(fadeAnim);
        }
        return item;
    }

    /**
     * Always produces one full turn from 0 to 360 degrees. The view-animation form pivots at the
     * view's centre (RELATIVE_TO_SELF 0.5).
     */
    public final static AnimationItem createRotate(View view, float fromY, float toY) {

        if (view == null) return null;
        AnimationItem item = null;
        if (RemoteConfig.useViewAnimation)
        {
            RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            item = new AnimationItem(view, animation);
        }
        else {
            ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
            rotateAnim.setDuration(300);
            item = new AnimationItem(rotateAnim);
        }
        return item;
    }
}
