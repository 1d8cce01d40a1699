package com.tencent.qlauncher.launch.animation;

import android.view.animation.Animation;

/**
 * Shared by the animation sets of one group. The first start of the first group tells the
 * player's callbacks the chain started; when every set of the group has ended, the next group is
 * played, or, after the last group, the callbacks hear the end.
 */
final class GroupAnimationListener implements Animation.AnimationListener {
    final SequentialAnimationPlayer player;
    private int remaining;
    private boolean started;

    GroupAnimationListener(SequentialAnimationPlayer player, int count) {
        this.player = player;
        this.remaining = count;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (!started) {
            started = true;
            if (player.playIndex == 0) {
                player.dispatchStart();
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        remaining--;
        if (remaining > 0) {
            return;
        }
        if (player.playIndex >= player.addIndex) {
            player.dispatchEnd();
        } else {
            player.playIndex++;
            player.playGroup();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
