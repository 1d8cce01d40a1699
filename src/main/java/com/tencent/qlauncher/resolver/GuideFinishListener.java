package com.tencent.qlauncher.resolver;

/**
 * Hides the guide of the window manager once the hand animation has finished.
 */
final class GuideFinishListener implements GuideListener {
    final ResolverWindowManager manager;

    GuideFinishListener(ResolverWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onGuideFinished() {
        manager.hideGuide();
    }
}
