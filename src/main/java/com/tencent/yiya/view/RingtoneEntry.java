package com.tencent.yiya.view;

/** A sound that an alarm can ring with: its path (empty for none) and its title. */
final class RingtoneEntry {
    final String uri;
    final String title;

    RingtoneEntry(String uri, String title) {
        this.uri = uri;
        this.title = title;
    }
}
