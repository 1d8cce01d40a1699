/*
 * Image view for a theme icon. While the view is pressed, it draws an outlined copy of its image,
 * centered over the normal drawing. When the view is marked selected, it draws a selection sign at
 * the top-left corner. setImageDrawable prepares the outlined copy through attachDrawable, and
 * onMeasure computes the centering offsets that onDraw applies. Press state is set by hand on
 * touch down and cleared on up, cancel and detach, with a redraw after each change.
 */
package com.tencent.qlauncher.theme.hdicons;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.launcher.R;
import com.tencent.qlauncher.common.OutlineDrawer;
import com.tencent.qube.memory.CacheableImageView;

public class IconCacheableImageView extends CacheableImageView {
    protected boolean touchEnabled = true;
    protected boolean longPressEnabled = true;
    protected boolean signSelected = false;
    
    /**
     * Fixed by init to 0,0 through iconSize,iconSize. It serves both as the scaling target for the
     * outlined copy and as the rectangle that copy is drawn into.
     */
    protected Rect iconBounds = new Rect();
    protected int offsetX = 0;
    protected int offsetY = 0;
    
    protected Paint paint;
    private Bitmap signSelectedBitmap = null;
    protected Bitmap iconBitmap = null, maskBitmap = null;
    protected Bitmap shadowBitmap = null;
    private int iconSize;
    protected int outlineColor;
    
    public IconCacheableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconCacheableImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.setClickable(true);
        this.setLongClickable(true);
        this.setFocusable(true);
        this.setEnabled(true);
        
        Resources res = getResources();
        iconSize = res.getDimensionPixelSize(R.dimen.launcher_theme_icon_outer_size);
        maskBitmap = loadBitmapResource(R.drawable.launcher_theme_icon_mask);
        shadowBitmap = loadBitmapResource(R.drawable.launcher_theme_icon_shadow);
        
        outlineColor = getContext().getResources().getColor(R.color.launcher_theme_icon_color_outer_line);

        if (paint == null) {
            // Bitmap filtering and dithering smooth the icon when it is scaled into iconBounds.
            paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            paint.setAntiAlias(true);
        }

        iconBounds.set(0, 0, iconSize, iconSize);
    }

    public final void setSignSelected(boolean value) {
        if (value && signSelectedBitmap == null) {
            signSelectedBitmap = loadBitmapResource(R.drawable.launcher_theme_icon_sign_selected);
        }
        // This is true only when value differs from the current state, so repeated calls with the
        // same value do not redraw. The sign bitmap is loaded on the first true call and kept
        // afterwards.
        if (signSelected == !value) {
            signSelected = value;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offsets apply only to the pressed overlay and are undone before the sign is drawn,
        // so the sign stays at the view's top-left corner.
        canvas.translate(offsetX, offsetY);

        if (isPressed() && iconBitmap != null) {
            canvas.drawBitmap(iconBitmap, null, iconBounds, paint);
        }

        canvas.translate(-offsetX, -offsetY);

        if (signSelected) {
            if (signSelectedBitmap != null)
                canvas.drawBitmap(signSelectedBitmap, 0, 0, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Centers the icon within the sizes from the measure specs. For example, a width of 200
        // with an iconSize of 120 gives offsetX 40, and a height of 150 gives offsetY 15.
        offsetX = (widthSize / 2) - (iconSize / 2);
        offsetY = (heightSize - iconSize) / 2;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears press state so that a view detached mid-touch does not show the pressed overlay
        // when it is attached again.
        this.setPressed(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Pressed state is forced here after super.onTouchEvent has handled the event. Any
            // other action, such as a move, leaves it unchanged.
            this.setPressed(true);
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.setPressed(false);
            invalidate();
        }
        return ret;
    }
    
    /**
     * Draws the drawable's bitmap scaled into an icon-sized bitmap and adds an outline.
     */
    private Bitmap attachDrawable(Drawable drawable) {
        Canvas mCanvas = new Canvas();
        // Precondition: the drawable must be a BitmapDrawable, or this cast throws
        // ClassCastException.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap iconBitmap = bitmapDrawable.getBitmap();
        if (iconBitmap != null) {
            // The result is always iconSize square, whatever the source size. The source is scaled
            // into iconBounds and then outlined with outlineColor for both colors.
            Bitmap mBitmap = Bitmap.createBitmap(iconBounds.width(), iconBounds.height(), Bitmap.Config.ARGB_8888);
            if (mBitmap != null) {
                mCanvas.setBitmap(mBitmap);
                mCanvas.drawBitmap(iconBitmap, null, iconBounds, paint);
                OutlineDrawer outlineDrawer = new OutlineDrawer();
                outlineDrawer.drawOutline(mBitmap, mCanvas, outlineColor, outlineColor);
                return mBitmap;
            }
        }
        return null;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // A null drawable leaves the previous iconBitmap in place, so the pressed overlay still
        // draws it.
        if (drawable != null) {
            iconBitmap = attachDrawable(drawable);

        }
    }
    
    private Bitmap loadBitmapResource(int resource) {
        // The resource must resolve to a BitmapDrawable, or this cast fails.
        return ((BitmapDrawable) getContext().getResources().getDrawable(resource)).getBitmap();
    }
}
