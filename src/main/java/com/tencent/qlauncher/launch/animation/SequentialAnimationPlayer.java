/*
 * Runs view-Animation items in ordered steps stored in a SparseArray. play opens a new step and
 * playTogether adds to the current one. playGroup starts step playIndex by merging each view's
 * items into one AnimationSet and starting it under one GroupAnimationListener. playIndex,
 * playGroup, dispatchStart and dispatchEnd are package-visible; cancelled makes playGroup return
 * and silences both dispatch methods.
 */
package com.tencent.qlauncher.launch.animation;

import android.util.SparseArray;
import android.view.View;
import android.view.animation.AnimationSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SequentialAnimationPlayer implements AnimationPlayer {
    /**
     * Maps each step index to a List of AnimationItem; the keys run from 0 to addIndex with no
     * gaps.
     */
    private SparseArray groups;
    /**
     * Index of the step being filled; it stays 0 until step 0 holds an item.
     */
    int addIndex;
    int playIndex;
    private ArrayList listeners;
    private long startDelay;
    private boolean cancelled;

    public SequentialAnimationPlayer() {
        groups = new SparseArray();
        addIndex = 0;
        playIndex = 0;
        listeners = null;
        startDelay = 0L;
        cancelled = false;
    }

    @Override
    public final AnimationPlayer play(AnimationItem anim) {
        if (anim == null) {
            return this;
        }
        List list;
        // The first play fills step 0 in place and each later play moves on. For example, play(a),
        // playTogether(b), play(c) gives step 0 = [a, b] and step 1 = [c].
        if (groups.get(addIndex) != null) {
            addIndex++;
        }
        list = new ArrayList();
        list.add(anim);
        groups.put(addIndex, list);
        return this;
    }

    @Override
    public final AnimationPlayer playTogether(AnimationItem anim) {
        List list;
        // If no step exists yet, playTogether behaves like play.
        list = (List) groups.get(addIndex);
        if (list == null) {
            return play(anim);
        }
        list.add(anim);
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
        // Resets to the first step, so a restart replays every step from the beginning.
        cancelled = false;
        playIndex = 0;
        playGroup();
    }

    @Override
    public final void cancel() {        
        // Set before clearing, so dispatchStart and dispatchEnd stay silent from here on;
        // listeners instead get one end call below.
        cancelled = true;
        // Only the current step is cleared; later steps never start because playGroup checks
        // cancelled.
        List list = (List)groups.get(playIndex);
        if (list == null) {
            return;
        } else {
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                AnimationItem animationItem = (AnimationItem) iterator.next();
                animationItem.view.clearAnimation();
            }
            if (listeners != null)
                for (Iterator iterator1 = listeners.iterator(); iterator1.hasNext(); ((AnimationCallback) iterator1.next()).onAnimationEnd()) {
                }
        }
        return;

    }

    final void playGroup() {
        if (cancelled) {
            return;
        }

        // Only the first step honours startDelay; later steps start without an offset.
        if (playIndex > 0) {
            startDelay = 0L;
        }

        List list = (List)groups.get(playIndex);
        // Once playIndex passes the last step, nothing more starts.
        if (list == null)
            return;

        // Animations on the same view are merged into one set so they run together
        Map map = new HashMap();
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            AnimationItem item = (AnimationItem) iterator.next();
            AnimationSet animationSet = null;

            // Items on the same view share one AnimationSet(false), so each child keeps its own
            // interpolator. For example, a fade and a rotate on one view become one set of two.
            if (map.containsKey(item.view))
                animationSet = (AnimationSet) map.get(item.view);
            if (animationSet != null) {
                animationSet.addAnimation(((AnimationItem) (item)).animation);
            } else {
                animationSet = new AnimationSet(false);
                animationSet.addAnimation(((AnimationItem) (item)).animation);
                map.put(item.view, animationSet);
            }
        }

        // Sized by map.size(), the number of views, which is how many sets this step starts.
        GroupAnimationListener listener = new GroupAnimationListener(this, map.size());
        for (Iterator iterator1 = map.keySet().iterator(); iterator1.hasNext();) {
            View view = (View) iterator1.next();
            AnimationSet animationSet = (AnimationSet) map.get(view);
            animationSet.setAnimationListener(listener);    
            if (startDelay > 0L)
                animationSet.setStartOffset(startDelay);
            view.startAnimation(animationSet);
        }
    }

    /**
     * Relays a start to every registered callback unless the player was cancelled or no callbacks
     * are registered.
     */
    final void dispatchStart()
    {
        if (!cancelled && listeners != null)
            for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ((AnimationCallback) iterator.next()).onAnimationStart())
                ;
    }

    /**
     * Same as dispatchStart, but relays the end event.
     */
    final void dispatchEnd()
    {
        if (!cancelled && listeners != null)
            for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ((AnimationCallback) iterator.next()).onAnimationEnd())
                ;
    }

}
