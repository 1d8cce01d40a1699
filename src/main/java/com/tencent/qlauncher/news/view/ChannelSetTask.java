package com.tencent.qlauncher.news.view;

/**
 * The chosen channels were kept: the list comes back and loads their news.
 */
final class ChannelSetTask implements Runnable {
    private final NewsMainView owner;

    ChannelSetTask(NewsMainView owner) {
        this.owner = owner;
    }

    public void run() {
        owner.markChannelsSet(true);
        owner.channelView.setTipHidden(true);
        if (owner.pageFlag == 1) {
            owner.hideChannelList();
        }
        owner.listView.setEnabled(true);
        owner.channelView.setVisibility(android.view.View.GONE);
        owner.reloadNews();
    }
}
