package com.tencent.qlauncher.preference.classify;

/**
 * Told of the course of a classification run.
 */
public interface ClassifyCallback {
    /** A run is about to start. */
    void onPrepare();
}
