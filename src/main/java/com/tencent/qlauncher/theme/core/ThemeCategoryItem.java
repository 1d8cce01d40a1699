package com.tencent.qlauncher.theme.core;

/**
 * A class of a column shown as a cell of the online theme grid; tapping it opens the list of its
 * themes.
 */
public class ThemeCategoryItem extends ThemeInfo {
    public int columnId;
    public int classId;
    public String className;
    public int classTotal;
    public int subId;
    public String iconUrl;
    public String thumbUrl;
    public String thumbnailUrl;
    public String imagePath;
    public boolean valid;
}
