/*
 * An ImageView that tracks which RecyclableDrawable instances it currently shows. Each setter
 * swaps the drawable through the superclass, then tells the new drawable it is attached to this
 * view and the old one that it is detached, recursing into the layers of a LayerDrawable. Bitmaps
 * and resources are wrapped in RecyclableDrawable, with resources decoded through the shared
 * BitmapCache. Leaving the window clears the image, so the last drawable is detached as well.
 */
package com.tencent.qube.memory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.tencent.tms.qube.memory.BitmapCache;

public class CacheableImageView extends ImageView {
    public CacheableImageView(Context context) {
        super(context);
    }

    public CacheableImageView(Context context, AttributeSet ats) {
        super(context, ats);
    }

    public CacheableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable old = getDrawable();
        super.setImageDrawable(drawable);
        // When the same drawable is set again, attach and detach are both skipped. Running them in
        // this order would leave the drawable marked as detached from this view while it is still
        // shown.
        if (drawable != old) {
            attachDrawable(drawable);
            detachDrawable(old);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        Drawable drawable = new RecyclableDrawable(getResources(), bitmap);
        Drawable old = getDrawable();
        super.setImageDrawable(drawable);
        if (drawable != old) {
            attachDrawable(drawable);
            detachDrawable(old);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // The resource is decoded as RGB_565. If decoding returns null, the current image is kept
        // unchanged.
        Bitmap bitmap = BitmapCache.getInstance().decodeResource(getResources(), resId, Bitmap.Config.RGB_565, false);
        if (bitmap != null) {
            Drawable drawable = new RecyclableDrawable(getResources(), bitmap);
            Drawable old = getDrawable();
            super.setImageDrawable(drawable);
            if (drawable != old) {
                attachDrawable(drawable);
                detachDrawable(old);
            }
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        Drawable old = getDrawable();
        // The drawable the superclass builds from the URI is not passed to attachDrawable; only
        // the old one is detached.
        super.setImageURI(uri);
        detachDrawable(old);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting null detaches whatever drawable is current.
        setImageDrawable(null);
    }

    /**
     * Null and other drawable types fall through both checks and are ignored.
     */
    private void attachDrawable(Drawable drawable) {
        if (RecyclableDrawable.class.isInstance(drawable)) {
            ((RecyclableDrawable) drawable).attachTo(this);
        } else if (LayerDrawable.class.isInstance(drawable)) {
            LayerDrawable layers = (LayerDrawable) drawable;
            int i = 0;
            int N = layers.getNumberOfLayers();
            while (i < N) {
                attachDrawable(layers.getDrawable(i));
                i++;
            }
        }
    }

    private void detachDrawable(Drawable drawable) {
        if (RecyclableDrawable.class.isInstance(drawable)) {
            ((RecyclableDrawable) drawable).detachFrom(this);
        } else if (LayerDrawable.class.isInstance(drawable)) {
            LayerDrawable layers = (LayerDrawable) drawable;
            int i = 0;
            int N = layers.getNumberOfLayers();
            while (i < N) {
                detachDrawable(layers.getDrawable(i));
                i++;
            }
        }
    }
}
