/*
 * Page indicator for the screen manager that draws a left arrow when earlier pages exist and a
 * right arrow when later pages exist. Both arrow bitmaps come from BitmapCache once, in the
 * constructor, and are held in final fields. After releaseBitmaps recycles them they stay
 * recycled, and drawIndicator skips them.
 */
package com.tencent.qlauncher.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.tencent.launcher.R;
import com.tencent.qlauncher.common.LauncherBaseView;
import com.tencent.tms.qube.memory.BitmapCache;

public class ThumbnailIndicator extends LauncherBaseView {

    private final Bitmap rightBitmap;
    private final Bitmap leftBitmap;

    public ThumbnailIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.rightBitmap = BitmapCache.getInstance().getBitmap(getResources(), R.drawable.launcher_screen_manage_right);
        this.leftBitmap = BitmapCache.getInstance().getBitmap(getResources(), R.drawable.launcher_screen_manage_left);
    }

    @Override
    public final void drawIndicator(Canvas canvas) {
        final int totalPages = getPageCount();
        final int currentPage = getCurrentPage();
        final int width = getWidth();
        final int leftOffset = getLeftOffset();
        final int spacing = getSpacing();

        if (totalPages == 0) { return; }

        // Example: width 480, leftOffset 40 and spacing 10 put the right arrow's left edge at 450.
        int rightOffset = width - leftOffset + spacing;

        // The left arrow is left out on page 0 and the right one on the last page; the recycle
        // checks keep drawing away from bitmaps already released.
        if (currentPage != 0 && !leftBitmap.isRecycled()) {
            canvas.drawBitmap(leftBitmap, 0, 0, getBitmapPaint());
        }

        if ((totalPages - 1) != currentPage && !rightBitmap.isRecycled()) {
            canvas.drawBitmap(rightBitmap, rightOffset, 0, getBitmapPaint());
        }
    }

    @Override
    public final void releaseBitmaps() {
        recycleBitmap(leftBitmap);
        recycleBitmap(rightBitmap);
    }

    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
