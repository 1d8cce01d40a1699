package com.tencent.qlauncher.resolver.config;

/**
 * Size and paddings, in pixels, of the confirm button in the system chooser, as read from the ROM config.
 */
public class ButtonLayout {
    public int width;
    public int height;
    public int leftPadding;
    public int topPadding;
    public int rightPadding;
    public int bottomPadding;
}
