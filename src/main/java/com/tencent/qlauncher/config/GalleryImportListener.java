package com.tencent.qlauncher.config;

/**
 * Registered through {@link FeatureConfig#registerImportListener}; asked to (re)load its gallery
 * once it is registered.
 */
public interface GalleryImportListener {
    void onRefreshRequested();

    /** Shows that a load is under way. */
    void showLoadingTab();
}
