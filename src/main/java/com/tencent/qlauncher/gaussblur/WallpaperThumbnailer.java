package com.tencent.qlauncher.gaussblur;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.qlauncher.home.Launcher;
import com.tencent.tms.qube.util2.ScreenUtil;

/**
 * create a thumbnail based on tht wallpaper by the scale value and the real screen size of the device.
 * the end value of map rate depends on the real width and height of the wallpaper,
 */
public final class WallpaperThumbnailer {          //创建接口图片，通过壁纸比例和当前设备分辨率，接口状态下所见的图片以及其它数据参数

	/**
	 * The thumbnail is a fifth of the screen width and real height, fixed when the instance is
	 * created.
	 */
	private int thumbWidth = ScreenUtil.getInstance(Launcher.getInstance()).getScreenWidth()/5;
    private int thumbHeight = ScreenUtil.getInstance(Launcher.getInstance()).getRealHeight()/5;

    /**
     * Draws the visible slice of the wallpaper, then the launcher window scaled to a fifth on top
     * of it. Returns null when screenCount is 0, because the slice offset divides by it.
     */
    public final Bitmap createThumbnail(int screenCount, float currentScreen, float curDragSection) {

        Drawable wallpaperDrawable;
        Bitmap thumb = null;

		if (screenCount == 0)
		{
			return null;
		}

        thumb = Bitmap.createBitmap(thumbWidth, thumbHeight, Config.ARGB_8888);
        Canvas c = new Canvas(thumb);

        Rect dstRect = new Rect(0, 0, thumbWidth, thumbHeight);
        wallpaperDrawable = getWallpaperDrawable();
        if (wallpaperDrawable != null && wallpaperDrawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)wallpaperDrawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null) {

				//init the real screen width and the screen height.
				int screenWidth = ScreenUtil.getInstance(Launcher.getInstance()).getScreenWidth();
				int screenHeight = ScreenUtil.getInstance(Launcher.getInstance()).getRealHeight();

                // get the source rectangle for the current wallpaper.
                // if the width or height of the wallpaper is not equal to the width or height of the device's screen
                // then we should do some calculation here to compute the left value of rectangle's gravity,
                Rect srcRect;
                if (bitmap.getWidth() > screenWidth) {
                    // Each screen step shifts the slice by an equal share of the extra width. For
                    // example, a wallpaper 1440 wide on a 720 screen with 4 screens gives 180 per
                    // step.
                    int wallpaperDeltaWidth = (bitmap.getWidth() - screenWidth) / screenCount;
                    int bitmapLeftCandidate = (int) (screenCount * currentScreen);
                    // A fractional position rounds up to the next step. For example, 4 * 0.5 = 2.0
                    // gives left 360, but 4 * 0.6 = 2.4 gives step 3 and left 540.
                    int bitmapLeft = wallpaperDeltaWidth * (screenCount * currentScreen > bitmapLeftCandidate ? bitmapLeftCandidate + 1 : bitmapLeftCandidate);
                    srcRect = new Rect(bitmapLeft, 0, bitmapLeft + screenWidth, screenHeight);
                } else {
                    // A wallpaper no wider than the screen is taken from its left edge at its own
                    // width.
                    srcRect = new Rect(0, 0, bitmap.getWidth(), screenHeight);
                }
                // Clips the source to the wallpaper's height so the rectangle stays inside the
                // bitmap.
                if (screenHeight > bitmap.getHeight()) {
                    srcRect.bottom = bitmap.getHeight();
                }

                //draw the wallpaper
                c.drawBitmap(bitmap, srcRect, dstRect, null);
            }
        }


        // the thumbnail is a fifth of the screen size
        c.scale(0.2f, 0.2f);
        // Drawn after the scale, so the full-size window lands on the one-fifth thumbnail over the
        // wallpaper.
        Launcher.getInstance().getWindow().getDecorView().draw(c);

        // Detaches the thumbnail from the canvas before it is returned.
        c.setBitmap(null);

        return thumb;
    }

    /**
     * Drops the top ratio share of the thumbnail's height. For example, height 256 with ratio 0.25
     * copies rows 64 to 256 into a bitmap 192 high. Returns null when createThumbnail does.
     */
    public final Bitmap createCroppedThumbnail(int screenCount, float currentScreen, float curDragSection,float ratio) {
        Bitmap full = createThumbnail(screenCount, currentScreen, 0);
        Bitmap result = null;
        if (full != null) {
            // A ratio of 1 or more gives a height of zero or less, which createBitmap rejects.
            result = Bitmap.createBitmap(full.getWidth(), (int)(full.getHeight() * (1 - ratio)), Config.ARGB_4444);
            Canvas c = new Canvas(result);
            Rect src = new Rect(0, (int)(full.getHeight() * ratio), full.getWidth(), full.getHeight());
            Rect dst = new Rect(0, 0, result.getWidth(), result.getHeight());
            c.drawBitmap(full, src, dst, null);
            c.setBitmap(null);
            // The full thumbnail is recycled after the copy, so only the cropped bitmap stays
            // usable.
            full.recycle();
        }
        return result;
    }

    /**
     * Returns null when there is no manager or getDrawable throws; any exception is swallowed.
     */
    private static Drawable getWallpaperDrawable() {
        Drawable wallpaperDrawable = null;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(Launcher.getInstance());
        if (wallpaperManager != null) {
            try {
                wallpaperDrawable = wallpaperManager.getDrawable();
            } catch (Exception e) {
            }
        }
        return wallpaperDrawable;
    }
}
