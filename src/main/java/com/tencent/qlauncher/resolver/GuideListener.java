package com.tencent.qlauncher.resolver;

/**
 * Told by HandGuideView when its hand animation has run to the end.
 */
public interface GuideListener {
    void onGuideFinished();
}
