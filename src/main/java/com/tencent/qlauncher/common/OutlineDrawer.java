package com.tencent.qlauncher.common;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws an outline around what a bitmap shows (its non-transparent pixels): a soft glow in the
 * outer colour and a thin line in the inner colour, under the picture itself.
 */
public final class OutlineDrawer {
    private static final float OUTER_RADIUS = 4f;
    private static final float INNER_RADIUS = 1f;

    /** Draws the outline of bitmap onto canvas, which draws into bitmap (or one of its size). */
    public final void drawOutline(Bitmap bitmap, Canvas canvas, int innerColor, int outerColor) {
        Bitmap picture = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        Paint alphaPaint = new Paint();
        alphaPaint.setMaskFilter(new BlurMaskFilter(OUTER_RADIUS, BlurMaskFilter.Blur.OUTER));
        int[] offset = new int[2];
        Bitmap outer = picture.extractAlpha(alphaPaint, offset);
        alphaPaint.setMaskFilter(new BlurMaskFilter(INNER_RADIUS, BlurMaskFilter.Blur.OUTER));
        int[] innerOffset = new int[2];
        Bitmap inner = picture.extractAlpha(alphaPaint, innerOffset);

        canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(outerColor);
        canvas.drawBitmap(outer, offset[0], offset[1], paint);
        paint.setColor(innerColor);
        canvas.drawBitmap(inner, innerOffset[0], innerOffset[1], paint);
        canvas.drawBitmap(picture, 0, 0, null);
        outer.recycle();
        inner.recycle();
        picture.recycle();
    }
}
