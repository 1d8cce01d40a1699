/*
 * A plain mutable holder for one download's URL, save path, byte counts, speed, pause state and
 * untyped lists, passed to TaskStateListener.
 */
package com.tencent.qlauncher.theme.download;

import java.util.List;

public final class DownloadTaskInfo {
    public byte errorCode;
    public String url;
    public String savePath;
    public int totalBytes;
    public int downloadedBytes;
    public List threads;
    public List chunks;
    public List listeners;
    public float speed;
    public boolean paused;
    public String fileName;

}
