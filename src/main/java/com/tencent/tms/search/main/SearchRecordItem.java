package com.tencent.tms.search.main;

/** One hot word of the search screen; an app's link reads "app&pname=<package>". */
public final class SearchRecordItem {
    private final int id;
    private final String title;
    private final String link;

    public SearchRecordItem(int id, String title, String link) {
        this.id = id;
        this.title = title;
        this.link = link;
    }

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getLink() {
        return link;
    }
}
