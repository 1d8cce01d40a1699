package com.tencent.qube.memory;

/** A picture to load: its address and the size to scale it down to. */
public class ImageTask {
    public String url;
    public int width;
    public int height;
}
