package com.tencent.qlauncher.news.controller;

/**
 * The news page as its pulled list drives it: the search bar follows the pull, and a pull past
 * the threshold (half the screen) shows the channel picker instead of refreshing.
 */
public interface NewsStateListener {
    void setHeaderOffset(int offset);

    /** The pull is at this height; true when the picker was shown or hidden for it. */
    boolean onDragBeforeRelease(float height);

    /** Released at this height; true when the picker takes the release (no refresh). */
    boolean onDragAfterRelease(float height);

    boolean isDragPastThreshold(float height);
}
