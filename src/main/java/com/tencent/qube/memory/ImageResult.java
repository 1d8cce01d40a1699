package com.tencent.qube.memory;

import android.graphics.Bitmap;

/** A loaded picture and the caller's tag for what it is for. */
public class ImageResult {
    public final int scene;
    private Bitmap bitmap;

    public ImageResult(int scene) {
        this.scene = scene;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
