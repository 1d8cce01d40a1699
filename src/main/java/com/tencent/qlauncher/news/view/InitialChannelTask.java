package com.tencent.qlauncher.news.view;

/**
 * First show, no channels chosen yet: the list waits below the screen while the picker is up.
 */
final class InitialChannelTask implements Runnable {
    private final NewsMainView owner;

    InitialChannelTask(NewsMainView owner) {
        this.owner = owner;
    }

    public void run() {
        owner.listView.setEnabled(false);
        owner.listView.setTranslationY(owner.screenHeight);
    }
}
