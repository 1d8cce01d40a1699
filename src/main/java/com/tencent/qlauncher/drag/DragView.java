/*
 * Shows a bitmap of the dragged items as a view in the drag layer and keeps one fixed pixel of it,
 * the registration point, under the finger. show adds it to a layer, sizes it to the bitmap and
 * places it; move follows each new touch point; remove takes it off that layer again. The scale is
 * applied around the registration point, so it does not pull the image away from the finger.
 */
package com.tencent.qlauncher.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qlauncher.home.DragLayer;

/**
 * The image of the dragged items, drawn in the drag layer under the finger. The touch point stays
 * registrationX, registrationY inside the image.
 */
public class DragView extends View implements DragSource {
    private final Bitmap bitmap;
    private final int registrationX;
    private final int registrationY;
    private final float scale;
    private final Rect dragRegion;
    private Paint paint;
    private DragLayer dragLayer;
    private boolean hasDrawn;
    private boolean animating;

    public DragView(Context context, Bitmap bitmap, int registrationX, int registrationY, float scale) {
        super(context);
        this.bitmap = bitmap;
        this.registrationX = registrationX;
        this.registrationY = registrationY;
        this.scale = scale;
        // Bounds in the bitmap's own unscaled pixels; getBounds and getDragRegion hand out this
        // same Rect object.
        this.dragRegion = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // With the pivot on the registration point, the scale shrinks or grows the image around
        // the touch point, which stays on the same bitmap pixel.
        setPivotX(registrationX);
        setPivotY(registrationY);
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        hasDrawn = true;
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
    }

    /**
     * Paint used to draw the image, e.g. tinted while over a delete target; null for plain.
     */
    public final void setPaint(Paint paint) {
        this.paint = paint;
        invalidate();
    }

    public final Rect getDragRegion() {
        return dragRegion;
    }

    @Override
    public final Rect getBounds() {
        return dragRegion;
    }

    public final boolean hasDrawn() {
        return hasDrawn;
    }

    @Override
    public final boolean isAnimating() {
        return animating;
    }

    public final void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public final float getInitialScale() {
        return scale;
    }

    /**
     * Adds the image to the drag layer with the touch point at (touchX, touchY).
     */
    public final void show(DragLayer layer, int touchX, int touchY) {
        dragLayer = layer;
        layer.addView(this, new ViewGroup.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        // onMeasure ignores the specs, so measuring and laying out here gives the view the
        // bitmap's size at once, before any layout pass of the layer.
        measure(0, 0);
        layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
        move(touchX, touchY);
    }

    public final void move(int touchX, int touchY) {
        // Translation puts the registration point at the touch: touch (300, 400) with registration
        // (40, 50) gives translation (260, 350).
        setTranslationX(touchX - registrationX);
        setTranslationY(touchY - registrationY);
    }

    public final void remove() {
        // Does nothing before show, or once the view no longer belongs to the layer it was shown
        // in.
        if (dragLayer != null && getParent() == dragLayer) {
            dragLayer.removeView(this);
        }
    }
}
