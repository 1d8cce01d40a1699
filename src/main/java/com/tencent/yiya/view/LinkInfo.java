package com.tencent.yiya.view;

/** A link found in a film's introduction: its text and where it starts. */
final class LinkInfo {
    final YiyaMovieIntroDetailFragment owner;
    final String text;
    final int start;

    LinkInfo(YiyaMovieIntroDetailFragment owner, String text, int start) {
        this.owner = owner;
        this.text = text;
        this.start = start;
    }
}
