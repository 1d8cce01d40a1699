package com.tencent.qlauncher.preference.classify;

import com.tencent.qlauncher.home.Launcher;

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
     * Called when a preview run has filled pendingItems; the launcher has no preview screen to
     * redraw, so it applies the arrangement.
     */
    public void refreshPreview(boolean changed) {
        Launcher launcher = Launcher.getInstance();
        if (launcher != null && launcher.getLauncherUI() != null) {
            launcher.getLauncherUI().onClassifyPreviewReady();
        }
    }

    @Override
    public void onPrepare() {
        reset();
    }
}
