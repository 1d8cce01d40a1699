/*
 * Drives one drag at a time from touch events that the drag layer forwards to
 * onInterceptTouchEvent and onTouchEvent. The touch-down point recorded there is what startDrag
 * uses to place the image under the finger. startDrag then builds the DragObject and DragView,
 * tells the listeners and the source, and runs a first move. Each move tracks the drop target
 * under the finger, sending exit and enter on a change and over every time, and arms a delayed
 * page turn near a side edge. A drop or a cancel reports to the target and the source, and endDrag
 * then tells every target, listener and the source before clearing the drag state.
 */
package com.tencent.qlauncher.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.tencent.qlauncher.home.DragLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a drag: shows the drag image in the drag layer, follows the finger (the drag layer hands
 * its touch events here), tells the drop target under the finger enter, over, exit and drop,
 * turns pages when the finger rests at a side edge, and tells the listeners when a drag starts
 * and ends.
 */
public class DragController {
    /**
     * The first page turn waits this long after the finger reaches an edge; later turns come every
     * SCROLL_DELAY * 2.
     */
    private static final int SCROLL_DELAY = 500;
    private static final int SCROLL_NONE = -1;
    private static final int SCROLL_LEFT = 0;
    private static final int SCROLL_RIGHT = 1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DropTarget> dropTargets = new ArrayList<DropTarget>();
    private final List<DragListener> listeners = new ArrayList<DragListener>();
    /**
     * 20 dp in pixels: at density 3.0 that is 60 px, so on a 1080 px wide layer x < 60 scrolls
     * left and x > 1020 scrolls right.
     */
    private final int scrollZone;
    private final Rect tempRect = new Rect();
    private final int[] tempLoc = new int[2];
    private DragLayer dragLayer;
    private IBinder windowToken;
    /**
     * True from startDrag until endDrag; dragObject is non-null exactly while this holds.
     */
    private boolean dragging;
    private DragObject dragObject;
    /**
     * The target that last got onDragEnter, so the next change or the drop can send it onDragExit.
     */
    private DropTarget lastDropTarget;
    /**
     * Set on each touch-down; startDrag may overwrite them when the down was not on the image.
     */
    private int motionDownX;
    private int motionDownY;
    private int scrollDirection = SCROLL_NONE;
    /**
     * Turns a page only when the scroller agrees the finger is at the page edge, and reposts
     * itself either way. It stops only when handleMove removes it as the finger leaves the edge
     * zone, or when endDrag removes it. Example: a finger reaching the right edge at 0 ms turns
     * pages at 500, 1500 and 2500 ms while it stays there.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            DragScroller scroller = findScroller();
            if (scroller == null || dragObject == null || scrollDirection == SCROLL_NONE) {
                return;
            }
            if (scroller.onDragPageEdge(dragObject.x, dragObject.y, scrollDirection)) {
                if (scrollDirection == SCROLL_LEFT) {
                    scroller.onScrollLeft();
                } else {
                    scroller.onScrollRight();
                }
            }
            handler.postDelayed(this, SCROLL_DELAY * 2);
        }
    };

    public DragController(Context context) {
        this.context = context;
        this.scrollZone = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    public final void setDragLayer(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    public final void setWindowToken(IBinder token) {
        windowToken = token;
    }

    public final void addDropTarget(DropTarget target) {
        // A target is kept once; registration order matters because findDropTarget checks the last
        // one first.
        if (!dropTargets.contains(target)) {
            dropTargets.add(target);
        }
    }

    public final void removeDropTarget(DropTarget target) {
        dropTargets.remove(target);
        // Dropping the reference means a removed target gets no later onDragExit.
        if (lastDropTarget == target) {
            lastDropTarget = null;
        }
    }

    public final void addDragListener(DragListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeDragListener(DragListener listener) {
        listeners.remove(listener);
    }

    public final boolean isDragging() {
        return dragging;
    }

    /**
     * Starts a drag of the bitmap whose top-left is at (dragLayerX, dragLayerY) in the drag layer,
     * drawn at scale. The touch point is the last touch-down, or the point downX, downY inside the
     * image when no touch went down on the image.
     */
    public final void startDrag(Bitmap bitmap, int dragLayerX, int dragLayerY, DragSession source, List items,
            float scale, int downX, int downY, boolean animated) {
        // Without a layer to show the image in, or without an image, no drag starts and dragging
        // stays false.
        if (dragLayer == null || bitmap == null) {
            return;
        }
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }
        // The touch point's offset inside the image. Example: a down at (300, 500) with the image
        // at (260, 450) gives (40, 50), which is kept for an 80 x 80 image at scale 1. A down at
        // (400, 500) gives an offset of 140, outside the image, so (downX, downY) is used and the
        // down point is moved to match.
        int regX = motionDownX - dragLayerX;
        int regY = motionDownY - dragLayerY;
        if (regX < 0 || regY < 0 || regX > bitmap.getWidth() * scale || regY > bitmap.getHeight() * scale) {
            regX = downX;
            regY = downY;
            motionDownX = dragLayerX + downX;
            motionDownY = dragLayerY + downY;
        }
        dragging = true;
        dragObject = new DragObject();
        dragObject.dragSource = source;
        dragObject.dragItems = items;
        dragObject.xOffset = regX;
        dragObject.yOffset = regY;
        dragObject.x = motionDownX;
        dragObject.y = motionDownY;
        DragView view = new DragView(context, bitmap, regX, regY, scale);
        dragObject.dragView = view;
        view.show(dragLayer, motionDownX, motionDownY);

        // Copies are iterated so a listener can add or remove listeners from inside its callback;
        // endDrag does the same for targets and listeners.
        for (DragListener l : new ArrayList<DragListener>(listeners)) {
            l.onDragStart(source, items);
        }
        if (source != null) {
            source.onDragEnter();
        }
        // Sends the enter and over calls for the start point at once, without waiting for the
        // first move event.
        handleMove(motionDownX, motionDownY);
    }

    /**
     * Ends the drag in progress without a drop; the session puts the items back.
     */
    public final void cancelDrag() {
        if (!dragging) {
            return;
        }
        // The target under the finger gets its exit before the source learns of the cancel.
        if (lastDropTarget != null) {
            lastDropTarget.onDragExit(dragObject);
            lastDropTarget = null;
        }
        dragObject.cancelled = true;
        dragObject.dropped = false;
        if (dragObject.dragSource != null) {
            dragObject.dragSource.onDropCompleted(null, dragObject, false, false);
        }
        endDrag();
    }

    private void endDrag() {
        if (!dragging) {
            return;
        }
        dragging = false;
        // Removing the pending runnable stops any page turn after the drag ends.
        handler.removeCallbacks(scrollRunnable);
        scrollDirection = SCROLL_NONE;
        DragObject d = dragObject;
        for (DropTarget target : new ArrayList<DropTarget>(dropTargets)) {
            target.onDragEnd(d);
        }
        for (DragListener l : new ArrayList<DragListener>(listeners)) {
            l.onDragEnd();
        }
        if (d.dragSource != null) {
            d.dragSource.onDragExit();
        }
        // A view that is still animating is not removed here.
        if (d.dragView != null && !d.dragView.isAnimating()) {
            d.dragView.remove();
        }
        dragObject = null;
    }

    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Every key is reported as handled while a drag runs.
        return dragging;
    }

    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                motionDownX = x;
                motionDownY = y;
                // A new touch starts with no target, so a later drag sends onDragEnter to whatever
                // is under the finger.
                lastDropTarget = null;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    drop(x, y);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return dragging;
    }

    public final boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                motionDownX = x;
                motionDownY = y;
                handleMove(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // The final move runs before the drop, so the target under the up point has had
                // its enter and over calls.
                handleMove(x, y);
                drop(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void handleMove(int x, int y) {
        dragObject.x = x;
        dragObject.y = y;
        dragObject.dragView.move(x, y);
        DropTarget target = findDropTarget(x, y);
        if (target != lastDropTarget) {
            if (lastDropTarget != null) {
                lastDropTarget.onDragExit(dragObject);
            }
            if (target != null) {
                target.onDragEnter(dragObject);
            }
            lastDropTarget = target;
        }
        if (target != null) {
            target.onDragOver(dragObject);
        }
        int width = dragLayer.getWidth();
        // Left, right or no scroll is chosen from x alone; only a change of zone resets the timer,
        // so staying at an edge keeps the one posted runnable going.
        int direction = x < scrollZone ? SCROLL_LEFT : (x > width - scrollZone ? SCROLL_RIGHT : SCROLL_NONE);
        if (direction != scrollDirection) {
            handler.removeCallbacks(scrollRunnable);
            if (direction == SCROLL_NONE) {
                DragScroller scroller = findScroller();
                if (scroller != null) {
                    scroller.consumePendingPageSwitch();
                }
            } else {
                handler.postDelayed(scrollRunnable, SCROLL_DELAY);
            }
            scrollDirection = direction;
        }
    }

    private void drop(int x, int y) {
        DropTarget target = findDropTarget(x, y);
        boolean accepted = false;
        if (target != null) {
            // Marked dropped before acceptDrag so the target sees it during accept and drop; it is
            // reset below if the target refuses.
            dragObject.dropped = true;
            // the target's hover state (the workspace's folder and dock hover) decides the drop
            if (target.acceptDrag(dragObject)) {
                target.onDrop(dragObject);
                accepted = true;
            }
            target.onDragExit(dragObject);
        }
        lastDropTarget = null;
        if (!accepted) {
            dragObject.dropped = false;
            dragObject.cancelled = true;
        }
        if (dragObject.dragSource != null) {
            // The source gets the target only when it is a View, otherwise null, along with
            // whether the drop was accepted.
            dragObject.dragSource.onDropCompleted(target instanceof android.view.View ? (android.view.View) target : null,
                    dragObject, accepted, false);
        }
        endDrag();
    }

    /**
     * The last registered enabled, visible target whose touch rect (taken in its parent's
     * coordinates and moved by the target's place in the drag layer) holds the point.
     */
    private DropTarget findDropTarget(int x, int y) {
        // Searching from the end makes the last registered target win where touch rects overlap.
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = dropTargets.get(i);
            if (!target.isDropEnabled()) {
                continue;
            }
            if (target instanceof android.view.View && ((android.view.View) target).getVisibility() != android.view.View.VISIBLE) {
                continue;
            }
            target.getTouchRect(tempRect);
            target.getLocationInDragLayer(tempLoc);
            if (target instanceof android.view.View) {
                android.view.View v = (android.view.View) target;
                // Example: a view whose left is 100 in its parent but which sits at x 150 in the
                // drag layer has its rect shifted right by 50.
                tempRect.offset(tempLoc[0] - v.getLeft(), tempLoc[1] - v.getTop());
            }
            if (tempRect.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    private DragScroller findScroller() {
        // The first registered target that is a DragScroller handles page turns for every drag.
        for (DropTarget target : dropTargets) {
            if (target instanceof DragScroller) {
                return (DragScroller) target;
            }
        }
        return null;
    }
}
