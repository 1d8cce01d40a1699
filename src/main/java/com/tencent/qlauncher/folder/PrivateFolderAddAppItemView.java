/*
 * Draws an app icon with a check badge while the app is selected. setChecked redraws only when the
 * state actually changes. onDraw lets LauncherIconView draw the icon and title first, then paints
 * a green filled circle with a white tick near the icon's lower-right corner.
 */
package com.tencent.qlauncher.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.widget.v2.LauncherIconView;

/**
 * An app in the "add apps" grid of the private folder: its icon and title, with a check mark on
 * the icon while it is selected.
 */
public class PrivateFolderAddAppItemView extends LauncherIconView {
    private boolean checked;
    private final Paint checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF tmp = new RectF();

    public PrivateFolderAddAppItemView(Context context) {
        super(context);
    }

    public final void bind(AppItem app) {
        setData(app);
    }

    public final void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public final boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!checked) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float r = 9 * density;
        // The badge center sits half a radius inside the icon's right and bottom edges, so the
        // circle overhangs the icon. At density 2, r is 18 and the circle reaches 9 pixels past
        // each edge.
        float cx = getIconRect().right - r / 2;
        float cy = getIconRect().bottom - r / 2;
        checkPaint.setStyle(Paint.Style.FILL);
        checkPaint.setColor(0xFF43A047);
        canvas.drawCircle(cx, cy, r, checkPaint);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeWidth(2 * density);
        checkPaint.setColor(0xFFFFFFFF);
        // The tick is two strokes: down from the left to a low point just left of center, then up
        // to the right.
        canvas.drawLine(cx - r / 2, cy, cx - r / 8, cy + r / 2.5f, checkPaint);
        canvas.drawLine(cx - r / 8, cy + r / 2.5f, cx + r / 2, cy - r / 3, checkPaint);
    }
}
