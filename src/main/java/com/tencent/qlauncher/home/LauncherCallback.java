package com.tencent.qlauncher.home;

/**
 * The header bar as the drop targets see it: told when a drop has been accepted and its
 * animation is about to run, so the bar stays shown until the animation ends.
 */
public interface LauncherCallback {
    void onLoaded();
}
