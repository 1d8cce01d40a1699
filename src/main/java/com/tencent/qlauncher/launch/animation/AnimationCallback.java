package com.tencent.qlauncher.launch.animation;

/**
 * Told when an animation (an item, a group or a whole player) starts and ends.
 */
public interface AnimationCallback {
    void onAnimationStart();

    void onAnimationEnd();
}
