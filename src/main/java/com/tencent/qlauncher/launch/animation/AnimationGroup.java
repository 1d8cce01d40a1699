/*
 * Picks an AnimationPlayer at construction, SequentialAnimationPlayer when isSeq is true and
 * AnimatorSetPlayer otherwise, and forwards every call to it unchanged. Methods return this so
 * calls can be chained.
 */
package com.tencent.qlauncher.launch.animation;

public final class AnimationGroup {
    private AnimationPlayer player;

    public AnimationGroup(boolean isSeq) {
        if (isSeq) {
            player = new SequentialAnimationPlayer();
        } else {
            player = new AnimatorSetPlayer();
        }
    }

    public final AnimationGroup play(AnimationItem anim) {
        player.play(anim);

        return this;
    }

    public final AnimationGroup playTogether(AnimationItem anim) {
        player.playTogether(anim);

        return this;
    }

    public final void addListener(AnimationCallback l) {
        player.addListener(l);
    }

    public final void start() {
        player.start();
    }

    public final void cancel() {
        player.cancel();
    }

}
