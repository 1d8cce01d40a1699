package com.tencent.qlauncher.wallpaper.v2.model;

/**
 * One wallpaper of the wallpaper screens: a built-in one (type 1, the system's default, which
 * can't be deleted), one stored on the device (type 0: downloaded or imported, path is its file)
 * or one of the online list (type 2: url is the picture, thumbUrl its thumbnail).
 */
public class WallpaperInfo {
    public static final int TYPE_LOCAL = 0;
    public static final int TYPE_INTERNAL = 1;
    public static final int TYPE_ONLINE = 2;

    public int id;
    public int type;
    public String name;
    public String path;
    public String url;
    public String thumbUrl;
    public String md5;
    public int size;
    public int category;
}
