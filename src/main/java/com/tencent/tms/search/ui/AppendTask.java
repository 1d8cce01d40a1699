package com.tencent.tms.search.ui;

/** One more try to show the wait screen's app cards. */
final class AppendTask implements Runnable {
    private final SearchWaitScreenFrame frame;

    AppendTask(SearchWaitScreenFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        if (!frame.detached) {
            frame.showAnimated();
        }
    }
}
