package com.tencent.qlauncher.easteregg.inf;

import android.content.res.Resources;

/**
 * An egg as its package plays it: on a stage, with the package's resources, telling a callback.
 */
public interface IEasterEgg {
    void play(int type, int size);

    void setCallback(IEasterEggCallback callback);

    void setEasterEggStage(IEasterEggStage stage);

    void setResource(Resources resources);

    void stop();
}
