package com.tencent.qlauncher.drag;

import android.graphics.Rect;

/**
 * The image that follows the finger: its bounds and whether it is still animating.
 */
public interface DragSource {
    Rect getBounds();

    boolean isAnimating();
}
