/*
 * A text view that takes part in drags as a drop target, with defaults that subclasses refine. By
 * default it refuses every drag, and isDropEnabled reports only the flag set through setActive.
 * Its touch area is its hit rect stretched downward by dragPadding. getLocationInDragLayer asks
 * the launcher's drag layer, so setLauncher must run before any drag reaches that call. On drag
 * enter it applies the shared dropPaint to the drag view.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.drag.DropTarget;

/**
 * Text button that acts as a drop target while dragging.
 */
public class ButtonDropTarget extends TextView implements DropTarget
{
    /**
     * Stays null until setLauncher runs, and getLocationInDragLayer dereferences it.
     */
    protected LauncherUI launcher;
    protected LauncherCallback dragController;

    /**
     * The only state isDropEnabled reports; the class never changes it except through setActive.
     */
    protected boolean active;

    /**
     * Applied to the drag view on drag enter; here it keeps default settings, so a subclass must
     * configure it, for example with a color filter.
     */
    protected final Paint dropPaint = new Paint();

    protected int dragPadding;

    public ButtonDropTarget(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ButtonDropTarget(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);

        // Read once at construction and added only to the bottom edge of the touch rect.
        dragPadding = getResources().getDimensionPixelSize(R.dimen.drop_target_drag_padding);
    }

    public final void setLauncher(LauncherUI launcherUI)
    {
        this.launcher = launcherUI;
    }

    @Override
    public boolean acceptDrag(final DragObject dragObject)
    {
        // The base target refuses all drags; a subclass must override this to accept any.
        return false;
    }

    public final void setDragController(LauncherCallback dragController)
    {
        this.dragController = dragController;
    }

    @Override
    public void onDrop(DragObject dragObject)
    {
    }

    @Override
    public void onDragEnter(DragObject dragObject)
    {
        dragObject.dragView.setPaint(dropPaint);
    }

    @Override
    final public void onDragOver(DragObject dragObject)
    {
    }

    @Override
    public void onDragExit(DragObject dragObject)
    {
    }

    @Override
    final public boolean isDropEnabled()
    {
        return active;
    }

    public final void setActive(final boolean active)
    {
        this.active = active;
    }

    @Override
    public void getTouchRect(Rect r)
    {
        super.getHitRect(r);
        // Only the bottom grows: a hit rect with bottom 100 and a padding of 20 gives a touch
        // bottom of 120, so drops just below the button still count.
        r.bottom += dragPadding;
    }

    @Override
    public void getLocationInDragLayer(int[] loc)
    {
        launcher.getDragLayer().getLocationInDragLayer(this, loc);
    }
}
