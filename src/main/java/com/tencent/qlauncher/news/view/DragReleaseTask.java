package com.tencent.qlauncher.news.view;

/**
 * A release (or a submit) was handled: the next drag may hide the picker again.
 */
final class DragReleaseTask implements Runnable {
    private final NewsMainView owner;

    DragReleaseTask(NewsMainView owner) {
        this.owner = owner;
    }

    public void run() {
        owner.dragState = android.view.View.GONE;
    }
}
