/*
 * Turns a resource of the given Resources into a bitmap: a direct decode first, then the drawable,
 * with any non-bitmap drawable rendered at its intrinsic size. The single loader instance holds no
 * state.
 */
package com.tencent.tms.qube.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Loads a bitmap from another package's resources (shortcut icon resources). Drawables that are
 * not bitmaps are drawn into one; a missing resource gives null.
 */
public final class BitmapLoader {
    private static BitmapLoader instance;

    private BitmapLoader() {
    }

    public static synchronized BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    public Bitmap loadBitmap(Resources res, int id) {
        // Zero is never a valid resource id, so null comes back without a lookup.
        if (res == null || id == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        if (bitmap != null) {
            return bitmap;
        }
        // Decoding gives null for resources that are not images, such as XML drawables, so the
        // drawable is fetched instead.
        Drawable drawable;
        try {
            drawable = res.getDrawable(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size gives no bitmap size to draw into, so null is
        // returned.
        if (w <= 0 || h <= 0) {
            return null;
        }
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
