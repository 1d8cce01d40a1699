package com.tencent.qlauncher.preference.classify;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one classification run: the screen shown and the screen count, the items already
 * on the desktop and, in preview mode, the items the run would write.
 */
public class ClassifyResult implements ClassifyCallback {
    public int currentScreen;
    public int screenCount;
    public final List existingItems = new ArrayList();
    public final List pendingItems = new ArrayList();

    public final void reset() {
        this.currentScreen = 0;
        this.screenCount = 0;
        this.existingItems.clear();
        this.pendingItems.clear();
    }

    /**
     * Called when a preview run has filled pendingItems; a preview screen overrides it to redraw.
     */
    public void refreshPreview(boolean changed) {
    }

    @Override
    public void onPrepare() {
        reset();
    }
}
