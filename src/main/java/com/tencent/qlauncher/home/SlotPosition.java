package com.tencent.qlauncher.home;

/**
 * Where one preview item sits in a folder icon: its top-left in pixels from the icon's corner
 * and its size relative to the icon size.
 */
public final class SlotPosition {
    public float x;
    public float y;
    public float scale;

    public SlotPosition(float x, float y, float scale) {
        this.x = x;
        this.y = y;
        this.scale = scale;
    }
}
