package com.tencent.qlauncher.wallpaper.v2;

import android.app.IntentService;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.IOException;

/**
 * Work on the wallpaper's picture, off the main thread; the extra ex_wallpaper_type says which.
 * CHECK_BLACK_WALLPAPER: a wallpaper that is black all over (a picture that failed to decode or
 * to copy) is replaced by the system's default wallpaper.
 */
public class WallpaperThumbnailService extends IntentService {
    /** The wallpaper is measured on a picture of this edge length. */
    private static final int SAMPLE_SIZE = 16;

    public WallpaperThumbnailService() {
        super("WallpaperThumbnailService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && "CHECK_BLACK_WALLPAPER".equals(intent.getStringExtra("ex_wallpaper_type"))) {
            checkBlackWallpaper();
        }
    }

    private void checkBlackWallpaper() {
        WallpaperManager manager = WallpaperManager.getInstance(this);
        Drawable wallpaper = manager.getDrawable();
        if (wallpaper == null || !isBlack(wallpaper)) {
            return;
        }
        try {
            manager.clear();
        } catch (IOException e) {
            // the black wallpaper stays
        }
    }

    private static boolean isBlack(Drawable wallpaper) {
        Bitmap sample = Bitmap.createBitmap(SAMPLE_SIZE, SAMPLE_SIZE, Bitmap.Config.ARGB_8888);
        wallpaper.setBounds(0, 0, SAMPLE_SIZE, SAMPLE_SIZE);
        wallpaper.draw(new Canvas(sample));
        int[] pixels = new int[SAMPLE_SIZE * SAMPLE_SIZE];
        sample.getPixels(pixels, 0, SAMPLE_SIZE, 0, 0, SAMPLE_SIZE, SAMPLE_SIZE);
        sample.recycle();
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] & 0xFFFFFF) != 0) {
                return false;
            }
        }
        return true;
    }
}
