/*
 * Common contract for both players: queue items with play and playTogether, register callbacks,
 * then start or cancel.
 */
package com.tencent.qlauncher.launch.animation;

public interface AnimationPlayer {
    void addListener(AnimationCallback l);

    void start();

    void cancel();

    AnimationPlayer play(AnimationItem anim);

    AnimationPlayer playTogether(AnimationItem anim);

}
