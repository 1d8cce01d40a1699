package com.tencent.qlauncher.theme.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.tms.qube.memory.ImageCache;
import com.tencent.tms.qube.memory.ImageLoadCallback;
import com.tencent.tms.qube.memory.ImageParams;

import java.io.File;

/**
 * Loads the pictures of the theme lists (thumbnails, covers) through an image cache kept in the
 * given folder. A view shows the loading alpha until its picture is in; the picture keeps the
 * top padding that the list gives.
 */
public final class ThemeImageLoader {
    private final Context context;
    private final int topPadding;
    private ImageCache cache;
    private float loadingAlpha = 1f;

    public ThemeImageLoader(Context context, File cacheDir, int topPadding) {
        this.context = context;
        this.topPadding = topPadding;
        this.cache = new ImageCache(context, cacheDir);
    }

    public final void setLoadingAlpha(float alpha) {
        this.loadingAlpha = alpha;
    }

    public final void setCache(File cacheDir) {
        this.cache = new ImageCache(context, cacheDir);
    }

    public final void load(ImageParams params, final ImageView view) {
        view.setAlpha(loadingAlpha);
        view.setTag(com.tencent.launcher.R.id.theme_image_request, params.getKey());
        final String key = params.getKey();
        cache.loadBitmap(params, new ImageLoadCallback() {
            public void onImageLoaded(ImageParams p, Bitmap bitmap) {
                // a recycled view may already be showing another theme
                if (bitmap != null && key.equals(view.getTag(com.tencent.launcher.R.id.theme_image_request))) {
                    view.setPadding(view.getPaddingLeft(), topPadding, view.getPaddingRight(), view.getPaddingBottom());
                    view.setImageBitmap(bitmap);
                    view.setAlpha(1f);
                }
            }
        }, null);
    }
}
