package com.tencent.tms.search.model;

/**
 * One entry of the search history. type tells how data opens: 0, 4, 5 a URL, 1, 3 a keyword
 * (query#type#src), 2 an intent URI, 6 a package or URL, 7 a hot word id, 8 a VIEW URL.
 */
public final class SearchHistoryItem {
    public int type;
    public String title;
    public String data;

    public SearchHistoryItem(int type, String title, String data) {
        this.type = type;
        this.title = title;
        this.data = data;
    }
}
