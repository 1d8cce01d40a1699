package com.tencent.qlauncher.preference.classify;

/**
 * Makes the working data (ClassifyData) of a classification run.
 */
final class OpenAnimListener {
    private OpenAnimListener() {
    }

    /**
     * Fresh data for a run of the classifier: empty groups, the outputs, and the arrangement
     * starting at the first cell. Both classify types (6 local, 7 cloud) use the same layout of
     * groups and outputs.
     */
    static ClassifyData create(int classifyType, AbstractClassifier classifier) {
        return new ClassifyData();
    }
}
