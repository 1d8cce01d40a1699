/*
 * Shows and hides the soft keyboard and classifies the wallpaper as light or dark. For brightness,
 * getWallpaperBrightness takes the static wallpaper's bitmap. calculateBrightness then reads a
 * grid of pixels chosen by collectSamplePoints, averages their luma and maps the result to 1 for
 * light or 0 otherwise. A live wallpaper reports -1.
 */
package com.tencent.tms.qube.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

public final class UiUtils {

    public static void hideSoftInput(Context context, View focusedView) {
        if (context == null) {
            return;
        }
        InputMethodManager manager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            try {
                // A null focusedView throws here, and the catch absorbs that along with any other
                // failure, so the call silently does nothing.
                manager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
    }

    public static void showSoftInput(Context context, View focusedView) {
        InputMethodManager manager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if ((manager != null) && (focusedView != null) &&
                (focusedView.getVisibility() == View.VISIBLE) && (focusedView.isFocused())) {
            // The keyboard is requested only for a visible view that already holds focus;
            // otherwise nothing happens.
            manager.showSoftInput(focusedView, InputMethodManager.SHOW_FORCED);
        }
    }

    public static int getWallpaperBrightness(Context context) {
        if (context == null) {
            throw new RuntimeException("Context is null");
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        // getWallpaperInfo is non-null only for a live wallpaper, which is reported as -1 instead
        // of being sampled.
        if (wallpaperManager.getWallpaperInfo() == null) {
            Drawable wallpaperDrawable = wallpaperManager.getDrawable();
            return calculateBrightness(((BitmapDrawable) wallpaperDrawable).getBitmap());
        } else {
            return -1;
        }
    }

    private static int calculateBrightness(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        int pixelCount = 0;
        int brightness = 0;
        double sumRed = 0.0D;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        ArrayList<Integer> pointX = new ArrayList<Integer>();
        ArrayList<Integer> pointY = new ArrayList<Integer>();
        collectSamplePoints(pointX, pointY, width, height);

        for (int i = 0; i < pointX.size(); i++) {
            for (int j = 0; j < pointY.size(); j++) {
                pixelCount++;
                Integer pixel =
                        bitmap.getPixel(pointX.get(i).intValue(), pointY.get(j).intValue());
                // OR-ing with the mask leaves the wanted byte intact before shifting and masking.
                // For example, 0xff336699 gives r=51, g=102 and b=153, which weighs to a luma of
                // about 92.6.
                int r = (pixel.intValue() | 0xff00ffff) >> 16 & 0xff;
                int g = (pixel.intValue() | 0xffff00ff) >> 8 & 0xff;
                int b = (pixel.intValue() | 0xffffff00) & 0xff;
                sumRed = sumRed + 0.299 * r + 0.587 * g + 0.114 * b;
            }
        }
        // sumRed actually accumulates luma. A bitmap under 69 pixels in either dimension gets no
        // samples, so 0.0/0 is NaN, the cast turns it into 0, and the result is dark.
        int grayLevel = (int) (sumRed / pixelCount);
        // A threshold of 160 on the 0–255 scale: an average of 160 or more is light (1), and
        // anything lower stays 0.
        if (grayLevel >= 160.0) {
            brightness = 1;
        }
        return brightness;
    }

    private static void collectSamplePoints(ArrayList<Integer> pointX, ArrayList<Integer> pointY,
                                            int width, int height) {
        if (width == 0 || height == 0)
            return;
        // Samples sit at multiples of 69 starting at 0. A width of 1080 gives 15 columns, x=0 to
        // 966, and every sample stays inside the bitmap because i < width/69.
        int stepX = width / 69;
        int stepY = height / 69;
        for (int i = 0; i < stepX; i++) {
            pointX.add(Integer.valueOf(i * 69));
        }
        for (int i = 0; i < stepY; i++) {
            pointY.add(Integer.valueOf(i * 69));
        }
    }

}
