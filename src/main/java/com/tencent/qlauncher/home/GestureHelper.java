package com.tencent.qlauncher.home;

/**
 * Holds the workspace whose touch gestures (pinch, two-finger taps) it belongs to.
 */
final class GestureHelper {
    final Workspace workspace;

    GestureHelper(Workspace workspace) {
        this.workspace = workspace;
    }
}
