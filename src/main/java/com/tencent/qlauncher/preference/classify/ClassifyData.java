package com.tencent.qlauncher.preference.classify;

/**
 * The working data of one classification run. Item groups by selection (groups): 0 the apps read
 * for the run, 7 the stored uri items, 1 the apps to place, 5 the app widgets. Outputs by index
 * (outputCache, one DragEndListener each): 1 the folders, 5 the special folder, 12 the extra apps
 * (hidden ones and new operation apps), 13 the items of the uri selection, 14 the items shown as
 * they are (the app widgets). And the next free desktop cell of the arrangement.
 */
public class ClassifyData extends ArrangeResult {
    /** Number of outputs; the highest index used is 14. */
    static final int OUTPUT_COUNT = 15;

    /**
     * The next free desktop cell {screen, x, y}, counted without the current screen (the screen
     * shift of ClassifyArrangeManager adds it when the items are written).
     */
    int[] pages = { 0, 0, 0 };

    ClassifyData() {
        for (int i = 0; i < OUTPUT_COUNT; i++) {
            this.outputCache.add(new DragEndListener());
        }
    }

    public final int[] getPages() {
        return this.pages;
    }
}
