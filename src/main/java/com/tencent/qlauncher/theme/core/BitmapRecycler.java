package com.tencent.qlauncher.theme.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

/**
 * Bitmap helpers of the icon drawing: freeing bitmaps, icon sizes of the current theme, and the
 * shape analysis and masking that make a themed icon.
 */
public final class BitmapRecycler {
	/** Alpha at or below which a pixel counts as transparent. */
	private static final int ALPHA_THRESHOLD = 24;

	private BitmapRecycler() {
	}

	/** Frees a bitmap; null and already freed bitmaps are ignored. */
	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/** Edge length in pixels of a launcher icon: the theme's "launcher_theme_icon_size", else the system's. */
	public static int getIconSize(Context context) {
		int size = ThemeManager.getThemeConfig(context).getDimension("launcher_theme_icon_size", 0);
		if (size <= 0) {
			size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
		}
		return size;
	}

	/**
	 * Edge length of the picture inside an icon, which leaves room for the shadow: the theme's
	 * "launcher_theme_icon_content_size", else five sixths of the icon size.
	 */
	public static int getIconContentSize(Context context) {
		int size = ThemeManager.getThemeConfig(context).getDimension("launcher_theme_icon_content_size", 0);
		if (size <= 0) {
			size = getIconSize(context) * 5 / 6;
		}
		return size;
	}

	/**
	 * Finds the part of the bitmap that is not transparent and whether the icon has a shape of its
	 * own, that is whether a corner of that part is transparent. Without trim the bounds are the
	 * whole bitmap.
	 */
	public static IconShape analyzeIconShape(Bitmap bitmap, boolean trim) {
		IconShape shape = new IconShape();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		shape.bounds.set(0, 0, width, height);
		if (width == 0 || height == 0) {
			return shape;
		}
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		if (trim) {
			int left = width, top = height, right = -1, bottom = -1;
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if ((pixels[y * width + x] >>> 24) > ALPHA_THRESHOLD) {
						if (x < left) left = x;
						if (x > right) right = x;
						if (y < top) top = y;
						if (y > bottom) bottom = y;
					}
				}
			}
			if (right >= left && bottom >= top) {
				shape.bounds.set(left, top, right + 1, bottom + 1);
			}
		}
		Rect b = shape.bounds;
		// A square icon fills its corners; a round or free-form one leaves one of them empty.
		shape.hasShape = isTransparent(pixels, width, b.left, b.top)
				|| isTransparent(pixels, width, b.right - 1, b.top)
				|| isTransparent(pixels, width, b.left, b.bottom - 1)
				|| isTransparent(pixels, width, b.right - 1, b.bottom - 1);
		return shape;
	}

	private static boolean isTransparent(int[] pixels, int width, int x, int y) {
		return (pixels[y * width + x] >>> 24) <= ALPHA_THRESHOLD;
	}

	/**
	 * A rect at the origin into which the shape's bounds fit within size x size, keeping their
	 * proportions.
	 */
	public static RectF getIconDrawRect(int size, IconShape shape) {
		int w = Math.max(1, shape.bounds.width());
		int h = Math.max(1, shape.bounds.height());
		float scale = (float) size / Math.max(w, h);
		return new RectF(0.0f, 0.0f, w * scale, h * scale);
	}

	/**
	 * Cuts what the canvas holds to the mask's opaque part, then lays the shadow over it; either
	 * bitmap may be null.
	 */
	public static void drawMaskAndShadow(Canvas canvas, Rect rect, Paint paint, Bitmap mask, Bitmap shadow) {
		Xfermode old = paint.getXfermode();
		if (mask != null && !mask.isRecycled()) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawBitmap(mask, null, rect, paint);
			paint.setXfermode(old);
		}
		if (shadow != null && !shadow.isRecycled()) {
			canvas.drawBitmap(shadow, null, rect, paint);
		}
	}
}
