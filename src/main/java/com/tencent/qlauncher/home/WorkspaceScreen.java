/*
 * One workspace page: a FrameLayout holding its CellLayout, which is found by id after inflation
 * or looked up on demand. While zoomed out, the page draws a dashed rounded frame over its
 * children when it is marked empty or is the add-screen page, and the add-screen page also gets a
 * plus sign. The frame's opacity follows zoomProgress, which WorkspaceHandler sets on each page at
 * every zoom frame. The other setters redraw only on a change, while setZoomProgress redraws on
 * every call. The hardware-layer methods switch layer use on and off and rebuild the layer on
 * request.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.launcher.R;

/**
 * One page of the workspace: a frame around its CellLayout. While the workspace is zoomed out a
 * page can show a frame marking it as empty, and the extra page at the end is an "add screen"
 * page drawn with a plus sign. Pages can be drawn through a hardware layer while they move.
 */
public class WorkspaceScreen extends FrameLayout {
    private CellLayout cellLayout;
    private boolean addScreen;
    private boolean emptyMarkVisible;
    private float zoomProgress;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF markRect = new RectF();

    public WorkspaceScreen(Context context) {
        this(context, null);
    }

    public WorkspaceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups default to not drawing themselves; this flag is cleared so the page is
        // treated as drawing content of its own.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setColor(0xFFFFFFFF);
        // Dashes are 8dp on and 6dp off with a 2dp stroke; at density 3 that gives 24 px dashes,
        // 18 px gaps and a 6 px stroke.
        markPaint.setPathEffect(new DashPathEffect(new float[] {8 * density, 6 * density}, 0));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cellLayout = (CellLayout) findViewById(R.id.cell_layout);
    }

    public final CellLayout getCellLayout() {
        // Covers calls made before onFinishInflate; it still returns null if no child has this id.
        if (cellLayout == null) {
            cellLayout = (CellLayout) findViewById(R.id.cell_layout);
        }
        return cellLayout;
    }

    public final boolean isAddScreen() {
        return addScreen;
    }

    public final void setAddScreen(boolean addScreen) {
        if (this.addScreen != addScreen) {
            this.addScreen = addScreen;
            invalidate();
        }
    }

    public final void setEmptyMarkVisible(boolean visible) {
        if (emptyMarkVisible != visible) {
            emptyMarkVisible = visible;
            invalidate();
        }
    }

    /**
     * 0 at full size, 1 fully zoomed out; the marks fade in with it.
     */
    public final void setZoomProgress(float progress) {
        // Out-of-range input is clamped, which keeps the frame's alpha below within 0..160.
        zoomProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public final void enableHardwareLayer() {
        if (getLayerType() != View.LAYER_TYPE_HARDWARE) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public final void disableHardwareLayer() {
        if (getLayerType() != View.LAYER_TYPE_NONE) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    public final void rebuildHardwareLayer() {
        // buildLayer throws on a detached view, and a zero-width view has nothing to build, so
        // both cases are checked first.
        if (getLayerType() == View.LAYER_TYPE_HARDWARE && isAttachedToWindow() && getWidth() > 0) {
            buildLayer();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is added at full size or on an ordinary page that is neither empty-marked nor
        // the add screen.
        if (zoomProgress <= 0f || (!addScreen && !emptyMarkVisible)) {
            return;
        }
        // The frame is inset by its stroke width inside the padding, so the stroke is not clipped
        // at the view's edges.
        float inset = markPaint.getStrokeWidth();
        markRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // Opacity grows with zoom: at progress 0.5 the frame's alpha is 80 of 255.
        markPaint.setAlpha((int) (160 * zoomProgress));
        float radius = 6 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(markRect, radius, radius, markPaint);
        if (addScreen) {
            float cx = markRect.centerX();
            float cy = markRect.centerY();
            // Each arm of the plus is a tenth of the frame's shorter side: on a 600×900 px frame
            // an arm is 60 px, making the plus 120 px across.
            float arm = Math.min(markRect.width(), markRect.height()) / 10f;
            // The plus is drawn solid, then the dash effect is set again for the next outline.
            markPaint.setPathEffect(null);
            canvas.drawLine(cx - arm, cy, cx + arm, cy, markPaint);
            canvas.drawLine(cx, cy - arm, cx, cy + arm, markPaint);
            float density = getResources().getDisplayMetrics().density;
            markPaint.setPathEffect(new DashPathEffect(new float[] {8 * density, 6 * density}, 0));
        }
    }
}
