package com.tencent.qlauncher.easteregg.inf;

import android.content.Context;
import android.view.View;

/**
 * Where an egg plays: it puts its view on the stage and takes it off again.
 */
public interface IEasterEggStage {
    Context getContext();

    void show(View view);

    void hide(View view);
}
