package com.tencent.qlauncher.common;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Draws a glowing outline around the opaque shape of a bitmap, in place: the shape is replaced by
 * its blurred edge in the given colour (used for drag images and drop outlines).
 */
public final class OutlineHelper {
    private final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final BlurMaskFilter thinOuter = new BlurMaskFilter(1.5f, BlurMaskFilter.Blur.OUTER);
    private final BlurMaskFilter thickOuter = new BlurMaskFilter(4.0f, BlurMaskFilter.Blur.OUTER);
    private final BlurMaskFilter inner = new BlurMaskFilter(1.5f, BlurMaskFilter.Blur.NORMAL);

    public OutlineHelper() {
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    /** A thin outline in the given colour. */
    public void applyOutline(Bitmap bitmap, Canvas canvas, int color) {
        apply(bitmap, canvas, color, color, thinOuter);
    }

    /** A wide outline: outer glow in outlineColor, edge in color. */
    public void applyThickOutline(Bitmap bitmap, Canvas canvas, int color, int outlineColor) {
        apply(bitmap, canvas, color, outlineColor, thickOuter);
    }

    private void apply(Bitmap bitmap, Canvas canvas, int color, int outlineColor, BlurMaskFilter outer) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Bitmap shape = bitmap.extractAlpha();
        blurPaint.setMaskFilter(outer);
        int[] outerOffset = new int[2];
        Bitmap outerGlow = shape.extractAlpha(blurPaint, outerOffset);
        blurPaint.setMaskFilter(inner);
        int[] innerOffset = new int[2];
        Bitmap edge = shape.extractAlpha(blurPaint, innerOffset);

        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        drawPaint.setColor(outlineColor);
        canvas.drawBitmap(outerGlow, outerOffset[0], outerOffset[1], drawPaint);
        drawPaint.setColor(color);
        canvas.drawBitmap(edge, innerOffset[0], innerOffset[1], drawPaint);
        canvas.drawBitmap(shape, 0, 0, erasePaint);

        shape.recycle();
        outerGlow.recycle();
        edge.recycle();
    }
}
