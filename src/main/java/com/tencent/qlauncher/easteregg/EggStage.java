/*
 * Gives an egg the home activity as its context, lays the egg's view over the activity's content
 * at full size, and takes it off again from whatever parent holds it.
 */
package com.tencent.qlauncher.easteregg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qlauncher.easteregg.inf.IEasterEggStage;

/**
 * The desktop as an egg's stage: the egg's view is laid over the home screen's window content.
 */
final class EggStage implements IEasterEggStage {
    private final android.app.Activity activity;

    EggStage(android.app.Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void show(View view) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void hide(View view) {
        // A view without a parent group is left alone.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
