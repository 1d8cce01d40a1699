package com.tencent.qube.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Bitmap drawable that counts the views showing it and knows whether a memory cache holds it.
 * Once it is neither shown nor cached, its bitmap is recycled.
 */
public class RecyclableDrawable extends BitmapDrawable {
    private int displayCount;
    private boolean cached;

    public RecyclableDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public final synchronized void attachTo(View view) {
        displayCount++;
    }

    public final synchronized void detachFrom(View view) {
        if (displayCount > 0) {
            displayCount--;
        }
        checkState();
    }

    public final synchronized void setCached(boolean cached) {
        this.cached = cached;
        checkState();
    }

    public final synchronized boolean isDisplayed() {
        return displayCount > 0;
    }

    public final boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }

    /** Size of the bitmap in bytes (0 when it is gone). */
    public final int getMemorySize() {
        Bitmap bitmap = getBitmap();
        return (bitmap == null || bitmap.isRecycled()) ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
    }

    /** Recycles the bitmap now, whoever holds it. */
    public final void recycle() {
        Bitmap bitmap = getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void checkState() {
        if (displayCount <= 0 && !cached && hasValidBitmap()) {
            recycle();
        }
    }
}
