package com.tencent.qlauncher.news.model;

import java.util.List;

/**
 * One news of the list: its id, title, source, time, address, tags (its channel's name), pictures,
 * row type (1 common, 2 action, 3 picture, 4 advert), whether it was read and its button's text.
 */
public class NewsItem {
    public long id;
    public String title;
    public String source;
    public String time;
    public String url;
    public List tags;
    public List imageUrls;
    public int viewType;
    public boolean hasRead;
    public String buttonText;
    public int channelId;
}
