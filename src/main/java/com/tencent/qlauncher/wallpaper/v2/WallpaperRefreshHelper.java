package com.tencent.qlauncher.wallpaper.v2;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Works out whether the wallpaper is bright or dark, so that texts on it can be drawn without or
 * with a shadow, and tells WallpaperChangeManager when that changes.
 */
public final class WallpaperRefreshHelper {
	/** Bright wallpaper: texts need no shadow. */
	private static final int MODE_BRIGHT = 0;
	/** Dark or unknown wallpaper: texts get a shadow. */
	private static final int MODE_DARK = 1;

	/** Average luminance (0 to 255) from which a wallpaper counts as bright. */
	private static final int BRIGHT_LUMINANCE = 170;
	/** The wallpaper is measured on a picture of this edge length. */
	private static final int SAMPLE_SIZE = 32;

	private static volatile int wallpaperMode = MODE_DARK;

	private WallpaperRefreshHelper() {
	}

	public static int getWallpaperMode() {
		return wallpaperMode;
	}

	/** Measures the current wallpaper; run off the main thread. */
	public static void refresh(Context context) {
		Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
		int mode = MODE_DARK;
		if (wallpaper != null) {
			Bitmap sample = Bitmap.createBitmap(SAMPLE_SIZE, SAMPLE_SIZE, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(sample);
			wallpaper.setBounds(0, 0, SAMPLE_SIZE, SAMPLE_SIZE);
			wallpaper.draw(canvas);
			int[] pixels = new int[SAMPLE_SIZE * SAMPLE_SIZE];
			sample.getPixels(pixels, 0, SAMPLE_SIZE, 0, 0, SAMPLE_SIZE, SAMPLE_SIZE);
			sample.recycle();
			long sum = 0;
			for (int i = 0; i < pixels.length; i++) {
				int p = pixels[i];
				int r = (p >> 16) & 0xff;
				int g = (p >> 8) & 0xff;
				int b = p & 0xff;
				sum += (299 * r + 587 * g + 114 * b) / 1000;
			}
			if (sum / pixels.length >= BRIGHT_LUMINANCE) {
				mode = MODE_BRIGHT;
			}
		}
		if (mode != wallpaperMode) {
			wallpaperMode = mode;
			WallpaperChangeManager.getInstance().notifyBrightStyleChanged();
		}
	}
}
