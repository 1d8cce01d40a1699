package com.tencent.qlauncher.theme.core;

/**
 * A class (secondary tab) of a column of the online theme store. total is its theme count.
 */
public class ThemeClassInfo {
    public int id;
    public int subId;
    public String title;
    public String name;
    public String brief;
    public String picUrl;
    public String iconUrl;
    public String thumbUrl;
    public boolean hide;
    public boolean valid;
    public int total;
}
