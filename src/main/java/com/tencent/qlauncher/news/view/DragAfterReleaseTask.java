package com.tencent.qlauncher.news.view;

/**
 * A pull released past the threshold: the list slides away and shows the picker.
 */
final class DragAfterReleaseTask implements Runnable {
    private final NewsMainView owner;

    DragAfterReleaseTask(NewsMainView owner) {
        this.owner = owner;
    }

    public void run() {
        owner.showChannelList();
    }
}
