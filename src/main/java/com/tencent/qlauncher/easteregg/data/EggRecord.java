package com.tencent.qlauncher.easteregg.data;

/**
 * One stored egg as the manager works with it: its server id, its package (URL and md5) and how
 * often and when it last played.
 */
public class EggRecord {
    public int id;
    public String apkUrl;
    public String apkMd5;
    public int playCount;
    public long lastPlayTime;
}
