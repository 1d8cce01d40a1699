package com.tencent.qlauncher.easteregg.inf;

/**
 * Told by a playing egg of its course.
 */
public interface IEasterEggCallback {
    void onEggStart();

    /** The egg has played its time or was dismissed. */
    void onEggFinish();
}
