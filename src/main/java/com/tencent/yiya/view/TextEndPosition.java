package com.tencent.yiya.view;

/** Where a drawn text ended: the x and y after its last character and the index of the next one. */
public final class TextEndPosition {
    public float endX;
    public int endY;
    public int endIndex;
}
