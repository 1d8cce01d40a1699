/*
 * Keeps a row of HotSeat children as a dock of at most four icons and acts as both drag source and
 * drop target for them. A long click starts a drag of a seat's icon. While it moves, onDragOver
 * either shifts seats by swapping (drag from the dock) or opens one empty seat at the insertion
 * point (drag from elsewhere). acceptDrop picks the seat, evicting the hovered icon to its source
 * when all four seats are taken, and onDrop or onDropCompleted then fill or empty that seat.
 * count, currentIndex and draggedSeat carry state between these callbacks, and seat order is
 * written to the database by child index.
 */
package com.tencent.launcher.component;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.launcher.Launcher;
import com.tencent.launcher.R;
import com.tencent.launcher.dragdrop.DragHost;
import com.tencent.launcher.dragdrop.DragSource;
import com.tencent.launcher.dragdrop.DropTarget;
import com.tencent.launcher.model.ItemInfo;
import com.tencent.launcher.customview.Folder;
import com.tencent.launcher.customview.UserFolder;
import com.tencent.launcher.customview.icon.IconView;
import com.tencent.launcher.theme.ThemeHelper;
import com.tencent.launcher.util.Logger;

import java.util.ArrayList;

public class DockToolBar extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, DragSource, DropTarget {

    private Launcher launcher;
    private Rect hitRect = new Rect();
    /**
     * Number of seats that hold an icon. It rises when a seat is filled and falls when one is
     * emptied; at 4, drops from elsewhere must replace an existing icon.
     */
    private int count;
    /**
     * Index of the seat being dragged from the dock or last opened by prepareSeatAt; onDrop and
     * onDropCompleted read it.
     */
    private int currentIndex;
    private DragLayer dragLayer;
    private RectF dragBounds = new RectF();
    /**
     * Screen position of the last clicked dock icon, shared statically and overwritten on each
     * click.
     */
    public static Point lastClickLocation = new Point(0, 0);

    private Handler handler;
    private static final int DELAY_DB_UPDATE = 1;
    /**
     * Seat chosen in acceptDrop for an item coming from another source; onDrop fills it and resets
     * this to null.
     */
    private HotSeat draggedSeat;

    public DockToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Theme drawable 1 is used when present, otherwise the built-in dock background;
        // applyBackground repeats the same choice.
        Drawable d = ThemeHelper.getThemeDrawable(1);
        if (d != null) {
            setBackgroundDrawable(d);
        } else {
            setBackgroundResource(R.drawable.dock_bg);
        }
    }

    /**
     * Must run before any drop, since scheduleDbUpdate queries handler.
     */
    public void initHandler() {
        handler = new DockHandler(this);
    }

    public void applyBackground(Drawable d) {
        if (d != null) {
            setBackgroundDrawable(d);
        } else {
            setBackgroundResource(R.drawable.dock_bg);
        }
    }

    @Override
    public void onDropCompleted(View target, boolean success) {
        // currentIndex still names the dragged seat, because reorderAt updates it as the seat
        // moves.
        HotSeat seat = ((HotSeat) getChildAt(currentIndex));
        
        seat.setInteractive(false);

        // A drop onto this bar itself is handled in onDrop, so only drops elsewhere remove the
        // item from the dock and from its database row.
        if (success) {
            if (target != this) {
                Launcher.getDataManager().deleteItemFromDatabase((ItemInfo) ((seat).getChild().getTag()));
                seat.removeChild();
                seat.setVisibility(GONE);
                count--;
                Logger.log("DockToolBar", "mCount-- " + count);
            }
        } else {
            // Failed drop: the icon and its seat are made visible again.
            seat.getChild().setVisibility(VISIBLE);
            seat.setVisibility(VISIBLE);
        }
        hideUnusedSeats();
        requestLayout();
    }

    public void setLauncher(Launcher l) {
        this.launcher = l;
    }

    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
        // A drag within the dock has already been reordered by reorderAt, so only the icon is
        // shown again and positions are saved.
        if (source == this) {
            HotSeat seat = (HotSeat) getChildAt(currentIndex);
            seat.setInteractive(false);
            seat.getChild().setVisibility(VISIBLE);
            requestLayout();
            int newIndex = currentIndex;
            scheduleDbUpdate();
        } else {
            // draggedSeat is set only by a successful acceptDrop; without it, nothing is placed
            // and only empty seats are hidden.
            if(draggedSeat != null) {
                ItemInfo item = (ItemInfo) dragInfo;
                // Builds the icon in the same -200 container that persistPositions writes.
                View child = launcher.createIconView(-200, item);
                child.setOnLongClickListener(this);
                child.setOnClickListener(this);
                if (child != null) {
                    draggedSeat.setChild(child);
                    count++;
                    Logger.log("DockToolBar", "mCount++ " + count);
                }
                Launcher.getDataManager().addItemToDatabase(item);
                requestLayout();
                postInvalidate();
                final int dragSeatIndex = indexOfChild(draggedSeat);
                draggedSeat = null;
                scheduleDbUpdate();
            }
        }
        
        hideUnusedSeats();
    }

    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo, boolean vecancy) {
        getHitRect(hitRect);
        // Only drags from elsewhere with vecancy false collapse the empty seats.
        if (source != this && !vecancy) {
            hideUnusedSeats();
        }
    }

    public void setDragLayer(DragHost layer) {
        dragLayer = (DragLayer) layer;
    }

    public void addItem(ItemInfo item) {
        Logger.debug("addItem " + item);
        View child = launcher.createIconView(-200, item);
        child.setOnLongClickListener(this);
        child.setOnClickListener(this);
        
        // Only cellX values 0 to 3 map to a seat; other items are not shown, but a layout pass
        // still runs.
        if (child != null && item.cellX >= 0 && item.cellX < 4) {
            HotSeat seat = (HotSeat) getChildAt(item.cellX);
            seat.setChild(child);
            seat.setVisibility(VISIBLE);
            count++;
        }

        requestLayout();
        postInvalidate();
    }

    public boolean isValidSlot(int slot) {
        Logger.debug("isValidPos " + slot);
        return slot >= 0 && slot < 4
                && !((HotSeat) getChildAt(slot)).hasChild();
    }

    /**
     * Returns the icon views, not their ItemInfo tags, collected from the rightmost seat to the
     * leftmost.
     */
    public ArrayList getVisibleItems() {
        ArrayList items = new ArrayList();
        for(int i = getChildCount() - 1; i >= 0; i--) {
            HotSeat seat = (HotSeat) getChildAt(i);
            if(seat.getVisibility() == VISIBLE && seat.hasChild()) {
                items.add(seat.getChild());
            }
        }
        return items;
    }

    @Override
    public void onDragStart(DragSource source, int x, int y, int xOffset, int yOffset, Object info) {
        // The drag region runs from the bar's left, top and right edges down to the bottom of the
        // window's decor view.
        dragBounds.set(getLeft(), getTop(), getRight(), launcher.getWindow().getDecorView().getBottom());
        dragLayer.setDragRegion(dragBounds);
    }

    public void removeItem(ItemInfo item) {
        for(int i = getChildCount() - 1; i >= 0; i--) {
            HotSeat seat = (HotSeat) getChildAt(i);
            if(seat.getVisibility() == VISIBLE && seat.hasChild()) {
                ItemInfo ai = (ItemInfo) seat.getChild().getTag();
                // Matches by id, so every visible seat holding an item with that id is emptied and
                // deleted.
                if(ai.id == item.id) {
                    Launcher.getDataManager().deleteItemFromDatabase(ai);
                    seat.removeChild();
                    seat.setVisibility(GONE);
                    count--;
                }
            }
        }
    }

    private void scheduleDbUpdate() {
        // Writes at once only when no delayed update message is queued; while one is pending,
        // nothing is written here.
        if (!handler.hasMessages(DELAY_DB_UPDATE)) {
        	persistPositions();
        }
    }

    /**
     * Stores each filled seat's child index as its position, so the order on screen is the order
     * saved; empty seats are skipped.
     */
    final void persistPositions() {
        for (int i = 0; i < getChildCount(); i++) {
            HotSeat seat = (HotSeat) getChildAt(i);
            if (seat.hasChild()) {
                Logger.debug("doUpdateDB " + ((ItemInfo) (seat.getChild().getTag())));
                Launcher.getDataManager().moveItemInDatabase((ItemInfo) (seat.getChild().getTag()),
                        -200L, 0, i, 0);
            }
        }
    }

    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
        ItemInfo dragItem = (ItemInfo)dragInfo;
        int itemType = dragItem.itemType;
        // Only item types 0, 1 and 2 can move within or into the dock.
        if (itemType != 0 && itemType != 1
                && itemType != 2)
            return;
        if (source == this) {
            reorderAt(x, y);
        } else {
            prepareSeatAt(x, y);
        }
    }

    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
        ItemInfo dragItem = (ItemInfo)dragInfo;
        int itemType = dragItem.itemType;
        if (itemType != 0 && itemType != 1
                && itemType != 2)
            return false;
        if (source == this) {
            reorderAt(x, y);
            return true;
        } else {
            // With four icons there is no free seat, so the drop must land on an existing icon,
            // which is handed back to the drag's source so its seat can be reused.
            if (count >= 4) {
                int hit = indexOfItemAt(x, y);
                if (hit >= 0) {
                    final HotSeat seat = (HotSeat) getChildAt(hit);
                    // A workspace takes the evicted icon. A folder source is treated as a
                    // UserFolder, and if its animation throws, the drop is refused before anything
                    // is removed.
                    if(source instanceof Workspace) {
                    	launcher.getWorkspace().addItemFromDock(seat.getChild().getTag(), seat.getChild());
                    } else if(source instanceof Folder) {
                    	// dock与folder之间的拖拽
                    	try {
                    		((UserFolder)source).animateDropToTarget(seat.getChild().getTag(), seat.getChild());
						} catch (Exception e) {
							Logger.log("DockToolBar", "animateDropToTarget failed " + e);
							return false;
						}
                    }

                    // The evicted item's row is deleted and its seat left empty for onDrop to
                    // fill.
                    Launcher.getDataManager().deleteItemFromDatabase((ItemInfo) ((seat).getChild().getTag()));
                    seat.removeChild();
                    count--;
                    draggedSeat = seat;
                    return true;
                } else {
                    return false;
                }
            } else {
                // Otherwise the empty seat opened at the pointer becomes the target; null means
                // none could be opened.
                HotSeat seat = prepareSeatAt(x, y);
                this.draggedSeat = seat;
                return  seat != null;
            }
        }
    }

    @Override
    public void draw(android.graphics.Canvas canvas) {
        super.draw(canvas);
        // The drawing cache is enabled again after every draw.
        setDrawingCacheEnabled(true);
    };

    /**
     * Sets every seat without an icon to GONE, so only filled seats take space in the row.
     */
    private void hideUnusedSeats() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            HotSeat seat = (HotSeat) getChildAt(i);
            if (!seat.hasChild()) {
                seat.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns the index after which a new seat should go: -2 when the dock is full, 0 when no
     * visible seat is under the point. Inside a seat with an icon, the icon's left half gives
     * index-1 and its right half gives index; an empty seat gives index-1. Example: x lands 30 px
     * into seat 2, whose icon spans 10 to 70. That is left of the midpoint 40, so 1 is returned.
     */
    private int findSlotAt(int x, int y) {
        // too many icons
        if (count >= 4)
            return -2;

        int hitIndex = 0;
        Rect r = hitRect;
        // This local count shadows the field and means the child count.
        int count = getChildCount();
        x += getScrollX();
        y += getScrollY();
        for (int index = count - 1; index >= 0; index--) {
            View child = getChildAt(index);

            if (child.getVisibility() != VISIBLE)
                continue;
            child.getHitRect(r);
            if (r.contains(x, y)) {
                HotSeat hotSeat = (HotSeat) child;
                View icon = hotSeat.getChild();
                if (icon != null) {
                    icon.getHitRect(r);
                    // Turns x into seat-local coordinates to compare with the icon's hit rect;
                    // only x decides the side.
                    x -= child.getLeft();
                    if (x < r.left + r.width() / 2) {
                        hitIndex = index - 1;
                    } else {
                        hitIndex = index;
                    }
                } else {
                    hitIndex = index - 1;
                }
                return hitIndex;
            }
        }

        return hitIndex;
    }

    /**
     * Returns the index of the visible seat whose icon lies under the point, tested in seat-local
     * coordinates, or -1 when no icon is hit.
     */
    private int indexOfItemAt(int x, int y) {
        Rect r = hitRect;
        int count = getChildCount();
        x += getScrollX();
        y += getScrollY();
        for (int index = count - 1; index >= 0; index--) {
            View child = getChildAt(index);

            if (child.getVisibility() != VISIBLE)
                continue;
            child.getHitRect(r);
            if (r.contains(x, y)) {

                HotSeat hotSeat = (HotSeat) child;
                View icon = hotSeat.getChild();
                if (icon != null) {
                    icon.getHitRect(r);
                    if (r.contains(x - child.getLeft(), y - child.getTop()))
                        return index;
                }
            }
        }
        return -1;
    }

    
    /**
     * Opens one visible empty seat just after findSlotAt's index, records it in currentIndex and
     * returns it; returns null when the dock is full.
     */
    private HotSeat prepareSeatAt(int x, int y) {
        int count = getChildCount();
        int hitIndex = findSlotAt(x, y);
        HotSeat result = null;

        // Hiding first closes any gap opened by an earlier onDragOver, so at most one empty seat
        // shows.
        hideUnusedSeats();
        
        if (hitIndex == -2) {
            hideUnusedSeats();
        } else {
            // check droped empty one first
            if (hitIndex >= count - 1 || ((HotSeat) getChildAt(hitIndex + 1)).hasChild()) {
                // look for new empty slot
                for (int index = count - 1; index >= 0; index--) {
                    // When the slot after hitIndex is missing or filled, the last GONE seat is
                    // moved to just after hitIndex. Removing it shifts later seats left, which is
                    // why hitIndex grows only when the removed seat lay beyond it. Example: icons
                    // in seats 0 and 1, seats 2 and 3 empty, pointer on the left half of seat 1.
                    // hitIndex is 0, seat 3 moves to index 1, and the icons end up at 0 and 2.
                    if (getChildAt(index).getVisibility() != VISIBLE) {
                        View c = getChildAt(index);
                        removeViewAt(index);

                        if (hitIndex < index) {
                            hitIndex++;
                        }
                        addView(c, hitIndex);
                        c.setVisibility(VISIBLE);
                        break;
                    }
                }
            } else {
                // The next seat is already empty, so it is shown and used in place.
                hitIndex++;
                getChildAt(hitIndex).setVisibility(VISIBLE);
            }
            currentIndex = hitIndex;
            result = (HotSeat)getChildAt(currentIndex);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        View child = v;
        // A click on the seat itself is forwarded as a click on its icon.
        if (v instanceof HotSeat) {
            child = ((HotSeat) v).getChild();
        }
        if (child != null) {
            launcher.onClick(child);
            // Records the icon's screen position after the click is forwarded.
            int[] positions = new int[2];
            child.getLocationOnScreen(positions);
            lastClickLocation.x = positions[0];
            lastClickLocation.y = positions[1];
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Logger.log("DockToolBar", "onLongClick " + v);
        HotSeat hs = null;
        if (v instanceof HotSeat) {
            hs = (HotSeat) v;
        } else if (v instanceof IconView) {
            // A long click on an icon is traced back to the seat that holds it.
            for (int i = 0; i < getChildCount(); i++) {
                HotSeat seat = (HotSeat) getChildAt(i);
                if (seat.hasChild() && seat.getChild() == v) {
                    hs = seat;
                    break;
                }
            }
        }
        if(hs != null && hs.getChild() != null) {
            // currentIndex and the interactive flag mark the dragged seat until onDropCompleted
            // clears them.
            currentIndex = indexOfChild(hs);
            hs.setInteractive(true);
            ItemInfo info = (ItemInfo) (((HotSeat) hs).getChild().getTag());
            Launcher.getInstance().setEditMode(true);
            dragLayer.startDrag(hs.getChild(), this, info, 0);
            return true;
        } else {
            return false;
        }
    }
    
   /**
    * Moves the dragged seat to the seat under the pointer by adjacent swaps, then updates
    * currentIndex. Returns false when no icon is hit or the hit is the dragged seat. Example:
    * currentIndex 3 and target 1 swap 3 with 2, then 2 with 1.
    */
   private boolean reorderAt(int x, int y) {
       int target = indexOfItemAt(x, y);
       if (target == -1 || target == currentIndex)
           return false;
       if (target < currentIndex) {
           for (int index = currentIndex; index > target; index--) {
               View upper = getChildAt(index - 1);
               View curr = getChildAt(index);
               // Both views are removed and re-added in swapped order; each removal shifts
               // indices, so the insert positions depend on this order.
               removeView(upper);
               removeView(curr);
               addView(curr, index - 1);
               addView(upper, index);
           }

       } else {
           for (int index = currentIndex; index < target; index++) {
               View upper = getChildAt(index + 1);
               View curr = getChildAt(index);
               removeView(curr);
               removeView(upper);
               addView(upper, index);
               addView(curr, index + 1);
           }

       }

       currentIndex = target;
       return true;
   }
}
