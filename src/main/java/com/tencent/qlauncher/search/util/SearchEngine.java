package com.tencent.qlauncher.search.util;

/** A web search engine: the query is appended to url. */
public final class SearchEngine {
    public int id;
    public String url;
    public int nameResId;
    public int leftRes;
    public int iconRes;
    public String statCode;
}
