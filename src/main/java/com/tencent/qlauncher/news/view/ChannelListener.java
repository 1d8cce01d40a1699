package com.tencent.qlauncher.news.view;

import android.view.View;

/**
 * The news page as its channel picker (NewsChannelView) drives it.
 */
public interface ChannelListener {
    /** The chosen channels were submitted from this view. */
    void onHeaderRelease(View v, float aHeight, float aMaxHeight);

    /** A submit began: a drag no longer arms a refresh. */
    void resetDragFlag(boolean b);

    /** The picker has no channels: it is shown (again). */
    void onChannelsRevealed();
}
