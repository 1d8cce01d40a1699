package com.tencent.qlauncher.news.view;

/**
 * The picker is shown for want of channels: the list slides away.
 */
final class ChannelsRevealTask implements Runnable {
    private final NewsMainView owner;

    ChannelsRevealTask(NewsMainView owner) {
        this.owner = owner;
    }

    public void run() {
        owner.showChannelList();
    }
}
