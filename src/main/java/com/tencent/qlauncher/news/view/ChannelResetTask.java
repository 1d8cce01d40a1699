package com.tencent.qlauncher.news.view;

import com.tencent.launcher.R;

/**
 * Half a second after a submit the picker's button reads as before and is enabled again when
 * channels are there.
 */
final class ChannelResetTask implements Runnable {
    private final NewsChannelView owner;

    ChannelResetTask(NewsChannelView owner) {
        this.owner = owner;
    }

    public void run() {
        owner.channelButton.setText(R.string.news_channel_btn);
        owner.updateButtonState();
    }
}
