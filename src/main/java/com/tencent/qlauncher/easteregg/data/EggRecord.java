package com.tencent.qlauncher.easteregg.data;

/**
 * One stored egg as the manager works with it: its server id, its package (URL and md5), its
 * trigger (type, the terms of that type, how long, how often and with what chance it plays) and
 * how often and when it last played.
 */
public class EggRecord {
    public int id;
    public String title;
    public String apkUrl;
    public String apkMd5;
    public int triggerType;
    public String terms;
    public int duration;
    public int executeCount;
    public int executeProba;
    public int playCount;
    public long lastPlayTime;
}
