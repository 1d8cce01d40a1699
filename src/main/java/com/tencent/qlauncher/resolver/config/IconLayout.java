package com.tencent.qlauncher.resolver.config;

/**
 * Size and paddings, in pixels, of one app icon cell in the system chooser, as read from the ROM config.
 */
public class IconLayout {
    public int width;
    public int height;
    public int leftPadding;
    public int topPadding;
    public int rightPadding;
    public int bottomPadding;
}
