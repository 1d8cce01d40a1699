package com.tencent.qlauncher.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.folder.FolderIconAnimator;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A grid of countX by countY cells. Each child sits at the cell of its LayoutParams and spans
 * cellHSpan by cellVSpan cells; occupied[x][y] records which cells are taken. The workspace
 * screens, the hotseat and the operate folder each hold one.
 *
 * lp.cellX/cellY is where a child is shown; lp.tmpCellX/tmpCellY is where it was last committed,
 * so a reorder shown during a drag can be reverted.
 */
public class CellLayout extends ViewGroup {
    public int cellWidth;
    public int cellHeight;
    private int countX;
    private int countY;
    private boolean[][] occupied;
    private boolean fixedCellSize;
    private int containerType;
    private boolean dragOverlapping;
    private boolean dragging;
    private boolean touchConsumed;
    private Bitmap dragOutline;
    private final Rect dragOutlineRect = new Rect();
    private final Paint outlinePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<FolderIconAnimator> folderAnimators = new ArrayList<FolderIconAnimator>();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setGridSize(LauncherManagerRefined.getWorkspaceXCount(), LauncherManagerRefined.getWorkspaceYCount());
        outlinePaint.setAlpha(128);
    }

    /**
     * Width of one cell when the screen width is shared by countX columns.
     */
    public static float getCellWidth(int countX) {
        return Resources.getSystem().getDisplayMetrics().widthPixels / (float) Math.max(1, countX);
    }

    /**
     * Cells needed by a widget of the given minimum size on a countX by countY grid that fills
     * the workspace (the screen before it has been measured). Each span is at least 1 and at most the grid's count.
     */
    public static int[] computeSpans(int minWidth, int minHeight, int[] result, int countX, int countY) {
        if (result == null) {
            result = new int[2];
        }
        // The workspace's measured cell when known, else a share of the whole screen.
        int[] cell = CellSizeCalculator.getInstance().getCellSize(countX, countY);
        float cw = cell != null ? cell[0] : getCellWidth(countX);
        float ch = cell != null ? cell[1] : Resources.getSystem().getDisplayMetrics().heightPixels / (float) Math.max(1, countY);
        result[0] = Math.max(1, Math.min(countX, (int) Math.ceil(minWidth / cw)));
        result[1] = Math.max(1, Math.min(countY, (int) Math.ceil(minHeight / ch)));
        return result;
    }

    public final int getCountX() {
        return countX;
    }

    public final int getCountY() {
        return countY;
    }

    public final void setContainerType(int type) {
        containerType = type;
    }

    /**
     * New counts with an empty occupancy grid.
     */
    public final void setGridSize(int x, int y) {
        countX = Math.max(0, x);
        countY = Math.max(0, y);
        occupied = new boolean[countX][countY];
        requestLayout();
    }

    /**
     * New counts; the caller marks its children again (occupyCells) and lays them out.
     */
    public final void updateGridSize(int x, int y) {
        setGridSize(x, y);
    }

    /**
     * Back to the given counts with the occupancy taken from the children.
     */
    public final void restoreGridSize(int x, int y) {
        setGridSize(x, y);
        for (int i = 0; i < getChildCount(); i++) {
            markCells(getChildAt(i), true);
        }
    }

    /**
     * Changes the column count and keeps the rows.
     */
    public final void setColumns(int columns) {
        setGridSize(columns, countY);
    }

    public final void setCellSize(int width, int height) {
        cellWidth = width;
        cellHeight = height;
        fixedCellSize = true;
        requestLayout();
    }

    public final void setCellSize(float width, int height) {
        setCellSize((int) width, height);
    }

    public final int getContentHeight() {
        return countY * cellHeight + getPaddingTop() + getPaddingBottom();
    }

    public final int getCellXAt(float x) {
        if (cellWidth <= 0) {
            return 0;
        }
        int cx = (int) ((x - getPaddingLeft()) / cellWidth);
        return Math.max(0, Math.min(countX - 1, cx));
    }

    public final boolean isEmptyLayout() {
        return getChildCount() == 0;
    }

    public final int getVacantCellCount() {
        int n = 0;
        for (int x = 0; x < countX; x++) {
            for (int y = 0; y < countY; y++) {
                if (!occupied[x][y]) {
                    n++;
                }
            }
        }
        return n;
    }

    // ---- children ----

    public final boolean addViewToCellLayout(View child, int index, int childId, LayoutParams lp, boolean markCells) {
        if (lp.cellX < 0 || lp.cellY < 0 || lp.cellX + lp.cellHSpan > countX || lp.cellY + lp.cellVSpan > countY) {
            return false;
        }
        child.setId(childId);
        addView(child, index, lp);
        if (markCells) {
            markCells(child, true);
        }
        return true;
    }

    public final boolean addViewToCell(View child, int index, int childId, LayoutParams lp, boolean markCells) {
        return addViewToCellLayout(child, index, childId, lp, markCells);
    }

    /**
     * Frees the view's cells; the view stays (a folder's resize frees its cells before marking them
     * again), so a caller that takes it out removes it too.
     */
    public final void removeFromCell(View view) {
        markCells(view, false);
    }

    /**
     * Frees every cell and marks again the cells that the children hold.
     */
    public final void clearCells() {
        restoreGridSize(countX, countY);
    }

    public final void occupyCells(View view) {
        markCells(view, true);
    }

    public final void markCellsOccupiedForView(View view) {
        markCells(view, true);
    }

    private void markCells(View view, boolean value) {
        if (view == null || !(view.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, value);
    }

    private void markCells(int cellX, int cellY, int spanX, int spanY, boolean value) {
        for (int x = cellX; x < cellX + spanX && x < countX; x++) {
            for (int y = cellY; y < cellY + spanY && y < countY; y++) {
                if (x >= 0 && y >= 0) {
                    occupied[x][y] = value;
                }
            }
        }
    }

    /**
     * Lays the child out at its cell now, without waiting for the next layout pass.
     */
    public final void relayoutChild(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        placeChild(child, lp);
        child.requestLayout();
        invalidate();
    }

    public final View getChildAtCell(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams p = child.getLayoutParams();
            if (!(p instanceof LayoutParams)) {
                continue;
            }
            LayoutParams lp = (LayoutParams) p;
            if (x >= lp.cellX && x < lp.cellX + lp.cellHSpan && y >= lp.cellY && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    public final View getCellView(int x, int y) {
        return getChildAtCell(x, y);
    }

    public final View getChildAt(int x, int y) {
        return getChildAtCell(x, y);
    }

    // ---- searching ----

    private boolean isAreaVacant(int cellX, int cellY, int spanX, int spanY, View ignore) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > countX || cellY + spanY > countY) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    View v = getChildAtCell(x, y);
                    if (v == null || v != ignore) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The first area in reading order that fits the span. False, with cell unchanged, if none.
     */
    public final boolean findVacantCell(int[] cell, int spanX, int spanY) {
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isAreaVacant(x, y, spanX, spanY, null)) {
                    cell[0] = x;
                    cell[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean findCellForSpan(int[] cell, int spanX, int spanY) {
        return findVacantCell(cell, spanX, spanY);
    }

    /**
     * The first vacant cell at or after the given one in reading order (from the start when the
     * given one is outside the grid). -1, -1 if there is none.
     */
    public final boolean findNextVacantCell(int[] cell) {
        return findNextVacantCellForSpan(cell, 1, 1);
    }

    public final boolean findNextVacantCellForSpan(int[] cell, int spanX, int spanY) {
        int start = 0;
        if (cell[0] >= 0 && cell[1] >= 0 && cell[0] < countX && cell[1] < countY) {
            start = cell[1] * countX + cell[0];
        }
        int total = countX * countY;
        for (int i = start; i < total; i++) {
            int x = i % countX;
            int y = i / countX;
            if (isAreaVacant(x, y, spanX, spanY, null)) {
                cell[0] = x;
                cell[1] = y;
                return true;
            }
        }
        if (start > 0 && findVacantCell(cell, spanX, spanY)) {
            return true;
        }
        cell[0] = -1;
        cell[1] = -1;
        return false;
    }

    /**
     * The area whose top-left cell is nearest to the pixel point (in this view's coordinates),
     * occupied or not.
     */
    public final int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        if (result == null) {
            result = new int[2];
        }
        int cw = Math.max(1, cellWidth);
        int ch = Math.max(1, cellHeight);
        int x = (int) Math.floor((pixelX - getPaddingLeft() - (spanX - 1) * cw / 2f) / cw);
        int y = (int) Math.floor((pixelY - getPaddingTop() - (spanY - 1) * ch / 2f) / ch);
        result[0] = Math.max(0, Math.min(countX - spanX, x));
        result[1] = Math.max(0, Math.min(countY - spanY, y));
        return result;
    }

    /**
     * Nearest vacant area to the pixel point, the cells of ignore counting as vacant. -1, -1 if
     * there is none.
     */
    private int[] findNearestVacantArea(int pixelX, int pixelY, int spanX, int spanY, View ignore, int[] result) {
        if (result == null) {
            result = new int[2];
        }
        double best = Double.MAX_VALUE;
        result[0] = -1;
        result[1] = -1;
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (!isAreaVacant(x, y, spanX, spanY, ignore)) {
                    continue;
                }
                float cx = getPaddingLeft() + (x + spanX / 2f) * cellWidth;
                float cy = getPaddingTop() + (y + spanY / 2f) * cellHeight;
                double d = Math.hypot(cx - pixelX, cy - pixelY);
                if (d < best) {
                    best = d;
                    result[0] = x;
                    result[1] = y;
                }
            }
        }
        return result;
    }

    private int[] findNearestVacantCell(int cellX, int cellY, int spanX, int spanY, View ignore, int[] result) {
        return findNearestVacantArea(getPaddingLeft() + (int) ((cellX + spanX / 2f) * cellWidth),
                getPaddingTop() + (int) ((cellY + spanY / 2f) * cellHeight), spanX, spanY, ignore, result);
    }

    /**
     * The vacant area nearest to the given cell; distance 1 also accepts the cell itself. -1, -1
     * if there is none.
     */
    public final int[] findVacantCellNear(int cellX, int cellY, int spanX, int spanY, int[] result, int distance) {
        if (result == null) {
            result = new int[2];
        }
        if (distance > 0 && isAreaVacant(cellX, cellY, spanX, spanY, null)) {
            result[0] = cellX;
            result[1] = cellY;
            return result;
        }
        return findNearestVacantCell(cellX, cellY, spanX, spanY, null, result);
    }

    /**
     * Whether the area nearest to the pixel point is taken by another view. The area is stored
     * in cell.
     */
    public final boolean isDropCellOccupied(int pixelX, int pixelY, int spanX, int spanY, int[] cell) {
        int[] area = findNearestArea(pixelX, pixelY, spanX, spanY, cell);
        return !isAreaVacant(area[0], area[1], spanX, spanY, null);
    }

    /**
     * The nearest area if it is vacant (the item's own cells count as vacant), otherwise the
     * nearest vacant area; -1, -1 if none.
     */
    public final int[] findNearestDropCell(int pixelX, int pixelY, int spanX, int spanY, int[] result, ItemInfo item) {
        View self = findViewForItem(item);
        int[] area = findNearestArea(pixelX, pixelY, spanX, spanY, result);
        if (isAreaVacant(area[0], area[1], spanX, spanY, self)) {
            return area;
        }
        return findNearestVacantArea(pixelX, pixelY, spanX, spanY, self, area);
    }

    private View findViewForItem(ItemInfo item) {
        if (item == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() == item) {
                return child;
            }
        }
        return null;
    }

    /**
     * Where a single dragged item lands for the pixel point.
     * With vacant placement the items stay packed in reading order: the item takes the reading
     * position under the point (at most right after the last item) and the others move aside;
     * mode 3 only tests, mode 0 shows the other views moved, modes 1 and 2 (a drop) move and
     * keep them there. Without it, the nearest area if
     * vacant, otherwise the nearest vacant one. -1, -1 when nothing fits. resultSpan, if given,
     * gets the span used.
     */
    public final int[] findReorderCell(int pixelX, int pixelY, int spanX, int spanY, ItemInfo item,
            int[] targetCell, int[] resultSpan, int mode, boolean vacant) {
        if (targetCell == null) {
            targetCell = new int[2];
        }
        if (resultSpan != null) {
            resultSpan[0] = spanX;
            resultSpan[1] = spanY;
        }
        View self = findViewForItem(item);
        if (!vacant || spanX != 1 || spanY != 1) {
            return findNearestDropCell(pixelX, pixelY, spanX, spanY, targetCell, item);
        }
        List<View> others = sortedChildren(self);
        int total = countX * countY;
        if (others.size() >= total) {
            targetCell[0] = -1;
            targetCell[1] = -1;
            return targetCell;
        }
        int[] area = findNearestArea(pixelX, pixelY, 1, 1, null);
        int index = Math.min(area[1] * countX + area[0], others.size());
        targetCell[0] = index % countX;
        targetCell[1] = index / countX;
        if (mode != 3) {
            int pos = 0;
            for (View v : others) {
                if (pos == index) {
                    pos++;
                }
                int x = pos % countX;
                int y = pos / countX;
                moveChildTo(v, x, y, true);
                if (mode == 1 || mode == 2) {
                    commitCell(v, x, y);
                }
                pos++;
            }
            rebuildOccupancy();
            if (self != null) {
                markCells(targetCell[0], targetCell[1], 1, 1, true);
            }
        }
        return targetCell;
    }

    private List<View> sortedChildren(View skip) {
        List<View> list = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != skip && v.getLayoutParams() instanceof LayoutParams) {
                list.add(v);
            }
        }
        Collections.sort(list, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                LayoutParams la = (LayoutParams) a.getLayoutParams();
                LayoutParams lb = (LayoutParams) b.getLayoutParams();
                return (la.cellY * countX + la.cellX) - (lb.cellY * countX + lb.cellX);
            }
        });
        return list;
    }

    private void rebuildOccupancy() {
        occupied = new boolean[countX][countY];
        for (int i = 0; i < getChildCount(); i++) {
            markCells(getChildAt(i), true);
        }
    }

    /**
     * Packs the children in reading order with no gaps. With commit, the new cells become the
     * committed ones and are saved; otherwise they are shown only, and revertTempState returns
     * to the committed cells.
     */
    public final void compactItems(boolean animate, boolean commit) {
        List<View> list = sortedChildren(null);
        int pos = 0;
        for (View v : list) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            int x = pos % Math.max(1, countX);
            int y = pos / Math.max(1, countX);
            pos += lp.cellHSpan * lp.cellVSpan;
            if (lp.cellX == x && lp.cellY == y && (!commit || (lp.tmpCellX == x && lp.tmpCellY == y))) {
                continue;
            }
            moveChildTo(v, x, y, animate);
            if (commit) {
                commitCell(v, x, y);
            }
        }
        rebuildOccupancy();
    }

    /**
     * Makes (x, y) the child's committed cell and saves it for its item.
     */
    private void commitCell(View v, int x, int y) {
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        if (lp.tmpCellX == x && lp.tmpCellY == y) {
            return;
        }
        lp.tmpCellX = x;
        lp.tmpCellY = y;
        Object tag = v.getTag();
        if (tag instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) tag;
            LauncherApp.getInstance().getLauncherManager().moveItem(info, info.container, info.screen, x, y);
        }
    }

    /**
     * Returns every child to its committed cell.
     */
    public final void revertTempState() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (!(v.getLayoutParams() instanceof LayoutParams)) {
                continue;
            }
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            if (lp.cellX != lp.tmpCellX || lp.cellY != lp.tmpCellY) {
                moveChildTo(v, lp.tmpCellX, lp.tmpCellY, true);
            }
        }
        rebuildOccupancy();
    }

    private void moveChildTo(final View v, int x, int y, boolean animate) {
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        final int oldLeft = v.getLeft();
        final int oldTop = v.getTop();
        lp.cellX = x;
        lp.cellY = y;
        placeChild(v, lp);
        if (animate && v.getWidth() > 0) {
            final float dx = oldLeft - v.getLeft();
            final float dy = oldTop - v.getTop();
            v.setTranslationX(dx);
            v.setTranslationY(dy);
            v.animate().translationX(0f).translationY(0f).setDuration(150L).start();
        }
    }

    /**
     * Moves a view into the free cell (x, y). False, with nothing changed, when the view is null,
     * not in this grid or already there, or when the cell is taken.
     */
    public final boolean animateViewToCell(View view, int x, int y, int duration, int delay, boolean permanent, boolean adjustOccupied) {
        if (view == null || view.getParent() != this || !(view.getLayoutParams() instanceof LayoutParams)) {
            return false;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        if (lp.cellX == x && lp.cellY == y) {
            return false;
        }
        if (!isAreaVacant(x, y, lp.cellHSpan, lp.cellVSpan, view)) {
            return false;
        }
        if (adjustOccupied) {
            markCells(view, false);
        }
        final int oldLeft = view.getLeft();
        final int oldTop = view.getTop();
        lp.cellX = x;
        lp.cellY = y;
        if (permanent) {
            lp.tmpCellX = x;
            lp.tmpCellY = y;
        }
        if (adjustOccupied) {
            markCells(view, true);
        }
        placeChild(view, lp);
        view.setTranslationX(oldLeft - view.getLeft());
        view.setTranslationY(oldTop - view.getTop());
        view.animate().translationX(0f).translationY(0f).setDuration(duration).setStartDelay(delay).start();
        return true;
    }

    // ---- drag feedback ----

    public final void visualizeDropLocation(ItemInfo item, Bitmap outline, int cellX, int cellY, int spanX, int spanY, int offsetX, int offsetY) {
        dragOutline = outline;
        if (outline == null) {
            dragOutlineRect.setEmpty();
        } else {
            int left = getPaddingLeft() + cellX * cellWidth + offsetX;
            int top = getPaddingTop() + cellY * cellHeight + offsetY;
            dragOutlineRect.set(left, top, left + outline.getWidth(), top + outline.getHeight());
        }
        invalidate();
    }

    public final void clearDragOutlines() {
        dragOutline = null;
        dragOutlineRect.setEmpty();
        invalidate();
    }

    public final void onDragEnter() {
        dragging = true;
    }

    public final void onDragExit() {
        dragging = false;
        clearDragOutlines();
        setIsDragOverlapping(false);
    }

    public final void setIsDragOverlapping(boolean overlapping) {
        if (dragOverlapping != overlapping) {
            dragOverlapping = overlapping;
            invalidate();
        }
    }

    public final boolean isDragOverlapping() {
        return dragOverlapping;
    }

    public final void addFolderAnimator(FolderIconAnimator animator) {
        if (!folderAnimators.contains(animator)) {
            folderAnimators.add(animator);
        }
        invalidate();
    }

    public final void removeFolderAnimator(FolderIconAnimator animator) {
        folderAnimators.remove(animator);
        invalidate();
    }

    // ---- touch ----

    /**
     * Whether a child under the screen point can scroll vertically by itself.
     */
    public final boolean isScrollableAt(int rawX, int rawY) {
        int[] loc = new int[2];
        Rect r = new Rect();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            child.getLocationOnScreen(loc);
            r.set(loc[0], loc[1], loc[0] + child.getWidth(), loc[1] + child.getHeight());
            if (r.contains(rawX, rawY)) {
                return child.canScrollVertically(1) || child.canScrollVertically(-1);
            }
        }
        return false;
    }

    /**
     * Whether the last touch went down on a child rather than on an empty cell.
     */
    public final boolean isTouchConsumed() {
        return touchConsumed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchConsumed = false;
            int x = (int) ev.getX() + getScrollX();
            int y = (int) ev.getY() + getScrollY();
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()) {
                    touchConsumed = true;
                    break;
                }
            }
        }
        return false;
    }

    // ---- measure, layout, draw ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        if (!fixedCellSize) {
            if (wMode != MeasureSpec.UNSPECIFIED && countX > 0) {
                cellWidth = (wSize - padH) / countX;
            }
            if (hMode != MeasureSpec.UNSPECIFIED && countY > 0) {
                cellHeight = (hSize - padV) / countY;
            }
        }
        int width = wMode == MeasureSpec.EXACTLY ? wSize : countX * cellWidth + padH;
        int height = hMode == MeasureSpec.EXACTLY ? hSize : countY * cellHeight + padV;
        if (wMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, wSize);
        }
        if (hMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, hSize);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams p = child.getLayoutParams();
            if (p instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) p;
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.cellHSpan * cellWidth), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, lp.cellVSpan * cellHeight), MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams p = child.getLayoutParams();
            if (p instanceof LayoutParams) {
                placeChild(child, (LayoutParams) p);
            } else {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    private void placeChild(View child, LayoutParams lp) {
        int w = lp.cellHSpan * cellWidth;
        int h = lp.cellVSpan * cellHeight;
        if (lp.isLockedToGrid) {
            lp.pixelX = getPaddingLeft() + lp.cellX * cellWidth;
            lp.pixelY = getPaddingTop() + lp.cellY * cellHeight;
        }
        if (child.getMeasuredWidth() != w || child.getMeasuredHeight() != h) {
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.EXACTLY));
        }
        child.layout(lp.pixelX, lp.pixelY, lp.pixelX + w, lp.pixelY + h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (FolderIconAnimator animator : folderAnimators) {
            Drawable icon = animator.icon;
            if (icon == null || !animator.visible) {
                continue;
            }
            float scale = animator.getScale();
            int size = Math.min(cellWidth, cellHeight);
            int cx = getPaddingLeft() + animator.cellX * cellWidth + cellWidth / 2;
            int cy = getPaddingTop() + animator.cellY * cellHeight + cellHeight / 2;
            int half = (int) (size * scale / 2);
            icon.setBounds(cx - half, cy - half, cx + half, cy + half);
            icon.draw(canvas);
        }
        if (dragging && dragOutline != null && !dragOutline.isRecycled()) {
            canvas.drawBitmap(dragOutline, dragOutlineRect.left, dragOutlineRect.top, outlinePaint);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, 1, 1);
    }

    /**
     * Cell, span and (after layout) pixel position of a child.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int tmpCellX;
        public int tmpCellY;
        public int cellHSpan = 1;
        public int cellVSpan = 1;
        public boolean isLockedToGrid = true;
        public int pixelX;
        public int pixelY;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.tmpCellX = cellX;
            this.tmpCellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
