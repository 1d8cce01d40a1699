package com.tencent.tms.qube.memory;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Load callback that turns the loaded bitmap into a drawable and keeps it; subclasses override
 * {@link #onDrawableLoaded(Drawable)} to use it. Nothing is delivered when loading failed.
 */
public class DrawableCache implements ImageLoadCallback {
    private Drawable drawable;

    @Override
    public final void onImageLoaded(ImageParams params, Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            onDrawableLoaded(new BitmapDrawable(null, bitmap));
        }
    }

    public void onDrawableLoaded(Drawable drawable) {
        this.drawable = drawable;
    }

    /** The last drawable loaded, or null. */
    public final Drawable getDrawable() {
        return drawable;
    }
}
