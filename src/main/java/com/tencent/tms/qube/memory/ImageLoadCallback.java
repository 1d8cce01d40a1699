package com.tencent.tms.qube.memory;

import android.graphics.Bitmap;

/**
 * Told on the main thread when an image asked of an {@link ImageCache} is loaded; bitmap is null
 * when it could not be.
 */
public interface ImageLoadCallback {
    void onImageLoaded(ImageParams params, Bitmap bitmap);
}
