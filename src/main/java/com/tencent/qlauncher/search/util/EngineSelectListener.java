package com.tencent.qlauncher.search.util;

/** Hears the engine chosen in the engine popup. */
public interface EngineSelectListener {
    void onEngineSelected(SearchEngine engine);
}
