package com.tencent.qlauncher.news.model;

/**
 * A news channel (news_channel's row): its id, name and whether it is chosen.
 */
public class NewsChannel {
    public int id;
    public String name;
    public boolean checked;

    public NewsChannel(int id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }
}
