package com.tencent.qlauncher.news.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The list slid away and the picker is in front: a submit now refreshes the list.
 */
final class ShowAnimatorListener extends AnimatorListenerAdapter {
    private final NewsMainView owner;

    ShowAnimatorListener(NewsMainView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.canRefreshAfterDrag = true;
        owner.dragState = android.view.View.GONE;
    }
}
