/*
 * An opened folder panel that shows a folder's shortcuts in a cell grid, reorders them by dragging
 * inside it, takes in shortcuts dragged from elsewhere, and renames the folder. A long click on an
 * icon records the pressed cell in cellInfo and starts a drag with this panel as source.
 * onDragStart refreshes the shared CellOccupancy, and each drag callback maps a point to a cell
 * through computeTargetPosition. Every move updates both the grid and the stored item position
 * through the data manager. Opening rebuilds the grid from the folder info, and closing saves the
 * title.
 */
package com.tencent.launcher.customview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tencent.launcher.Launcher;
import com.tencent.launcher.R;
import com.tencent.launcher.drag.CellOccupancy;
import com.tencent.launcher.drag.DragController;
import com.tencent.launcher.drag.DragSource;
import com.tencent.launcher.drag.DropTarget;
import com.tencent.launcher.model.FolderInfo;
import com.tencent.launcher.model.ItemInfo;
import com.tencent.launcher.model.ShortcutInfo2;
import com.tencent.launcher.component.CellInfo;
import com.tencent.launcher.component.CellLayout;
import com.tencent.launcher.component.DragLayer;
import com.tencent.launcher.customview.icon.FolderIcon;
import com.tencent.launcher.customview.icon.IconView;
import com.tencent.launcher.util.CellPosition;
import com.tencent.launcher.util.Dimens;
import com.tencent.launcher.util.Logger;
import com.tencent.launcher.util.DataManager;
import com.tencent.launcher.util.SpringInterpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserFolder extends Folder implements DropTarget, FolderCallbacks {
    /**
     * Panel area whose left and top are subtracted from incoming points, so that pointToCell gets
     * grid-relative coordinates.
     */
    protected View container;
    private View folderLayout;

    private Context context;

    protected FolderRename folderRename;

    private final LayoutInflater inflater;
    /**
     * Cell pressed when a drag started in this panel; onFocusChange sets it back to null.
     */
    private CellInfo cellInfo;
    private DragController dragController;
    private Handler delayHandler;
    /**
     * Scratch buffer that pointToCell fills with a column and a row; it is reused by every call.
     */
    private int[] tempPos = new int[2];

    /**
     * Set by animateDropToTarget so the next onFocusChange does not remove the dragged item's view
     * a second time; onFocusChange clears it.
     */
    private boolean skipDrop = false;
    private CellPosition cellPos = new CellPosition();
    private CellPosition targetPos = new CellPosition();
    /**
     * Created lazily by onDragStart or removeItemView; it maps between linear slot order and grid
     * cells.
     */
    private CellOccupancy occupancy;

    /**
     * The third and fourth arguments drive the alpha fade and the first two drive the scale about
     * centerPoint, both over 200 ms. Opening passes (0.05, 1, 0, 1), so the panel grows from 5% of
     * its size while fading in from transparent.
     */
    private AnimationSet createFolderAnimation(float topAlpha, float buttomAlpha, float topPos, float buttomPos,
            Point centerPoint) {
        AnimationSet topAnimationSet = new AnimationSet(true);
        AlphaAnimation scaleAnimation = new AlphaAnimation(topPos, buttomPos);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);

        ScaleAnimation scaleAnimation2 = new ScaleAnimation(topAlpha, buttomAlpha, topAlpha, buttomAlpha,
                centerPoint.x, centerPoint.y);
        scaleAnimation2.setInterpolator(new SpringInterpolator());
        scaleAnimation2.setDuration(200);
        topAnimationSet.addAnimation(scaleAnimation);
        topAnimationSet.addAnimation(scaleAnimation2);
        return topAnimationSet;
    }

    /**
     * Each panel owns its own drag controller and a handler bound to itself; onClick sends message
     * 1 to that handler.
     */
    public UserFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        dragController = new DragController();
        delayHandler = new FolderHandler(this);
    }

    /**
     * Inflates with no parent; inflation runs onFinishInflate, so the child views are wired before
     * this returns.
     */
    public static UserFolder inflate2(Context context) {
        return (UserFolder) LayoutInflater.from(context).inflate(R.layout.user_folder, null);
    }

    /**
     * Clamps a cell so an item can never land past the end of the current items. myCount is the
     * last allowed slot index: the child count when skipDrop is true, one less when the dragged
     * view is already a child, and never below 0. With 5 children and skipDrop false, a point at
     * slot 9 becomes positionAt(4). occupancy must already exist.
     */
    private CellPosition computeTargetPosition(boolean skipDrop, int clientX, int clientY) {
        CellPosition cellPosition = new CellPosition();

        int myCount = Math.max(cellLayout.getChildCount() - (skipDrop ? 0 : 1), 0);

        cellPosition.set(0, clientX, clientY);
        if (occupancy.indexOfPosition(cellPosition) > myCount) {
            cellPosition.copyFrom(occupancy.positionAt(myCount));
        }

        return cellPosition;
    }

    private void addItem(int clientX, int clientY, Object dragInfo, CellLayout layout) {
        addItemAt(clientX, clientY, dragInfo, layout, false);
    }

    /**
     * Builds a view for a dropped item, places it at the clamped cell under the point, adds it to
     * the folder info and stores its position. Only types 0 and 1 are handled; any other type
     * throws.
     */
    private void addItemAt(int clientX, int clientY, Object dragInfo, CellLayout layout, boolean first) {
        ItemInfo item = (ItemInfo) dragInfo;
        clientX -= container.getLeft();
        clientY -= container.getTop();

        View view = null;
        switch (item.itemType) {
            case 0:
            case 1:
                // An item with containerId -1 is replaced by a new ShortcutInfo2 built from it
                // before it is added.
                if (item.containerId == -1L) {
                    item = new ShortcutInfo2((ShortcutInfo2) item);
                }
                view = folderHandler.createShortcutView((int) callbacks.id, item);
                break;
            default:
                throw new IllegalStateException("Unknown item type: " + item.itemType);
        }

        cellLayout.pointToCell(clientX, clientY, tempPos);
        // true here because the new view is not a child yet, so the slot just past the existing
        // children is allowed.
        cellPos.copyFrom(computeTargetPosition(true, tempPos[0], tempPos[1]));

        // first puts the view at child index 0; otherwise -1 appends it.
        layout.addView(view, first ? 0 : -1);
        view.setOnLongClickListener(this);
        layout.moveViewToCell(view, cellPos.cellX, cellPos.cellY);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        ((FolderInfo) callbacks).add((ShortcutInfo2) item);
        // The stored cell is read back from the view's layout params after the move.
        Launcher.getDataManager().moveItem(item, callbacks.id, 0, lp.cellX, lp.cellY);

        ((FolderInfo) callbacks).notifyItemsChanged();
    }

    /**
     * Shows where a drop would land without changing the grid. A drag from another source counts
     * as not yet added, so the end slot is allowed. When a drag started here, the original cell
     * goes to the controller as the from-position; otherwise null is passed.
     */
    private void moveOverFolder(DragSource source, int clientX, int clientY, boolean accept) {
        clientX -= container.getLeft();
        clientY -= container.getTop();

        cellLayout.pointToCell(clientX, clientY, tempPos);
        cellPos.copyFrom(computeTargetPosition(source != this, tempPos[0], tempPos[1]));
        if (cellInfo != null) {
            targetPos.set(0, cellInfo.cellX, cellInfo.cellY);
            dragController.showDropPosition(targetPos, cellPos, accept);
        } else {
            dragController.showDropPosition(null, cellPos, accept);
        }
    }

    public void resetIconViews() {
        int iconViewCount = cellLayout.getChildCount();
        for (int i = 0; i < iconViewCount; i++) {
            View iconView = cellLayout.getChildAt(i);
            // Only IconView children are reset; other children are left as they are.
            if (iconView instanceof IconView) {
                ((IconView) iconView).reset();
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus from another view while a drag from this panel is recorded removes the
        // dragged item's view and closes the gap, unless skipDrop is set. Losing focus tells the
        // layout the drop was aborted. Both paths clear cellInfo and skipDrop.
        if (hasFocus) {
            if (v != this) {
                if (cellInfo != null && !skipDrop) {
                    removeItemView(cellInfo.cell.getTag());
                }
            }
        } else {
            if (cellInfo != null) {
                cellLayout.onDropAborted(cellInfo.cell);
            }
        }
        dragController.setDropAccepted(hasFocus);
        cellInfo = null;
        skipDrop = false;
    }

    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
        // dragInfo must be a ShortcutInfo2, or this cast throws.
        ShortcutInfo2 item = (ShortcutInfo2) dragInfo;
        // A foreign item is added at once at the pointed cell. An item dragged inside this panel
        // is moved live: false leaves out the dragged view's own slot, and the new cell is stored
        // immediately.
        if (this != source) {
            addItem(x, y, dragInfo, cellLayout);
        } else {
            if (cellInfo != null) {
                int clientX = x - container.getLeft();
                int clientY = y - container.getTop();

                cellLayout.pointToCell(clientX, clientY, tempPos);
                cellPos.copyFrom(computeTargetPosition(false, tempPos[0], tempPos[1]));

                View view = cellInfo.cell;
                cellLayout.moveViewToCell(view, cellPos.cellX, cellPos.cellY);
                ((FolderInfo) callbacks).notifyItemsChanged();
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
                Launcher.getDataManager().moveItem(item, callbacks.id, 0, lp.cellX, lp.cellY);
            }
        }
    }

    @Override
    public void onDragEnd(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo, boolean success) {
        // On success the drop spot is shown as accepted. The controller always gets the result,
        // and a failed drag closes the folder.
        if (success) {
            moveOverFolder(source, x, y, true);
        }
        dragController.onDragResult(success);
        if (!success) {
            folderHandler.closeFolder(this);
        }
    }

    public void removeItem(ItemInfo item) {
        ((FolderInfo) callbacks).remove((ShortcutInfo2) item);
    }

    public void layoutItems(FolderInfo folder) {
        ArrayList<ShortcutInfo2> allInfo = folder.contents;
        // Sorting reorders folder.contents itself, not a copy.
        Collections.sort(allInfo, new FolderOrderComparator(this));
        cellLayout.removeAllViews();
        int count = allInfo.size();
        for (int i = 0; i < count; i++) {
            ShortcutInfo2 shortcutInfo = allInfo.get(i);
            View view = folderHandler.createShortcutView((int) callbacks.id, shortcutInfo);
            cellLayout.addView(view, -1);

            // Slots are packed row by row: with countX 4, the item at index 6 belongs at (2, 1).
            // Only an item whose stored cell differs is written back.
            int x = i % cellLayout.getCountX();
            int y = i / cellLayout.getCountX();

            if (x != shortcutInfo.cellX || y != shortcutInfo.cellY) {
                Launcher.getDataManager().moveItem(shortcutInfo, callbacks.id, 0, x, y);
            }

            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
            // The layout params take the cell stored on the item itself.
            lp.cellX = shortcutInfo.cellX;
            lp.cellY = shortcutInfo.cellY;
            lp.isDragging = false;
            view.setOnLongClickListener(this);
            view.setOnClickListener(folderHandler);
        }

        cellLayout.requestLayout();
    }

    /**
     * Finds the view whose tag equals the item, removes it, then shifts every later item one slot
     * back to close the gap. Example: countX 4 and a removed item at (1, 2) give startIndex 9, so
     * slot 10 moves to 9, and so on.
     */
    public void removeItemView(Object dragInfo) {
        if (dragInfo instanceof ShortcutInfo2) {
            ShortcutInfo2 info = (ShortcutInfo2) dragInfo;
            View view = null;
            int count = cellLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = cellLayout.getChildAt(i);
                // Matching uses equals on the view's tag; the first match wins.
                if (v != null && info.equals(v.getTag())) {
                    view = v;
                    break;
                }
            }

            // Lazy creation lets removal run even when no drag has started in this panel.
            if (occupancy == null) {
                occupancy = new CellOccupancy(cellLayout, callbacks.id);
            }

            // If no child carries the item, nothing is removed or shifted.
            if (view != null) {
                List<CellInfo> cells = occupancy.getCells();

                cellLayout.removeView(view);
                ((FolderInfo) callbacks).removeFromList((ShortcutInfo2) info);

                // Shift every following item back by one cell
                int startIndex = info.cellY * cellLayout.getCountX() + info.cellX;
                for (int i = startIndex + 1; i < cells.size(); i++) {
                    CellInfo cell = cells.get(i);
                    // Each later cell moves to the slot just before its own index, and storage
                    // gets that same cell.
                    int index = occupancy.indexOfCell(cell);
                    CellPosition target = occupancy.positionAt(index - 1);
                    cellLayout.moveViewToCell(cell.cell, target.cellX, target.cellY);
                    Launcher.getDataManager().moveItem((ItemInfo) cell.cell.getTag(), callbacks.id, 0,
                            target.cellX, target.cellY);
                }
            }
        }
    }

    /**
     * Acts only while a drag from this panel is recorded. skipDrop keeps the following
     * onFocusChange from touching the grid. The dragged view leaves the grid and the folder list,
     * and the dropped item is added at that view's old point. The view now at the original cell
     * then slides in from the drag view's position, measured against the folder icon, over 4000
     * ms.
     */
    public void animateDropToTarget(Object item, View dragView) {
        if (cellInfo != null) {
            skipDrop = true;
            CellLayout layout = cellLayout;
            if (layout != null) {
                layout.removeView(cellInfo.cell);
                ((FolderInfo) callbacks).removeFromList((ShortcutInfo2) cellInfo.cell.getTag());
            }
            // The container offset is added back because addItemAt subtracts it.
            addItem(cellInfo.cell.getLeft() + container.getLeft(), cellInfo.cell.getTop() + container.getTop(), item,
                    layout);
            View dest = layout.getChildAtCell(cellInfo.cellX, cellInfo.cellY);
            if (null != dest) {
                Logger.debug("UserFolder", "dest.x" + callbacks.folderIcon.getLeft() + "dest.y"
                        + callbacks.folderIcon.getTop());
                Rect r2 = new Rect();
                // Hit rect of the drag view, converted into drag layer coordinates.
                dragView.getHitRect(r2);
                ((DragLayer) dragLayer).offsetDescendantRectToMyCoords(dragView, r2);
                Logger.debug("UserFolder", "src.x" + r2.left + "src.y" + r2.top);
                TranslateAnimation ta = new TranslateAnimation(r2.left
                        - callbacks.folderIcon.getLeft(), 0, r2.top
                        - callbacks.folderIcon.getTop(), 0);
                ta.setDuration(4000);
                dest.startAnimation(ta);
            }
        }
    }

    // Callbacks
    @Override
    public void setFolderName(String name) {
        // A null name leaves the shown title as it is.
        if (name != null) {
            folderName.setText(name);
        }
    }

    @Override
    public void setEditMode(boolean mode) {
        // Stores the flag, then switches the grid background, the rename field and the icon edit
        // states to match it.
        editMode = mode;

        if (editMode) {
            enterEditMode();
        } else {
            exitEditMode();
        }
    }

    @Override
    public void onOpen() {
        super.onOpen();
        // The grid is rebuilt from the folder info on every open, so it matches the stored order.
        layoutItems((FolderInfo) callbacks);

        if (Launcher.getInstance().isEditMode()) {
            enterEditMode();
        }

        requestLayout();
        requestFocus();
        // A null folder icon, or callbacks that are not a FolderInfo, only skips the icon's open
        // notification.
        try {
            ((FolderInfo) callbacks).folderIcon.onFolderOpen();
        } catch (NullPointerException e) {

        } catch (ClassCastException e) {

        }
    }

    @Override
    public void onDragStart(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
        if (occupancy == null) {
            occupancy = new CellOccupancy(cellLayout, callbacks.id);
        }
        // Refreshed at every drag start and shared with the drag controller; computeTargetPosition
        // reads the same instance.
        occupancy.refresh();
        dragController.setOccupancy(occupancy);
    }

    @Override
    public void onClose() {
        super.onClose();
        // Hides any soft keyboard the rename field opened, then saves the title currently in the
        // name view.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(folderRename.getWindowToken(), 0);
        commitRename();
        try {
            ((FolderInfo) callbacks).folderIcon.onFolderClose();
        } catch (NullPointerException e) {

        } catch (ClassCastException e) {

        }
    }

    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
        // Shows the last position as not accepted.
        moveOverFolder(source, x, y, false);
    }

    public void showOpenAnimation() {
        // Only a FolderInfo gets the animation, pivoting on the folder icon's screen point.
        if (callbacks instanceof FolderInfo) {
            this.setAnimation(createFolderAnimation(0.05f, 1f, 0f, 1f, getIconScreenOffset()));
        }
    }

    @Override
    public boolean onDragMove(DragSource source, int clientX, int clientY, int offsetX, int offsetY, Object dragInfo) {
        // Acceptance is checked again on every move and passed to the controller.
        boolean accept = canAcceptDrop(source, dragInfo);
        dragController.setDropAccepted(accept);
        return accept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Consume unhandled down events so touches do not fall through the folder
        boolean handled = super.dispatchTouchEvent(ev);
        if (!handled && ev.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return handled;
    }

    public void showCloseAnimation() {
        if (callbacks instanceof FolderInfo) {
            // Reverse of opening: scale goes from 1 to 0 and alpha from 1 to 0.
            this.setAnimation(createFolderAnimation(1f, 0f, 1f, 0f, getIconScreenOffset()));
        }
    }

    /**
     * Whether the dragged item may be dropped into this folder.
     */
    private boolean canAcceptDrop(DragSource source, Object dragInfo) {
        boolean ret;

        // Items from another source are refused when the folder is full, when they are not type 0
        // or 1, or when they already belong to this folder. A move inside the folder is always
        // accepted.
        if (source != this) {
            if (callbacks instanceof FolderInfo && !((FolderInfo) callbacks).hasRoom()) {
                ret = false;
            } else {
                ItemInfo info = (ItemInfo) dragInfo;
                int itemType = info.itemType;
                ret = (itemType == 0 || itemType == 1) && info.containerId != callbacks.id;
            }
        } else {
            ret = true;
        }

        return ret;
    }

    private void exitEditMode() {
        // Clears the edit grid and shows the plain title, then lets each icon pick up the cleared
        // mode.
        cellLayout.setBackgroundDrawable(null);
        hideRename();
        cellLayout.setBackgroundDrawable(null);

        int iconViewCount = cellLayout.getChildCount();
        for (int i = 0; i < iconViewCount; i++) {
            View iconView = cellLayout.getChildAt(i);
            if (iconView instanceof IconView) {
                ((IconView) iconView).refreshEditState();
            }
        }
    }

    private void enterEditMode() {
        // Shows the edit grid and the rename field, then lets each icon pick up edit mode.
        cellLayout.setBackgroundResource(R.drawable.userfolder_editmode_grid);
        showRename();
        cellLayout.setBackgroundResource(R.drawable.userfolder_editmode_grid);

        int iconViewCount = cellLayout.getChildCount();
        for (int i = 0; i < iconViewCount; i++) {
            View iconView = cellLayout.getChildAt(i);
            if (iconView instanceof IconView) {
                ((IconView) iconView).refreshEditState();
            }
        }
    }

    final void showRename() {
        // Copies the current title into the rename field, focuses it and puts the cursor at the
        // end, then hides the title view.
        folderRename.setVisibility(View.VISIBLE);
        FolderInfo folderIcon = (FolderInfo) callbacks;
        folderRename.setText(folderName.getText());
        folderRename.requestFocus();
        folderRename.setSelection(folderName.getText().length());
        folderName.setVisibility(View.GONE);
    }

    private void hideRename() {
        folderRename.setVisibility(View.GONE);
        folderName.setVisibility(View.VISIBLE);
    }

    private void commitRename() {
        // The title is read from the name view.
        CharSequence name = folderName.getText();
        setFolderTitle(true, name);
    }

    /**
     * The folder icon's screen position plus fixed offsets from Dimens; used as the pivot for the
     * open and close animations.
     */
    private Point getIconScreenOffset() {
        Point point = new Point(0, 0);
        int[] location = new int[2];
        callbacks.folderIcon.getLocationOnScreen(location);
        point.x = location[0] + Dimens.folderIconOffsetX;
        point.y = location[1] + Dimens.folderIconOffsetY;
        return point;
    }

    @Override
    public void onClick(View v) {
        // Tapping the title opens the rename field and sends message 1 to the panel's handler.
        if (v == closeButton) {
            folderHandler.closeFolder(this);
        } else if (v == folderName) {
            showRename();
            delayHandler.sendEmptyMessage(1);
        }
    }

    private void setFolderTitle(boolean rename, CharSequence title) {
        // Saves the title into the folder info, writes it through DataManager.updateItem, and
        // copies it to the folder icon when there is one.
        FolderInfo info = (FolderInfo) callbacks;
        info.title = title;
        DataManager.updateItem(folderHandler, info);
        FolderIcon icon = info.folderIcon;
        if (icon != null) {
            icon.setTitle(info.title);
        }
    }

    @Override
    protected void onFinishInflate() {
        // super runs first, before the inherited folderName and closeButton are used here.
        super.onFinishInflate();
        folderRename = (FolderRename) findViewById(R.id.folder_rename);
        folderRename.setCallbacks(this);
        folderName.setOnClickListener(this);
        folderName.setOnLongClickListener(this);
        closeButton.setOnClickListener(this);
        container = (View) findViewById(R.id.folder_container);
        folderLayout = (View) findViewById(R.id.folder_layout);
    }

    @Override
    public boolean onLongClick(View v) {
        // An icon records the grid's current cell info as the dragged cell, marks the child as
        // dragging, turns on edit mode here and in the launcher, and starts a drag with this panel
        // as source. A TextView only enters edit mode, and any other view opens the folder menu.
        // The event is always consumed.
        if (v instanceof IconView) {
            cellInfo = (CellInfo) cellLayout.getTag();
            cellLayout.onDragChild(v);
            setEditMode(true);
            if (Launcher.getInstance() != null) {
                Launcher.getInstance().refreshIconEditState();
            }
            dragLayer.startDrag(v, this, v.getTag(), 0);
        } else if (v instanceof TextView) {
            setEditMode(true);
        } else {

            AlertDialogBuilder builder = new AlertDialogBuilder(folderHandler);
            builder.setItems(R.array.folder_popup, new FolderPopupListener(this));
            builder.setTitle(getContext().getString(R.string.folder_popup_title));
            builder.create().show();
        }
        return true;
    }
}
