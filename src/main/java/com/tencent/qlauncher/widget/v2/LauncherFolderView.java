/*
 * Draws a folder icon and keeps it in step with the item list it shows. setData binds an
 * ItemModelList, registers this view as its listener (again on attach, removed on detach) and
 * creates the hover animator. Each list callback recomputes the badge, and most of them call
 * recycleAllItems on the list and then redraw and relayout. Drawing puts the theme folder image
 * first, then either the list's preview bitmap, the items laid out in the slot grid, or one item
 * while singleIcon is set. animateToFolder and showAt fly a view onto a slot found by
 * computeSlotPosition, followed by a delayed reopen task and, for animateToFolder, an open
 * animation.
 */
package com.tencent.qlauncher.widget.v2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.drag.DragSession;
import com.tencent.qlauncher.folder.FolderIconAnimator;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.home.DragLayer;
import com.tencent.qlauncher.home.IconGridInfo;
import com.tencent.qlauncher.home.IconLayoutHelper;
import com.tencent.qlauncher.home.IconSlot;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.SlotPosition;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.model.ItemModelListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LauncherFolderView
extends LauncherItemView implements ItemModelListener {
    private FolderIconAnimator folderController = null;
    private ItemModelList folderData;
    private Bitmap folderBitmap = null;
    /**
     * Inner scale read once in initView; every slot and padding computation multiplies by it.
     */
    private float innerSpacing;
    /**
     * Reused as the result of computeSlotPosition in animateItemsTo, so it keeps its previous
     * value when no slot matches.
     */
    private SlotPosition firstSlot = new SlotPosition(0.0f, 0.0f, 0.0f);
    /**
     * Position at which drawSingleItem draws the lone item while singleIcon is set.
     */
    SlotPosition dragPoint = new SlotPosition(0.0f, 0.0f, 0.0f);
    boolean opened = false;

    /**
     * While true the icon draws only the first sorted item instead of the preview grid; endDrag
     * clears it.
     */
    boolean singleIcon = false;

    public LauncherFolderView(Context context) {
        super(context);
        initView();
    }

    public LauncherFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void onUpdateBrightStyle() {
        // The background is reloaded before the superclass handles the style change.
        this.folderBitmap = mTheme.getBitmap("launcher_theme_icon_folder", R.drawable.launcher_theme_icon_folder, true);
        super.onUpdateBrightStyle();
    }

    @Override
    protected void onCustomDraw(Canvas canvas, Rect rect, float f) {

        // The background is skipped when recycled or when isIconShow() is false; the contents
        // below are drawn in either case.
        if (this.folderBitmap != null && !this.folderBitmap.isRecycled() && isIconShow()) {
            canvas.drawBitmap(this.folderBitmap, null, rect, this.mPaint);
        }

        // A preview bitmap held by the list wins over live drawing and is stretched to the same
        // rect as the background.
        if (this.folderData.getPreviewBitmap() != null) {
            canvas.drawBitmap(this.folderData.getPreviewBitmap(), null, rect, this.mPaint);
        } else {
            List<AppItem> items = this.folderData.getSortedItems();
            if (!this.singleIcon) {
                IconGridInfo grid = IconLayoutHelper.getInstance().getGridInfo(this.getContext());
                IconLayoutHelper h = IconLayoutHelper.getInstance();
                // The item scale comes from the grid layout and the inner icon size, so every
                // preview item fits its slot.
                float iconScale = h.getItemScale(grid, (float) this.mIconInnerSize, this.getIconScale());
                IconLayoutHelper.getInstance().drawPreviewItems((List) items, (SparseArray) grid.slots, iconScale, canvas, (float) this.mIconSize, (float) this.mIconInnerSize, this.mIconRect, this.getIconScale());
            } else {
                IconLayoutHelper.getInstance();
                // The first sorted item is drawn alone at dragPoint.
                IconLayoutHelper.drawSingleItem(canvas, this.dragPoint, (AppItem) items.get(0), this.mIconRect, this.getIconScale());
            }
        }
    }

    @Override
    public void setData(ItemInfo data) {
        // folderData is used without a null check in drawing, addItem and the callbacks, so this
        // must run before them. The title is cast to String, and each call creates a new
        // FolderIconAnimator.
        this.folderData = (ItemModelList) data;
        this.mTitle = (String) data.title;
        this.setTag(data);
        this.folderController = new FolderIconAnimator(this.getContext(), this);
        this.folderData.addListener(this);
        this.updateMoreMessage();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guards an attach that happens before setData; otherwise it restores the listener removed
        // on detach.
        if (this.folderData != null) {
            this.folderData.addListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.folderData != null) {
            this.folderData.removeListener(this);
        }
    }

    public final void addItem(ItemInfo item) {
        // The item is added to the list first, then its move under the folder's id is recorded,
        // keeping its own screen and cell.
        this.folderData.addItem(item);
        LauncherApp.getInstance().getLauncherManager().moveItem(item, this.folderData.id, item.screen, item.cellX, item.cellY);
    }

    public final void addItems(List list) {
        // Null and empty lists change nothing. Otherwise the whole list is added in one call and
        // each item is then moved under the folder's id.
        if (list == null || list.isEmpty()) {
            return;
        }
        this.folderData.addItems(list);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ItemInfo info = (ItemInfo) iterator.next();
            LauncherApp.getInstance().getLauncherManager().moveItem(info, this.folderData.id, info.screen, info.cellX, info.cellY);
        }
    }

    public final ItemModelList getFolderData() {
        return this.folderData;
    }

    public final void animateToFolder(AppItem folderInfo, View folderDst, View folderParent, Rect rect, float scale) {
        // Flies folderParent onto the last visible slot inside rect at the given scale, and at
        // once starts the open animation.
        this.animateItemsTo(folderParent, rect, scale, this.folderData.items.size());
        this.startOpenAnimation(350);
    }

    /**
     * Returns false for a null or empty list, or for any element that is not an addable AppItem. A
     * folder of itemType 9 accepts a list only if every item has the one package name tested
     * below; any other folder accepts any addable apps. E.g. two addable apps from other packages
     * merge into a normal folder but not into a type-9 one.
     */
    public final boolean canMerge(List list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        boolean flag = folderData.itemType == 9;
        boolean flag1 = true;
        boolean flag2 = true;
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            ItemInfo iteminfo = (ItemInfo) iterator.next();
            if (!(iteminfo instanceof AppItem)) {
                flag1 = false;
                flag2 = false;
                break;
            }
            AppItem appitem = (AppItem) iteminfo;
            if (!appitem.canAddToFolder) {
                flag1 = false;
                flag2 = false;
                break;
            }
            // flag2 stays true only while every item seen so far has that package name.
            flag2 &= "com.tencent.mm".equals(appitem.packageName);
        }

        // The type-9 rule uses flag2, every other type uses flag1.
        boolean ret = flag && flag2 || !flag && flag1;
        return ret;
    }

    /**
     * mIconType and the background are set here; the background is also refreshed on each
     * bright-style update.
     */
    private void initView() {
        this.mIconType = 101;
        this.innerSpacing = IconLayoutHelper.getInstance().getInnerScale();
        this.folderBitmap = mTheme.getBitmap("launcher_theme_icon_folder", R.drawable.launcher_theme_icon_folder, true);
    }

    @Override
    public final void onItemAdded(AppItem item) {
        // Each add or change path recomputes the badge before redrawing, so the count shown
        // matches the current items.
        this.updateMoreMessage();
        this.folderData.recycleAllItems();
        this.invalidate();
        this.requestLayout();
    }

    @Override
    public final void onItemsAdded(List list) {
        if (list != null && !list.isEmpty()) {
            this.updateMoreMessage();
            this.folderData.recycleAllItems();
            this.invalidate();
            this.requestLayout();
        }
    }

    @Override
    public final void onItemRemoved(AppItem appItem) {
        // A removal recomputes the badge only when the removed item carried a message.
        if (appItem.hasMoreMsg()) {
            this.updateMoreMessage();
        }
        this.folderData.recycleAllItems();
        this.invalidate();
        this.requestLayout();
    }

    @Override
    public final void onCleared() {
        this.updateMoreMessage();
        this.folderData.recycleAllItems();
        this.invalidate();
        this.requestLayout();
    }

    @Override
    public final void onItemReplaced(AppItem oldItem, AppItem newItem) {
        this.updateMoreMessage();
        this.folderData.recycleAllItems();
        this.invalidate();
        this.requestLayout();
    }

    @Override
    public final void onItemUpdated(AppItem appItem) {
        this.updateMoreMessage();
        this.folderData.recycleAllItems();
        this.invalidate();
        this.requestLayout();
    }

    @Override
    public final void onLoaded() {
        // onLoaded and onChanged only post a redraw, which may be requested off the UI thread, and
        // skip recycleAllItems and relayout.
        this.postInvalidate();
    }

    @Override
    public final void onChanged() {
        this.updateMoreMessage();
        this.postInvalidate();
    }

    @Override
    public final void onRefresh() {
        this.folderData.recycleAllItems();
        this.invalidate();
        this.requestLayout();
    }

    @Override
    public final void onPreviewUpdated() {
        // Only redraws, so the new preview bitmap is picked up by the next draw.
        this.invalidate();
        this.requestLayout();
    }

    @Override
    public final void onTitleChanged(CharSequence charSequence) {
        this.setTitle((String) charSequence);
    }

    public final void beginHover() {
        // Reads this view's CellLayout params and parent; when there is no parent nothing happens.
        CellLayout.LayoutParams layoutparams = (CellLayout.LayoutParams) this.getLayoutParams();
        CellLayout celllayout = (CellLayout) this.getParent();
        if (celllayout != null) {
            // The animator gets this cell's position and layout before it starts, and is then
            // handed to the layout.
            this.folderController.setCellPosition(layoutparams.cellX, layoutparams.cellY);
            this.folderController.setCellLayout(celllayout);
            this.folderController.showAnimation();
            celllayout.addFolderAnimator(this.folderController);
        }
    }

    public final void endHover() {
        this.folderController.hideAnimation();
    }

    public final void showAt(View folderDst, boolean showAnimation) {
        // With animation folderDst flies into this icon's own slot; without it the folder is just
        // marked closed.
        if (showAnimation) {
            this.animateItemsTo(folderDst, null, 1.0f, this.folderData.items.size());
        } else {
            this.setOpened(false);
        }
    }

    /**
     * from is folderDst's rect in drag-layer coordinates. With a null rect the target is this
     * view's own rect, and scaleDst is replaced by the scale getDescendantRect returns. A null
     * folderDst only marks the folder closed; a missing Launcher does nothing.
     */
    private void animateItemsTo(View folderDst, Rect rect, float scaleDst, int itemCount) {
        if (folderDst != null) {
            Launcher launcher = Launcher.getInstance();
            if (launcher != null) {
                DragLayer dragLayer = launcher.getDragLayer();
                Rect from = new Rect();
                dragLayer.getDescendantRect(folderDst, from);
                Rect to;
                if (rect == null) {
                    to = new Rect();
                    scaleDst = dragLayer.getDescendantRect(this, to);
                } else {
                    to = rect;
                }
                IconGridInfo iconGridInfo = IconLayoutHelper.getInstance().getGridInfo(this.getContext());
                float myScaleSrc = IconLayoutHelper.getInstance().getItemScale(iconGridInfo, (float) this.mIconInnerSize, this.getIconScale());
                // The target slot is the last occupied one, capped at the grid: with maxItems 9,
                // four items target slot 3 and twelve target slot 8.
                int num = itemCount < iconGridInfo.maxItems ? itemCount - 1 : iconGridInfo.maxItems - 1;
                this.firstSlot = this.computeSlotPosition(num, myScaleSrc, iconGridInfo.slots, this.firstSlot);
                float myScaleDst = this.firstSlot.scale * scaleDst;
                // The target is shifted by the drawing offset plus the slot position, both scaled
                // by scaleDst, so the view lands on the slot, not on the icon's corner.
                to.offset((int) ((this.mDrawingOffsetX + this.firstSlot.x) * scaleDst), (int) ((this.mDrawingOffsetY + this.firstSlot.y) * scaleDst));
                // 0.5 is passed while the folder has room and 0 once it is full, with the slot
                // scale times scaleDst as the end scale and a 400 ms duration.
                dragLayer.animateView(
                        folderDst, from, to,
                        itemCount < iconGridInfo.maxItems ? 0.5f : 0f, myScaleDst, 400,
                        new DecelerateInterpolator(2f), new AccelerateInterpolator(2f), null, false);
                // Posted with the same 400 ms as the flight, so it runs as the flight ends.
                postDelayed(new FolderReopenTask(this), 400);
            }
        } else {
            this.setOpened(false);
        }
    }

    /**
     * A drag out of this folder ended: the icon draws its preview again instead of the single
     * dragged item.
     */
    public final void endDrag(DragSession source, boolean success) {
        this.singleIcon = false;
        this.invalidate();
    }

    public final void setOpened(boolean opened) {
        this.opened = opened;
        this.invalidate();
        this.requestLayout();
    }

    /**
     * Scans the rows of the slot grid for the slot with this index and notes that row's length;
     * the scan carries on through later rows after a hit. If nothing matches, count stays −1 and
     * result is returned as passed in, possibly null.
     */
    private SlotPosition computeSlotPosition(int index, float scale, SparseArray sparseArray, SlotPosition result) {
        IconSlot selectedSlot = null;
        int count = -1;
        for (int i = 0; i < sparseArray.size(); i++) {
            SparseArray row = (SparseArray) sparseArray.valueAt(i);
            for (int j = 0; j < row.size(); j++) {
                IconSlot iconSlot = (IconSlot) row.valueAt(j);
                if (iconSlot.index == index) {
                    selectedSlot = iconSlot;
                    count = row.size();
                    break;
                }
            }
        }

        // paddingPx is half the gap between the full icon and the scaled inner area.
        float paddingPx = ((float) this.mIconSize - innerSpacing * (float) this.mIconInnerSize) / 2.0f;
        float paddingParentPx = innerSpacing * (float) this.mIconInnerSize - 2.0f * IconLayoutHelper.getInstance().getHorizontalPadding() * innerSpacing * this.getIconScale();
        paddingParentPx -= scale * (float) count;
        // Centres the row: the room left after count items of size scale and count − 1 gaps of
        // 0.07·scale is halved. With count 3 that removes 3·scale and 0.14·scale before halving.
        paddingParentPx = (paddingParentPx - 0.07f * scale * (float) (count - 1)) / 2.0f;
        paddingParentPx += IconLayoutHelper.getInstance().getHorizontalPadding() * innerSpacing * this.getIconScale();
        SlotPosition position = result;
        if (selectedSlot != null) {
            // Columns and rows advance by 1.07·scale, one item plus a 7% gap.
            float x = paddingParentPx + (float) selectedSlot.column * scale * 1.07f + paddingPx;
            float y = IconLayoutHelper.getInstance().getVerticalPadding() * innerSpacing * this.getIconScale();
            y = paddingPx + (y + (float) selectedSlot.row * scale * 1.07f);
            // paddingPx is reused here for the slot's scale relative to the full icon size.
            paddingPx = scale / (float) this.mIconSize;
            if (result == null) {
                result = new SlotPosition(x, y, paddingPx);
            } else {
                result.x = x;
                result.y = y;
                result.scale = paddingPx;
            }
            position = result;
        }
        return position;
    }

    private void startOpenAnimation(int duration) {
        IconGridInfo gridinfo = IconLayoutHelper.getInstance().getGridInfo(this.getContext());
        IconLayoutHelper helper = IconLayoutHelper.getInstance();
        float scale = helper.getItemScale(gridinfo, (float) this.mIconInnerSize, this.getIconScale());
        // Slot 0 is the destination, and the offsets centre the scaled inner area within the icon.
        SlotPosition slot = this.computeSlotPosition(0, scale, gridinfo.slots, null);
        float offsetX = ((float) this.mIconInnerSize * innerSpacing - (float) this.mIconSize) / 2.0f;
        float offsetY = ((float) this.mIconInnerSize * innerSpacing - (float) this.mIconSize) / 2.0f;
        // The animator runs from 0 to 1 over 350 ms. The update listener gets the offsets and the
        // slot, and the end listener gets this view.
        ValueAnimator animation = ValueAnimator.ofFloat(0.0f, 1.0f);
        animation.addUpdateListener(new SlotAnimatorUpdate(this, offsetX, slot, offsetY));
        animation.addListener(new SlotAnimatorListener(this));
        animation.setDuration(350L);
        animation.start();
    }

    /**
     * Any item with a non-empty message turns the dot on. A null or EllipsisType type makes the
     * badge an ellipsis, and EllipsisType also stops the scan. NumType adds its message parsed as
     * an integer, and NewIConType counts one. Once an ellipsis type is set, the branch below
     * clears text and type, leaving only the dot.
     */
    private void updateMoreMessage() {
        int numberMessages = 0;
        MsgType withThree = null;
        boolean showDot = false;
        for (AppItem item : (ArrayList<AppItem>) this.folderData.items) {
            if (item != null) {
                String message = item.getMoreMsg();
                if (!TextUtils.isEmpty(message)) {
                    showDot = true;
                    MsgType type = item.getMoreMsgType();
                    if (type == null) {
                        withThree = MsgType.EllipsisType;
                    } else if (type == MsgType.EllipsisType) {
                        withThree = MsgType.EllipsisType;
                        break;
                    } else if (type == MsgType.NumType) {
                        numberMessages += Integer.parseInt(message);
                    } else if (type == MsgType.NewIConType) {
                        numberMessages++;
                        showDot = true;
                    }
                }
            }
        }
        // The promote state from getOptManagerHelper() is added to the count even when no item has
        // a message.
        numberMessages += LauncherApp.getInstance().getOptManagerHelper().getPromoteState(this.folderData);
        if (withThree == null && numberMessages > 0) {
            String number;
            // E.g. NumType items of 3 and 5 plus a promote state of 0 give "8"; totals of 100 or
            // more switch to EllipsisType with a fixed marker string.
            if (numberMessages < 100) {
                number = String.valueOf(numberMessages);
                withThree = MsgType.NumType;
            } else {
                withThree = MsgType.EllipsisType;
                number = "will.show.three.ellipsis";
            }
            this.setMoreMsg(number);
            this.setMoreMsgType(withThree);
        } else {
            this.setMoreMsg(null);
            this.setMoreMsgType(null);
        }
        // The dot depends only on whether some item has a message, not on the text chosen above.
        this.setMoreMsgSignShow(showDot);
    }
}
