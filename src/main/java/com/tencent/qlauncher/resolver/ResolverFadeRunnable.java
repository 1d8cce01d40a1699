/*
 * Runnable that acts only while the resolver is showing. It drops the window alpha to 0.1 and
 * shows the mask, then starts the fade-in loop by posting message 1002 after 200 ms. Finally it
 * passes the result of showing the guide view to setPendingClose.
 */
package com.tencent.qlauncher.resolver;

final class ResolverFadeRunnable implements Runnable {
    final ResolverWindowManager manager;
    ResolverFadeRunnable(ResolverWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if(this.manager.isResolverShowing()){
            this.manager.setAlpha(0.1F);
            this.manager.showMask(this.manager.windowManager);
            this.manager.handler.sendEmptyMessageDelayed(1002, 200);
            this.manager.setPendingClose(this.manager.showGuideView(this.manager.windowManager));
        }
    }
}
