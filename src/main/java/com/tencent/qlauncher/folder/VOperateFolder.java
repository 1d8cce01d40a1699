/*
 * Implements a folder panel whose app grid sits in a pull-down scroll view above a second grid of
 * recommended items that is loaded in pages. setInfo binds an ItemModelList, lays its apps into
 * the CellLayout, and adds one extra "opt" icon cell when the helper has one. animateToggle and
 * animateClose zoom the scroll view between the folder icon's on-screen rectangle and full size.
 * The drag callbacks (long-press, drag over, drop, drop completed) keep dropCell, dragCell,
 * draggingItem and the opened flag in step. The model calls the onItem* listeners, which rebuild
 * or defer the grid layout depending on getState().
 */
package com.tencent.qlauncher.folder;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.common.DelayTimer;
import com.tencent.qlauncher.common.DragListener;
import com.tencent.qlauncher.drag.DragItem;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.drag.DragSource;
import com.tencent.qlauncher.drag.DropTarget;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.config.FeatureConfig;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.home.DragLayer;
import com.tencent.qlauncher.home.HomeDragItem;
import com.tencent.qlauncher.home.IconLayoutHelper;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.home.WorkspaceScreen;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.operate.OptManager;
import com.tencent.qlauncher.operate.OptManagerHelper;
import com.tencent.qlauncher.operate.OperateDataManager;
import com.tencent.qlauncher.operate.js.OptWebViewActivity;
import com.tencent.qlauncher.operate.model.FolderData;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.operate.util.OptStatUtil;
import com.tencent.qlauncher.operate.view.FolderRemindMsgView;
import com.tencent.qlauncher.folder.opt.view.MainScrollView;
import com.tencent.qlauncher.operate.view.OptGridView;
import com.tencent.qlauncher.operate.view.OptToastManager;
import com.tencent.qlauncher.operate.view.VOperateScrollView;
import com.tencent.qlauncher.operate.view.VOptRefreshView;
import com.tencent.qlauncher.utils.DeviceCapability;
import com.tencent.qlauncher.utils.NavigationViewsManager;
import com.tencent.qlauncher.wallpaper.v2.WallpaperChangeListener;
import com.tencent.qlauncher.wallpaper.v2.WallpaperChangeManager;
import com.tencent.qlauncher.widget.v2.LauncherFolderView;
import com.tencent.qlauncher.widget.v2.LauncherItemView;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.qlauncher.compatibility.view.ViewHelper;
import com.tencent.tms.remote.config.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * Registers with WallpaperChangeManager while attached, and acts as both drag source and drop
 * target for its own grid.
 */
public class VOperateFolder extends Folder implements WallpaperChangeListener {

    /**
     * Registration key built from the instance hash plus the creation time, so each instance pairs
     * its own register and unregister calls.
     */
    private String wallpaperChangeKey = "VOperateFolder_" + hashCode() + System.currentTimeMillis();

    @Override
    public void onUpdateBrightStyle() {
    }

    /**
     * Re-applies fixed sp sizes after a font change; each view is null-checked because this can
     * run before or without inflation.
     */
    @Override
    public void onUpdateFont() {
        if (refreshView != null) {
            refreshView.updateTextSize();
        }
        if (nameEditText != null) {
            nameEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f);
        }
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        }
        if (remindTitleView != null) {
            remindTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        }
    }

    @Override
    public String getWallpaperChangeManangerKey() {
        return wallpaperChangeKey;
    }

    /**
     * Editable folder title; focusing it switches the folder into rename mode through
     * onFocusChange.
     */
    public FolderEditText nameEditText;
    private RelativeLayout titleLayout;
    private CellLayout cellLayout;
    private ImageView lockButton;
    private ImageView addButton;
    private ImageView releaseButton;
    private ImageView wxGroupCling;
    private ImageView wxGroupClingHand;

    private MainScrollView mainScrollView;
    private VOperateScrollView scrollView;
    private View optView;
    private TextView titleView;
    private FolderRemindMsgView remindMsgView;
    private TextView remindTitleView;
    private ImageView dotView;
    /**
     * Grid of recommended entries in optView, backed by optAdapter over optItems.
     */
    OptGridView optGridView;
    private OperateFolderAdapter optAdapter;
    /**
     * Backing list shared with optAdapter; any change must be followed by notifyDataSetChanged.
     */
    List optItems;

    /**
     * Fixed at DEFAULT_CELL_COUNTX_V (4) by setDefaultColumns in the constructor; used for row
     * counts and the paging pad.
     */
    private int columnCount;
    private int nameTextSize;
    private int nameBottomMargin;
    private int topPadding;

    /**
     * Reads drag and title dimensions before setDefaultColumns. setWillNotDraw(false) is needed
     * because a ViewGroup skips onDraw otherwise, and the highlight is drawn there.
     */
    public VOperateFolder(Context launcher, AttributeSet attrs) {
        super(launcher, attrs);
        setAlwaysDrawnWithCacheEnabled(false);

        final Resources resources = getResources();

        dragPadding = resources.getDimensionPixelSize(R.dimen.drop_target_drag_padding);
        barHeight = resources.getDimensionPixelSize(R.dimen.drop_target_bar_height);
        nameTextSize = resources.getDimensionPixelSize(R.dimen.operate_folder_name_text_size);
        nameBottomMargin = resources.getDimensionPixelSize(R.dimen.operate_folder_name_bottom_margin);
        topPadding = resources.getDimensionPixelSize(R.dimen.operate_folder_top_padding);
        setPadding(0, topPadding, 0, 0);

        setDefaultColumns();
        setWillNotDraw(false);

        // Main-looper handler used by postPending to run deferred work on the UI thread.
        handler = new Handler(getContext().getMainLooper());
    }

    /**
     * Wires the inflated views together. mainScrollView (app grid) and optView (recommend grid)
     * are inflated with no parent and passed to scrollView as its two content views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        nameEditText = (FolderEditText) findViewById(R.id.folder_name);
        lockButton = (ImageView) findViewById(R.id.lock_button);
        lockButton.setOnClickListener(this);
        addButton = (ImageView) findViewById(R.id.add_button);
        addButton.setOnClickListener(this);
        releaseButton = (ImageView) findViewById(R.id.release_button);
        releaseButton.setOnClickListener(this);
        wxGroupCling = (ImageView) findViewById(R.id.wxgroup_cling);
        wxGroupClingHand = (ImageView) findViewById(R.id.wxgroup_cling_hand);

        nameEditText.setFolderListener(this);
        nameEditText.setOnKeyListener(this);
        nameEditText.setOnFocusChangeListener(this);

        scrollView = (VOperateScrollView) findViewById(R.id.osv);
        mainScrollView = (MainScrollView) LayoutInflater.from(getContext()).inflate(R.layout.launcher_v_operate_main_view, null);
        optView = LayoutInflater.from(getContext()).inflate(R.layout.launcher_v_operate_view, null);

        cellLayout = (CellLayout) mainScrollView.findViewById(R.id.cell_layout);
        // The cell layout is forced to four columns here, matching columnCount.
        cellLayout.setColumns(DEFAULT_CELL_COUNTX_V);
        cellLayout.setOnClickListener(this);

        titleView = (TextView) optView.findViewById(R.id.tvOptTitle);
        remindMsgView = (FolderRemindMsgView) optView.findViewById(R.id.ivRemindIcon);
        remindTitleView = (TextView) optView.findViewById(R.id.tvRemindTitle);
        dotView = (ImageView) optView.findViewById(R.id.ivDot);
        optGridView = (OptGridView) optView.findViewById(R.id.opt_gv);
        final Resources resources = getResources();
        optGridView.setHorizontalSpacing(resources.getDimensionPixelSize(R.dimen.folder_opt_item_h_space));
        optGridView.setVerticalSpacing(resources.getDimensionPixelSize(R.dimen.folder_opt_item_v_space));
        optItems = new ArrayList();
        optAdapter = new OperateFolderAdapter(this, getContext(), optItems);
        optGridView.setAdapter(optAdapter);
        titleLayout = (RelativeLayout) optView.findViewById(R.id.layoutTitle);

        scrollView.setContentViews(mainScrollView, optView);
        // The refresh view must exist before it is linked; the link goes both ways so either side
        // can drive the other.
        ensureRefreshView();
        refreshView.setScrollView(scrollView);
        scrollView.setRefreshView(refreshView);

        titleLayout.setOnClickListener(this);
        scrollView.setOnClickListener(this);

        nameEditText.setOnEditorActionListener(this);
        nameEditText.setSelectAllOnFocus(true);
        // Adds no-suggestions and capitalised-words flags to whatever input type the layout
        // already set.
        nameEditText.setInputType(nameEditText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        WallpaperChangeManager.getInstance().register(getWallpaperChangeManangerKey(), this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        WallpaperChangeManager.getInstance().unregister(getWallpaperChangeManangerKey());

        // Drops any loading spinner so it is not still attached when the view is reattached.
        hideLoading();
    }

    /**
     * Turns the highlight frame on and redraws; onItemPressed calls this when a drag starts.
     */
    private void dismissPopups() {
        drawHighlight = true;
        postInvalidate();
    }

    /**
     * Turns the highlight frame off and redraws; onItemReleased calls this when a drag ends.
     */
    private void hideKeyboard() {
        drawHighlight = false;
        postInvalidate();
    }

    /**
     * Draws the highlight nine-patch around the content rect, enlarged by 20 px above and below.
     * The bitmap is decoded only on first use and then cached in highlightPatch.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawHighlight) {
            if (highlightPatch == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.launcher_folder_container_bg);
                highlightPatch = new NinePatch(
                        bitmap, bitmap.getNinePatchChunk(), null);
            }

            Rect rect = getContentRect();
            rect.top -= 20;
            rect.bottom += 20;

            highlightPatch.draw(canvas, rect);
        }
    }

    /**
     * Returns true only when columnCount actually changes. Since the constructor already sets it
     * to 4, later calls return false.
     */
    private boolean setDefaultColumns() {
        boolean changed = false;
        if (columnCount != DEFAULT_CELL_COUNTX_V) {
            columnCount = DEFAULT_CELL_COUNTX_V;

            changed = true;
        }

        return changed;
    }

    /**
     * Sets the grid to columnCount columns and as many rows as itemCount needs, then calls
     * removeFromCell on every occupied cell. Example: 9 items in 4 columns gives ceil(9/4) = 3
     * rows; 0 items gives 0 rows.
     */
    private void resizeCellLayout(final CellLayout cl, int itemCount) {
        final int tc = columnCount;
        final int tr = (int) Math.ceil((double) itemCount / tc);
        cl.setGridSize(tc, tr);
        for (int y = 0; y < cl.getCountY(); y++) {
            for (int x = 0; x < cl.getCountX(); x++) {
                View view = cl.getCellView(x, y);

                if (view != null) {
                    cl.removeFromCell(view);
                }
            }
        }
    }

    /**
     * An open toast only absorbs the tap. Otherwise optActive is cleared and closeOnPause restored
     * before the click is routed by which view was hit.
     */
    @Override
    public void onClick(View v) {

        if (OptToastManager.isShowing()) {
            OptToastManager.dismissToast();
        } else {
            optActive = false;
            closeOnPause = true;

            if (info.isClosing()) {
                hideWxGroupCling();
            }

            // Tapping empty grid space first expands a collapsed scroll view; a second tap closes
            // the folder, except for item type 8.
            if (v == cellLayout || v == scrollView) {
                if (!scrollView.isExpanded()) {
                    scrollView.setExpanded(true);
                } else {
                    if (info.itemType != 8) {
                        setVisibleState(true);
                    }
                }
            } else if (v == titleLayout) {
                // The title row either confirms the currently shown recommendation or scrolls back
                // to the top over 500 ms.
                if (folderOpt != null) {
                    onOptConfirmed(folderOpt);
                } else {
                    scrollView.scrollToTop(500);
                }
            } else if (v == lockButton) {
                refreshPasswordLock();
            } else if (v == addButton) {
                onAddAppsClicked();
            } else if (v == releaseButton) {
                onReleaseAppsClicked();
            } else if (v == optItemView) {
                optActive = false;
                closeOnPause = false;

                boolean clicked = OptManager.getInstance(getContext()).clickMsg(optItemInfo.toOperateItem(getContext()));
                if (!clicked) {
                    openOptWebPage();
                }
            } else {
                launcherUi.handleFolderClick(v, info);
            }
        }
    }

    /**
     * Starts a drag of the pressed app. Locked folders show a hint instead, and preview mode or a
     * drag already in progress swallow the press. The method returns true in every case except a
     * non-touch-mode press on an app.
     */
    @Override
    public boolean onLongClick(View v) {
        if (info.isLocked()) {
            Toast.makeText(getContext(), R.string.recommend_app_longclick_tips, Toast.LENGTH_SHORT).show();
            return true;
        }
        if (launcherUi.getWorkspace().isPreviewMode() || launcherUi.getDragController().isDragging()) {
            return true;
        }

        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);

        Object tag = v.getTag();
        if (tag instanceof AppItem) {
            AppItem item = (AppItem) tag;
            if (!v.isInTouchMode()) {
                return false;
            }

            // Any multi-selection is undone first. Each distinct folder that held a selected item
            // then has its icon's selected marker recomputed from hasLockedItem().
            List<HomeDragItem> selectedItems = launcherUi.getSelectedItems();
            if (selectedItems != null && !selectedItems.isEmpty()) {
                List<ItemModelList> folders = new ArrayList<ItemModelList>();
                for (HomeDragItem selectedItem : selectedItems) {
                    if (selectedItem != null && selectedItem.item != null) {
                        if (selectedItem.folder != null && !folders.contains(selectedItem.folder)) {
                            folders.add(selectedItem.folder);
                        }
                        launcherUi.deselect(selectedItem, null);
                    }
                }
                if (!folders.isEmpty()) {
                    for (ItemModelList folder : folders) {
                        View itemView = launcherUi.getWorkspace().findItemView(folder);
                        if (itemView instanceof LauncherFolderView) {
                            ((LauncherFolderView) itemView).setHasSelectedIcon(folder.hasLockedItem());
                        }
                    }
                }
            }

            // The pressed item is taken out of the selection, so it appears in dragItems only
            // once, as the first entry.
            HomeDragItem longPressItem = new HomeDragItem(item, info);
            if (selectedItems != null && selectedItems.contains(longPressItem)) {
                selectedItems.remove(longPressItem);
            }

            Bitmap dragBitmap = null;
            List<DragItem> dragItems = new ArrayList<DragItem>();
            dragItems.add(new DragItem((ItemInfo) v.getTag(), info));
            // When other items are still selected, they join one drag. A combined bitmap is built,
            // the folder closes without animation, and each extra item's view is reset and removed
            // from its parent CellLayout before the list is cleared.
            if (selectedItems != null && !selectedItems.isEmpty()) {
                dragBitmap = launcherUi.getWorkspace().createDragBitmap(v, selectedItems);
                info.dirty = false;
                animateClose(false);

                final int s = selectedItems.size();
                for (int i = 0; i < s; i++) {
                    HomeDragItem pendingItem = selectedItems.get(i);
                    if (pendingItem != null && pendingItem.item != null) {
                        dragItems.add(new DragItem(pendingItem.item, pendingItem.folder));

                        View pendingView = launcherUi.getWorkspace().findItemView(pendingItem.item);
                        if (pendingView != null) {
                            ViewHelper.reset(pendingView);
                            ViewParent pendingViewParent = pendingView.getParent();
                            if (pendingViewParent instanceof CellLayout) {
                                ((CellLayout) pendingViewParent).removeView(pendingView);
                            }
                        }
                    }
                }

                selectedItems.clear();
            } else {
                launcherUi.getWorkspace().captureDragBitmap(v);
            }

            launcherUi.getWorkspace().dispatchDrag(v, dragBitmap, dragItems, this, true);

            // Remembers the dragged item, its home cell and its view, so onDrop can put the view
            // back when it is dropped on this folder again.
            draggingItem = item;
            dragCell[0] = item.cellX;
            dragCell[1] = item.cellY;
            draggedView = v;
            cellLayout.removeView(draggedView);
        }

        // Runs even when the tag is not an AppItem, so the highlight and name fade still apply.
        onItemPressed();
        return true;
    }

    /**
     * Commits the rename of an unlocked folder. An empty field falls back to folderName. A folder
     * with no id yet (<= 0) is inserted; otherwise it is updated asynchronously. The selection is
     * then collapsed and rename mode is left.
     */
    @Override
    public final void setHighlighted(boolean set) {
        if (!info.isLocked()) {
            String text = nameEditText.getText().toString();

            if (TextUtils.isEmpty(text)) {
                text = folderName;
            }

            info.setTitle(text);

            if (info.id <= 0) {
                LauncherApp.getInstance().getLauncherManager().addFolder(info);
            } else {
                LauncherApp.getInstance().getLauncherManager().updateItemAsync(info);
            }

            requestFocus();
            Selection.setSelection(nameEditText.getText(), 0, 0);

            setOpen(false);
        }
    }

    /**
     * Only IME_ACTION_DONE is consumed; it closes rename mode.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean consumed = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            closeFolder();
            consumed = true;
        }

        return consumed;
    }

    @Override
    public final View getFolderIconView() {
        return nameEditText;
    }

    @Override
    public final View getCloseButton() {
        return addButton;
    }

    /**
     * Binds a folder model; null throws. Rebinding the same instance only refreshes the
     * recommendation header and title height and returns false. A new instance moves the listener
     * from the old model, rebuilds the grid, and sets the buttons for the folder kind. It returns
     * true.
     */
    @Override
    public final boolean setInfo(final ItemModelList folderInfo) {
        if (folderInfo == null) {
            throw new IllegalStateException("folder info can't be null !");
        }

        boolean contentChanged = false;

        final boolean loadCheck = info == folderInfo;

        if (loadCheck) {
            refreshOpt();
            updateTitleHeight();
        } else {
            if (null != info) {
                info.removeListener(this);
            }
            info = folderInfo;
            info.addListener(this);

            // The recommendation config id comes from innerTitle; later paging and stats use
            // folderOptId.
            folderOptId = OperateDataManager.parseIntOrDefault(info.innerTitle);
            // Reset before refreshItems so addOptCellView will add the opt icon to the fresh grid.
            optCellAdded = false;
            refreshOpt();
            refreshItems(folderInfo.items);
            updateTitleHeight();

            if (!folderName.contentEquals(info.title)) {
                nameEditText.setText(info.title);
            } else {
                nameEditText.setText(folderName);
            }
            updateTitle();

            // The private folder shows all three buttons and a current lock icon; the other
            // special kind shows only the add button; every other folder hides all three.
            if (isPrivateFolder()) {
                onDragExit();
                addButton.setImageDrawable(createButtonDrawable(R.drawable.launcher_setting_privite_folder_add, R.drawable.launcher_setting_privite_folder_add_pressed));

                lockButton.setVisibility(VISIBLE);
                addButton.setVisibility(VISIBLE);
                releaseButton.setVisibility(VISIBLE);
            } else if (isWeChatFolder()) {
                addButton.setImageDrawable(createButtonDrawable(R.drawable.launcher_setting_privite_folder_add, R.drawable.launcher_setting_privite_folder_add_pressed));

                addButton.setVisibility(VISIBLE);
                lockButton.setVisibility(GONE);
                releaseButton.setVisibility(GONE);
            } else {
                lockButton.setVisibility(GONE);
                addButton.setVisibility(GONE);
                releaseButton.setVisibility(GONE);
            }

            contentChanged = true;
        }
        return contentChanged;
    }

    /**
     * Rebuilds the grid from scratch. First the opt icon model and view are prepared (or cleared),
     * then the apps are laid out in a grid sized to their count, and the opt icon is appended last
     * by addOptCellView.
     */
    private void refreshItems(ArrayList<AppItem> appItems) {
        OperateItem optItem = LauncherApp.getInstance().getOptManagerHelper().findOptItem(info);
        if (optItem != null) {
            optItemInfo = createOptItem(getContext(), optItem);
            optItemView = launcherUi.createIconView(optItemInfo, true);
            optItemView.setOnClickListener(this);
        } else {
            optItemInfo = null;
        }
        cellLayout.removeAllViews();
        final int itemCount = appItems.size();
        resizeCellLayout(cellLayout, itemCount);
        for (int i = 0; i < itemCount; i++) {
            addItemView(appItems.get(i));
        }
        clearLayout(cellLayout);
        addOptCellView();
    }

    /**
     * Inflates the folder layout without a parent; the caller is expected to attach it.
     */
    static Folder inflateFolder(Context context) {
        Folder folder = (Folder) LayoutInflater.from(context).inflate(R.layout.launcher_v_operate_folder, null);
        return folder;
    }

    /**
     * Divides the screen width by the column count plus a 0.02 margin, with zero spacing. Example:
     * 1080 px over 4 columns gives 1080 / 4.02 = 268.6, so 268 px wide. The cell height equals the
     * shared icon size.
     */
    private void updateCellSize(CellLayout cellLayout) {
        final int actualWidth = getResources().getDisplayMetrics().widthPixels;

        final float scale = 0.02f;
        final float spaceWidth = 0;
        final int cc = cellLayout.getCountX();
        final float w = actualWidth / (cc + (scale + (cc - 1) * spaceWidth));
        final int cw = (int) w;

        final int cn = IconLayoutHelper.getInstance().getIconSize();
        cellLayout.setCellSize(cw, cn);
    }

    /**
     * Prepares the open animation despite its name. It hides the parent, sizes the cells, sets the
     * dimmed background and padding, and stores the start scale and translation that animateToggle
     * animates from and animateClose animates back to. Nothing is computed when the parent is not
     * a ViewGroup.
     */
    private void dismissAddAppDialog() {
        final ViewParent vp = getParent();
        setParentVisibility(vp, View.INVISIBLE);

        if (vp instanceof ViewGroup) {
            updateCellSize(cellLayout);

            final int sw = ((ViewGroup) vp).getWidth();
            final int sh = ((ViewGroup) vp).getHeight();
            final boolean zoomed = launcherUi.getWorkspace().isZoomedOut() || launcherUi.getWorkspace().isPreviewMode();
            // The dimmed background is skipped while the workspace is zoomed out or in preview.
            setBackgroundColor(zoomed ? 0 : 0x90000000);
            setPadding(0, topPadding, 0, getPaddingBottom());
            if (info.itemType != 8 && !info.isLocked()) {

                // Finds the folder icon's origin in the parent's coordinates, from the drag layer
                // or from the icon's cell pixel position plus the screen padding.
                if (vp instanceof DragLayer) {
                    Launcher.getInstance().getDragLayer().getLocationInDragLayer(folderView, dragLayerOffset);
                } else if (vp instanceof WorkspaceScreen) {
                    final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) folderView.getLayoutParams();
                    dragLayerOffset[0] = lp.pixelX + ((WorkspaceScreen) getParent()).getPaddingLeft();
                    dragLayerOffset[1] = lp.pixelY + ((WorkspaceScreen) getParent()).getPaddingTop();
                }

                final Rect iconRect = folderView.getIconRect();
                iconRect.offset(dragLayerOffset[0], dragLayerOffset[1]);
                // Insets the icon rect by half of the gap between the icon size and its inner
                // image. Example: 96 px icon with 72 px inner gives halfPad 12, leaving a 72 px
                // square.
                final int halfPad = (folderView.getIconSize() - folderView.getIconInnerSize()) / 2;
                iconRect.top += halfPad;
                iconRect.right -= halfPad;
                iconRect.left += halfPad;
                iconRect.bottom -= halfPad;

                final int nameTextHeight = topPadding + nameTextSize + nameBottomMargin;
                // Start scale is the icon size over the panel size, with the name strip excluded
                // from the height. Example: a 72 px icon on a 1080 px wide parent gives scaleX of
                // about 0.067.
                iconScaleX = (float) iconRect.width() / sw;
                iconScaleY = (float) iconRect.height() / (sh - nameTextHeight);
                Rect iconCopy = new Rect();
                Rect folderRect = new Rect();
                iconCopy.top = iconRect.top;
                iconCopy.bottom = iconRect.bottom;
                iconCopy.left = iconRect.left;
                iconCopy.right = iconRect.right;
                folderRect.left = 0;
                folderRect.top = nameTextHeight - NavigationViewsManager.getInstance().getNavigationPadding();
                folderRect.right = sw;
                folderRect.bottom = sh;
                // Translation moves the panel centre onto the icon centre. The panel rect begins
                // below the name strip, less the navigation padding.
                translationX = iconCopy.centerX() - folderRect.centerX();
                translationY = iconCopy.centerY() - folderRect.centerY();
            } else {
                // Type 8 and locked folders start from a fixed 0.2 scale at the centre.
                iconScaleX = iconScaleY = 0.2f;
                translationX = translationY = 0;
            }
            setState(0);
        }
    }

    /**
     * Open-animation start values written by dismissAddAppDialog; animateClose reuses them as its
     * end values.
     */
    private float iconScaleX;
    private float iconScaleY;
    private float translationX;
    private float translationY;

    /**
     * Opens the folder. It sets editability, one-time cling and button state, then computes the
     * zoom geometry. High-end devices run a 200 ms scale, translate and fade-in. Other devices
     * jump straight to state 2 and run showReleaseAppDialog.
     */
    @Override
    public final void animateToggle(final boolean open, final AnimatorListenerAdapter listener) {

        launcherUi.beginFolderAnimation();

        if (setDefaultColumns()) {
            final int oldX = cellLayout.getCountX();
            final int oldY = cellLayout.getCountY();
            resizeCellLayout(cellLayout, cellLayout.getChildCount());
            cellLayout.restoreGridSize(oldX, oldY);
        }

        if (info.loaded) {
            showLoading();
        }

        // Renaming is blocked in preview, for locked folders and for the isWeChatFolder kind by
        // disabling focus in both modes.
        if (launcherUi.getWorkspace().isPreviewMode() || info.isLocked() || isWeChatFolder()) {
            nameEditText.setEnabled(false);
            nameEditText.setFocusable(false);
            nameEditText.setFocusableInTouchMode(false);
        } else {
            nameEditText.setEnabled(true);
            nameEditText.setFocusable(true);
            nameEditText.setFocusableInTouchMode(true);
        }

        if (info.isOpened()) {
            onDragExit();
            releaseButton.setImageDrawable(createButtonDrawable(R.drawable.launcher_setting_privite_folder_release, R.drawable.launcher_setting_privite_folder_release_pressed));
        } else if (info.isClosing() && !SettingsManager.getInstance().preferences.getBoolean("key_has_wxgroup_open", false)) {
            showWxGroupCling();
            SettingsManager.getInstance().preferences.putBoolean("key_has_wxgroup_open", true);
        }

        dismissAddAppDialog();

        if (DeviceCapability.isHighEndDevice()) {
            final ObjectAnimator animator1 = ObjectAnimator.ofFloat(scrollView, "scaleX", iconScaleX, 1.0f);
            final ObjectAnimator animator2 = ObjectAnimator.ofFloat(scrollView, "scaleY", iconScaleY, 1.0f);
            final ObjectAnimator animator3 = ObjectAnimator.ofFloat(scrollView, "translationX", translationX, 0.0f);
            final ObjectAnimator animator4 = ObjectAnimator.ofFloat(scrollView, "translationY", translationY, 0.0f);
            final ObjectAnimator folderAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
            final ObjectAnimator nameAnimator = ObjectAnimator.ofFloat(nameEditText, "alpha", 0.0f, 1.0f);
            final AnimatorSet set = new AnimatorSet();
            set.playTogether(animator1, animator2, animator3, animator4, folderAnimator, nameAnimator);
            set.setDuration(ZOOM_TIME);
            set.setInterpolator(new DecelerateInterpolator());
            set.addListener(new OperateFolderOpenListener(VOperateFolder.this, listener));
            // A hardware layer is used while animating only when zoomed and not blocked by remote
            // config.
            if (!RemoteConfig.layerBlocked && launcherUi.getWorkspace().isZoomed()) {
                setLayerType(LAYER_TYPE_HARDWARE, null);
            }
            set.start();
        } else {
            requestFocus();
            setState(2);
            showReleaseAppDialog();
        }
    }

    /**
     * When the helper reports a promote state above zero, it marks that state dismissed for this
     * folder's config id and notifies model listeners.
     */
    final void showReleaseAppDialog() {
        OptManagerHelper helper = LauncherApp.getInstance().getOptManagerHelper();
        if (helper.getPromoteState(info) > 0) {
            helper.markDismissed(OperateDataManager.parseIntOrDefault(info.innerTitle), 99);
            info.notifyChanged();
        }

    }

    /**
     * Closes the folder. On high-end devices with animate set, each property animates from its
     * current value to the values stored at open time. Otherwise the folder is torn down at once
     * through state 0 and dismissReleaseDialog.
     */
    private void animateClose(final boolean animate) {
        setParentVisibility(getParent(), View.VISIBLE);
        if (info.isClosing()) {
            hideWxGroupCling();
        }
        if (DeviceCapability.isHighEndDevice() && animate) {
            final ObjectAnimator animator1 = ObjectAnimator.ofFloat(scrollView, "scaleX", iconScaleX);
            final ObjectAnimator animator2 = ObjectAnimator.ofFloat(scrollView, "scaleY", iconScaleY);
            final ObjectAnimator animator3 = ObjectAnimator.ofFloat(scrollView, "translationX", translationX);
            final ObjectAnimator animator4 = ObjectAnimator.ofFloat(scrollView, "translationY", translationY);
            final ObjectAnimator folderAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
            final ObjectAnimator nameAnimator = ObjectAnimator.ofFloat(nameEditText, "alpha", 1.0f, 0.0f);
            final AnimatorSet set = new AnimatorSet();
            set.playTogether(animator1, animator2, animator3, animator4, folderAnimator, nameAnimator);
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(ZOOM_TIME);
            set.addListener(new OperateFolderCloseListener(VOperateFolder.this));
            if (!RemoteConfig.layerBlocked && launcherUi.getWorkspace().isZoomed()) {
                setLayerType(LAYER_TYPE_HARDWARE, null);
            }
            set.start();
        } else {
            setState(0);
            dismissReleaseDialog();
            folderView.invalidate();
        }
    }

    /**
     * Accepts a drag only when at least one non-null item is carried, every item is displayable,
     * and none is this folder's own model, which stops a folder being dropped into itself.
     */
    @Override
    public final boolean acceptDrag(final DragObject dragObject) {
        final List dragItems = dragObject.dragItems;
        boolean accepted = false;
        List<ItemInfo> items = new ArrayList<ItemInfo>();
        if (dragItems != null && !dragItems.isEmpty()) {
            final int size = dragItems.size();
            for (int i = 0; i < size; i++) {
                if (dragItems.get(i) != null && ((DragItem) dragItems.get(i)).item != null) {
                    items.add(((DragItem) dragItems.get(i)).item);
                }
            }
        }

        if (!items.isEmpty()) {
            accepted = true;
        } else {
            return accepted;
        }

        for (ItemInfo item : items) {
            accepted &= isDisplayableItem(item) && item != info;
            if (!accepted) {
                break;
            }
        }

        return accepted;
    }

    /**
     * Writes the first vacant cell for the item's span into item.cellX/cellY; on failure the
     * item's position is left untouched and false is returned.
     */
    private static boolean findCellFor(final CellLayout cellLayout, final AppItem item) {
        boolean result = true;
        int[] pos = new int[2];
        if (cellLayout.findVacantCell(pos, item.spanX, item.spanY)) {
            item.cellX = pos[0];
            item.cellY = pos[1];
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Adds an icon for the item. A stored cell that is taken or outside the current grid is
     * replaced by the first vacant one, which changes the item's coordinates. With no vacancy the
     * view is dropped and false is returned.
     */
    private boolean addItemView(AppItem item) {
        boolean result = true;
        final View itemView = launcherUi.createIconView(item, true);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        if (cellLayout.getCellView(item.cellX, item.cellY) != null
                || item.cellX < 0 || item.cellY < 0
                || item.cellX >= cellLayout.getCountX()
                || item.cellY >= cellLayout.getCountY()) {
            if (!findCellFor(cellLayout, item)) {
                result = false;
            }
        }

        if (result) {
            final CellLayout.LayoutParams lp = new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY);
            cellLayout.addViewToCell(itemView, -1, (int) item.id, lp, true);
        }

        return result;
    }

    /**
     * Reused by getItemViews; callers get the same list, which is cleared on the next call.
     */
    private final ArrayList childViews = new ArrayList();

    /**
     * Resets lastDropCell to -1 so the next onDragOver counts as a new cell, and stops any pending
     * drag-end action.
     */
    @Override
    public final void onDragEnd(final DragObject dragObject) {
        lastDropCell[0] = -1;
        lastDropCell[1] = -1;
        dragEndTimer.cancel();
    }

    /**
     * Cell under the drag centre; onDropCompleted also reuses it as scratch for findVacantCell.
     */
    int[] dropCell = new int[2];
    private final int[] lastDropCell = new int[2];
    /**
     * Original cell of the item dragged out of this folder, set on long-press and used by onDrop.
     */
    final int[] dragCell = new int[2];

    /**
     * Row-major ordering test: a comes after b when it is on a later row, or on the same row
     * further right. Example: (0,2) is after (3,1).
     */
    private static boolean isAfter(int[] a, int[] b) {
        return a[1] > b[1] || (a[1] == b[1] && a[0] > b[0]);
    }

    /**
     * Slides the icons between vacant cell a and target b one step toward a, so the gap ends at b.
     * Each icon that animates into a's cell makes its old cell the new a, so a is changed in
     * place. A start cell outside the grid is ignored.
     */
    final void shiftItems(int[] a, int[] b) {
        if (a[0] < 0 || a[0] >= cellLayout.getCountX() || a[1] < 0 || a[1] >= cellLayout.getCountY()) {
            return;
        }

        int delay = 0;
        // Staggers the moves. delay is an int, so the sums truncate: 0, 30, 57 (30 + 27), 81 (57 +
        // 24.3) and so on, with each step 90% of the last.
        float delayAmount = 30;

        // Forward case. Example with 4 columns, a = (3,0), b = (1,1): the row starts at 1 because
        // a is in the last column. (0,1) moves to (3,0), then (1,1) moves to (0,1).
        if (isAfter(b, a)) {
            int starty = (a[0] >= cellLayout.getCountX() - 1) ? a[1] + 1 : a[1];
            for (int y = starty; y <= b[1]; y++) {
                int startx = (y == a[1]) ? a[0] + 1 : 0;
                int endx = (y < b[1]) ? cellLayout.getCountX() - 1 : b[0];

                for (int x = startx; x <= endx; x++) {
                    View viewAtCell = cellLayout.getCellView(x, y);

                    final int animX = a[0];
                    final int animY = a[1];
                    if (cellLayout.animateViewToCell(viewAtCell, animX, animY, ANIMATION_DURATION, delay, true, true)) {
                        a[0] = x;
                        a[1] = y;
                        delay += delayAmount;
                        delayAmount *= 0.9;
                    }
                }
            }
        } else {
            // Backward case. Example with 4 columns, a = (0,1), b = (2,0): the row starts at 0
            // because a is in column 0. (3,0) moves to (0,1), then (2,0) moves to (3,0).
            int starty = (a[0] == 0) ? a[1] - 1 : a[1];
            for (int y = starty; y >= b[1]; y--) {
                int startx = (y == a[1]) ? a[0] - 1 : cellLayout.getCountX() - 1;
                int endx = (y > b[1]) ? 0 : b[0];

                for (int x = startx; x >= endx; x--) {
                    View viewAtCell = cellLayout.getCellView(x, y);

                    final int animX = a[0];
                    final int animY = a[1];
                    if (cellLayout.animateViewToCell(viewAtCell, animX, animY, ANIMATION_DURATION, delay, true, true)) {
                        a[0] = x;
                        a[1] = y;
                        delay += delayAmount;
                        delayAmount *= 0.9;
                    }
                }
            }
        }
    }

    /**
     * Maps the drag centre into grid coordinates and drives auto-scroll. The hover timer restarts
     * only when the nearest cell changes, so hoverListener fires after 300 ms of rest on one cell.
     */
    @Override
    public final void onDragOver(final DragObject dragObject) {
        float[] re = computeDragPosition(dragObject.x, dragObject.y, dragObject.xOffset, dragObject.yOffset, dragObject.dragView, null);
        updateScrollDirection(re[1]);
        toScrollSpace(re);

        dropCell = cellLayout.findNearestArea((int) re[0], (int) re[1], 1, 1, dropCell);

        if (dropCell[0] != lastDropCell[0] || dropCell[1] != lastDropCell[1]) {
            hoverTimer.cancel();
            hoverTimer.setListener(hoverListener);
            hoverTimer.start(HOVERINTERVAL);

            lastDropCell[0] = dropCell[0];
            lastDropCell[1] = dropCell[1];
        }
    }

    /**
     * Scrolls up within 40 px of the content top, down within 40 px of the bottom, and stops
     * otherwise. The scroll is restarted only on a change of direction, so repeated drag moves do
     * not reset it.
     */
    private void updateScrollDirection(float y) {
        final Rect r = getContentRect();
        final int dh = 40;
        if (y <= r.top + dh) {
            if (scrollDirection != -1) {
                scrollView.stopAutoScroll();
                scrollView.startAutoScroll(-1);
                scrollDirection = -1;
            }
        } else if (y >= r.bottom - dh) {
            if (scrollDirection != 1) {
                scrollView.stopAutoScroll();
                scrollView.startAutoScroll(1);
                scrollDirection = 1;
            }
        } else {
            scrollView.stopAutoScroll();
            scrollDirection = 0;
        }
    }

    /**
     * Centre of the dragged image: touch point minus grab offset plus half its size, with integer
     * halves. Example: x 500, xOffset 40, width 96 gives 508.
     */
    private static float[] computeDragPosition(int x, int y, int xOffset, int yOffset, DragSource dragSource, float[] newPos) {
        return new float[]{x - xOffset + dragSource.getBounds().width() / 2,
                y - yOffset + dragSource.getBounds().height() / 2};
    }

    /**
     * Converts a point in this view's space to mainScrollView content space by removing both
     * views' offsets and adding both scroll amounts.
     */
    private void toScrollSpace(float[] newPos) {
        newPos[0] -= scrollView.getLeft();
        newPos[0] -= mainScrollView.getLeft();
        newPos[1] -= scrollView.getTop();
        newPos[1] += scrollView.getScrollY();
        newPos[1] -= mainScrollView.getTop();
        newPos[1] += mainScrollView.getScrollY();
    }

    /**
     * hoverTimer waits for the drag to settle on one cell; dragEndTimer runs a deferred action
     * after the drag leaves without a drop.
     */
    private final DelayTimer hoverTimer = new DelayTimer();
    private final DelayTimer dragEndTimer = new DelayTimer();
    private int[] dragLayerOffset = new int[2];
    /**
     * -1 while auto-scrolling up, 1 down, 0 idle.
     */
    private int scrollDirection = 0;
    private boolean drawHighlight = false;
    private NinePatch highlightPatch = null;

    private AppItem draggingItem;
    private View draggedView;
    /**
     * Set when the grid must be re-laid out later because it was changed during state 1, or when a
     * drag enters; applied in dismissReleaseDialog.
     */
    private boolean pendingRefresh = false;

    /**
     * Except for type 8, marks the folder as an active drag target and forgets any earlier
     * own-drag state.
     */
    @Override
    public final void onDragEnter() {
        if (info.itemType != 8) {
            pendingRefresh = true;
            launcherUi.setDragFolderActive(true);
            draggingItem = null;
            draggedView = null;
            opened = false;
        }
    }

    /**
     * Starts the drag-end timer only when the drag left without dropping or cancelling.
     * Auto-scroll and hover detection always stop.
     */
    @Override
    public final void onDragExit(DragObject dragObject) {
        if (!dragObject.dropped && !dragObject.cancelled) {
            dragEndTimer.setListener(dragEndListener);
            dragEndTimer.start(SCHEDULE_INTERVAL);
        }
        scrollView.stopAutoScroll();
        scrollDirection = 0;
        hoverTimer.cancel();
    }

    /**
     * Called on the drag source. On failure each item is put back: folder items are removed and
     * re-added to their folder, and other items go back to the hotseat or their workspace screen.
     */
    @Override
    public final void onDropCompleted(View dragView, DragObject dragObject, boolean success, boolean canceled) {
        onItemReleased();
        if (!success) {
            folderView.setOpened(true);
            final List<DragItem> items = dragObject.dragItems;
            final Workspace ws = launcherUi.getWorkspace();
            for (DragItem item : items) {
                if (item == null || item.item == null) {
                    continue;
                }

                ItemInfo realItem = item.item;
                if (realItem.isInContainer()) {
                    ItemModelList s = item.folder;
                    if (s != null) {
                        s.removeItem((AppItem) realItem);
                        s.addItem(realItem);
                    }
                    continue;
                }

                CellLayout cellLayout;

                // -101 is the hotseat container
                if (realItem.container == -101L) {
                    launcherUi.getHotseat().updateChildPositions(true, realItem.cellX);
                    cellLayout = launcherUi.getHotseat().getContentLayout();
                } else {
                    cellLayout = ws.getCellLayout(realItem.screen);
                }

                if (cellLayout != null) {
                    // Off the home screen with vacancy mode on, a free cell is searched for;
                    // otherwise the item's stored cell is used.
                    final boolean draggedToCurrentLayout = ws.getLayoutIndex(cellLayout) == ws.getHomeScreenIndex();
                    final View view = launcherUi.createViewInLayout(realItem, cellLayout);
                    if (ws.isVacantEnabledState() && !draggedToCurrentLayout) {
                        cellLayout.findVacantCell(dropCell, realItem.spanX, realItem.spanY);
                        ws.addInWorkspace(view, realItem.container, realItem.screen, dropCell[0], dropCell[1], realItem.spanX, realItem.spanY);
                    } else {
                        ws.addInWorkspace(view, realItem.container, realItem.screen, realItem.cellX, realItem.cellY, realItem.spanX, realItem.spanY);
                    }
                }
            }

            folderView.endDrag(dragObject.dragSource, !canceled);
        }

        // The drop landed elsewhere while a drag-end action was pending, so that action is
        // cancelled and the drag-enter reset is run instead.
        if (dragView != this && dragEndTimer.isRunning()) {
            dragEndTimer.cancel();
            onDragEnter();
        }

        draggingItem = null;
        draggedView = null;
        opened = false;

        launcherUi.getWorkspace().clearDragBitmap();

        // When not locked, cells are cleared, the grid is sized to the current children, and the
        // list is reloaded.
        if (!locked) {
            clearLayout(cellLayout);
            resizeCellLayout(cellLayout, getCellChildCount());
            loadAppList();
        }
    }

    private static void clearLayout(final CellLayout cellLayout) {
        cellLayout.clearCells();
    }

    private int getCellChildCount() {
        return cellLayout.getChildCount();
    }

    /**
     * Adds one centred large spinner; repeat calls do nothing while one exists.
     */
    private void showLoading() {
        if (loadingBar == null) {
            loadingBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleLarge);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(loadingBar, lp);
        }
    }

    private void hideLoading() {
        if (loadingBar != null) {
            removeView(loadingBar);
            loadingBar = null;
        }
    }

    /**
     * Finishes closing. It resets scrolling and sends the closed broadcast once if onOptConfirmed
     * asked for it. A locked folder drops its loaded items. The view is removed as a drop target
     * and from its parent, and any deferred relayout and the record task run.
     */
    @TargetApi(14)
    final void dismissReleaseDialog() {
        scrollView.setLocked(true);
        unlockScroll(false);

        if (pendingClosedBroadcast) {
            final Intent closed = new Intent("com.tencent.qlauncher.ACTION_FOLDER_CLOSED");
            getContext().sendBroadcast(closed);
            pendingClosedBroadcast = false;
        }
        scrollView.setExpanded(false);

        // loaded is cleared together with the items so a later open has to load them again.
        if (info.isLocked()) {
            info.clearItems();
            info.loaded = false;
        }

        final ViewParent vp = getParent();

        if (vp instanceof ViewGroup) {
            final NavigationViewsManager nvm = NavigationViewsManager.getInstance();
            NavigationViewsManager.removeView2((ViewGroup) vp, this, nvm.getViewCallback());
        }

        launcherUi.getDragController().removeDropTarget((DropTarget) this);
        clearFocus();
        if (!locked) {
            folderView.requestFocus();
            if (pendingRefresh) {
                clearLayout(cellLayout);
                resizeCellLayout(cellLayout, getCellChildCount());
                pendingRefresh = false;
            }
        }

        new OperateFolderRecordTask(VOperateFolder.this).executeOnThreadPool();
    }

    /**
     * Only the first carried item is added to the model. When it is the item long-pressed out of
     * this folder, its view goes back to dragCell first, either through a drop animation or by
     * being made visible.
     */
    @Override
    public final void onDrop(final DragObject dragObject) {
        final List<DragItem> dragItems = dragObject.dragItems;
        List<ItemInfo> items = new ArrayList<ItemInfo>();
        if (dragItems != null && !dragItems.isEmpty()) {
            final int size = dragItems.size();
            for (int i = 0; i < size; i++) {
                if (dragItems.get(i) != null && ((DragItem) dragItems.get(i)).item != null) {
                    items.add(((DragItem) dragItems.get(i)).item);
                }
            }
        }

        if (!items.isEmpty()) {
            ItemInfo item = items.get(0);
            if (item == draggingItem) {
                AppItem appItem = (AppItem) draggedView.getTag();
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) draggedView.getLayoutParams();
                appItem.cellX = dragCell[0];
                lp.cellX = dragCell[0];
                appItem.cellY = dragCell[1];
                lp.cellY = dragCell[1];
                cellLayout.addViewToCell(draggedView, -1, (int) item.id, lp, true);

                boolean dragSrcAnimating = dragObject.dragView.isAnimating();
                if (dragSrcAnimating) {
                    Launcher.getInstance().getDragLayer().animateViewDrop(dragObject.dragView,
                            draggedView, postDropRunnable, 0, 0);
                    // Tells onItemReleased not to re-add the opt cell while the drop animation is
                    // running.
                    dragLayerAnimating = true;
                } else {
                    draggedView.setVisibility(VISIBLE);
                }
                clearLayout(cellLayout);
                // opened makes onItemAdded and onItemsAdded skip, so the restored view is not
                // added a second time.
                opened = true;
            }
            this.info.addItem(item);
        }
    }

    private Runnable postDropRunnable = new DropRunnable(VOperateFolder.this);

    /**
     * The opt cell is removed first so the app can take its slot. If no cell is free, the grid
     * grows by one slot and the search is repeated. The opt cell is appended again afterwards, and
     * unlocked folders persist the new position.
     */
    private void addItem(final AppItem item) {
        removeOptCellView();
        if (!findCellFor(cellLayout, item)) {
            resizeCellLayout(cellLayout, getCellChildCount() + 1);
            findCellFor(cellLayout, item);
        }
        addItemView(item);
        addOptCellView();

        if (!info.isLocked()) {
            LauncherApp.getInstance().getLauncherManager().moveItem(item, info.id, item.screen, item.cellX, item.cellY);
        }
    }

    @Override
    public final void onItemAdded(AppItem item) {
        if (!opened) {
            clearLayout(cellLayout);
            addItem(item);
            super.onItemAdded(item);
        }
    }

    @Override
    public final void onItemsAdded(final List items) {
        if (!opened) {
            clearLayout(cellLayout);
            if (items != null && !items.isEmpty()) {
                for (final Object item : items) {
                    addItem((AppItem) item);
                }
            }
            super.onItemsAdded(items);
        }
    }

    /**
     * The item being dragged is skipped because its view already left the grid on long-press. In
     * state 1 the relayout is deferred through pendingRefresh.
     */
    @Override
    public final void onItemRemoved(AppItem item) {
        if (item != draggingItem) {
            final View view = createItemView(item);
            if (view != null) {
                ((CellLayout) view.getParent()).removeView(view);
            }

            if (getState() == 1) {
                pendingRefresh = true;
            } else {
                clearLayout(cellLayout);
                resizeCellLayout(cellLayout, getCellChildCount());
            }

            super.onItemRemoved(item);
        }
    }

    /**
     * All views go, including the opt icon, so its flag is reset to allow re-adding.
     */
    @Override
    public final void onCleared() {
        cellLayout.removeAllViews();
        optCellAdded = false;
        super.onCleared();
    }

    @Override
    public final void onItemReplaced(AppItem from, AppItem to) {
        View view = createItemView(from);
        if (view != null && view instanceof LauncherItemView) {
            ((LauncherItemView) view).setData(to);
        }

        super.onItemReplaced(from, to);
    }

    @Override
    public final void onItemUpdated(AppItem item) {
        QRomLog.d("test", "folder onUpdate : " + item.title);
        View view = createItemView(item);
        if (view != null && view instanceof LauncherItemView) {
            ((LauncherItemView) view).setData(item);
        }

        super.onItemUpdated(item);
    }

    /**
     * Looks up an existing view whose tag is this exact object and creates nothing; returns null
     * when no child matches.
     */
    @Override
    public final View createItemView(AppItem item) {
        View view;
        final int s = cellLayout.getChildCount();
        for (int i = 0; i < s; i++) {
            view = cellLayout.getChildAt(i);
            if (view.getTag() == item) {
                return view;
            }
        }
        view = null;
        return view;
    }

    @Override
    public final void onTitleChanged(CharSequence title) {
        nameEditText.setText(title);
    }

    /**
     * Gathers occupied cells in row-major order into the shared childViews list.
     */
    @Override
    protected final ArrayList getItemViews(boolean forDrag) {
        childViews.clear();
        for (int y = 0; y < cellLayout.getCountY(); y++) {
            for (int x = 0; x < cellLayout.getCountX(); x++) {
                View view = cellLayout.getCellView(x, y);

                if (view != null) {
                    childViews.add(view);
                }
            }
        }

        return childViews;
    }

    private final int dragPadding;
    private final int barHeight;

    /**
     * Drop area. For type 8 it is full width from below the bar to the bottom. Otherwise it is the
     * scroll content bounds in this view's coordinates, minus the scroll offset and widened by
     * dragPadding above and below.
     */
    @Override
    public final void getTouchRect(Rect dragBounds) {
        if (info.itemType == 8) {
            dragBounds.left = getLeft();
            dragBounds.right = getRight();
            dragBounds.bottom = getBottom();
            dragBounds.top = barHeight + dragPadding;
        } else {
            final Rect containerBounds = scrollView.getContentBounds();
            dragBounds.left = containerBounds.left + scrollView.getLeft();
            dragBounds.top = containerBounds.top - scrollView.getScrollY() + scrollView.getTop() - dragPadding;
            dragBounds.right = containerBounds.right + scrollView.getLeft();
            dragBounds.bottom = containerBounds.bottom - scrollView.getScrollY() + scrollView.getTop() + dragPadding;
        }
    }

    @Override
    protected final void setAddButtonEnabled(boolean enabled) {
        if (addButton != null) {
            addButton.setEnabled(enabled);
        }
    }

    /**
     * Reports the scroll view's frame as the target bounds.
     */
    @Override
    public final void setBounds(Rect targetBounds) {
        targetBounds.left = scrollView.getLeft();
        targetBounds.right = scrollView.getRight();
        targetBounds.bottom = scrollView.getBottom();
        targetBounds.top = scrollView.getTop();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view == nameEditText) {
            if (hasFocus) {
                setOpen(true);
            }
        }
    }

    /**
     * Enter closes rename mode on key-down only, so one press acts once.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumed = false;

        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                closeFolder();
                consumed = true;
            }
        }

        return consumed;
    }

    /**
     * Same rectangle as getTouchRect without the drag padding; used for the highlight and the
     * auto-scroll edges.
     */
    private Rect getContentRect() {
        final Rect r = new Rect();
        if (info.itemType == 8) {
            r.left = getLeft();
            r.right = getRight();
            r.bottom = getBottom();
            r.top = barHeight + dragPadding;
        } else {
            final Rect containerBounds = scrollView.getContentBounds();
            r.left = containerBounds.left + scrollView.getLeft();
            r.top = containerBounds.top - scrollView.getScrollY() + scrollView.getTop();
            r.right = containerBounds.right + scrollView.getLeft();
            r.bottom = containerBounds.bottom - scrollView.getScrollY() + scrollView.getTop();
        }

        return r;
    }

    /**
     * Drag start: turn the highlight on, take the opt cell out, fade the name to 0.3 over 200 ms
     * and dim the recommend area.
     */
    private void onItemPressed() {
        dismissPopups();
        removeOptCellView();
        dragLayerAnimating = false;
        ObjectAnimator nameAnimator = ObjectAnimator.ofFloat(nameEditText, "alpha", 0.3f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.play(nameAnimator);
        set.start();
        dimOptView();
    }

    /**
     * Drag end: the reverse of onItemPressed. The opt cell is restored only when no drop animation
     * is still running.
     */
    private void onItemReleased() {
        hideKeyboard();
        if (!dragLayerAnimating) {
            addOptCellView();
        }
        ObjectAnimator nameAnimator = ObjectAnimator.ofFloat(nameEditText, "alpha", 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.play(nameAnimator);
        set.start();
        restoreOptView();
    }

    /**
     * Returns a pixel height, the grid's content height plus the main scroll view's vertical
     * padding, rather than a count.
     */
    @Override
    public final int getItemCount() {
        return cellLayout.getContentHeight() + mainScrollView.getPaddingTop() + mainScrollView.getPaddingBottom();
    }

    /**
     * Picks the lock button icon by whether a private-folder password is stored.
     */
    @Override
    public final void onDragExit() {
        if (lockButton != null) {
            boolean hasPassword = SettingsManager.getInstance().preferences.getString("private_folder_password") != null;
            if (hasPassword) {
                lockButton.setImageDrawable(getResources().getDrawable(R.drawable.launcher_clean_private_folder_password_selector));
            } else {
                lockButton.setImageDrawable(getResources().getDrawable(R.drawable.launcher_setting_private_folder_password_selector));
            }
        }
    }

    /**
     * Config is refreshed first; the cling shows only when the feature is enabled and both views
     * exist.
     */
    private void showWxGroupCling() {
        FeatureConfig.refresh();
        if (FeatureConfig.isWeChatEnabled(getContext()) && wxGroupCling != null && wxGroupClingHand != null) {
            wxGroupCling.setVisibility(VISIBLE);
            wxGroupClingHand.setVisibility(VISIBLE);
        }
    }

    private void hideWxGroupCling() {
        FeatureConfig.refresh();
        if (FeatureConfig.isWeChatEnabled(getContext())) {
            wxGroupCling.setVisibility(GONE);
            wxGroupClingHand.setVisibility(GONE);
        }
    }

    /**
     * Back leaves rename mode, expands a collapsed scroll view without consuming the key, or
     * closes a folder that is moving.
     */
    @Override
    public final boolean handleBackKey() {
        if (isOpen()) {
            closeFolder();
            return true;
        } else if (!scrollView.isExpanded()) {
            scrollView.setExpanded(true);
            return false;
        } else if (isMoving()) {
            setVisibleState(true);
            return true;
        }
        return false;
    }

    /**
     * Closes a folder that is moving. It dismisses the dialog and toast, stops recommendation
     * loading and pending work, and empties the recommend grid. visible chooses whether
     * animateClose animates.
     */
    @Override
    public final void setVisibleState(boolean visible) {
        if (isMoving()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            getInfo().dirty = false;

            cancelOptLoad();
            cancelPendingRunnable();
            optItems.clear();
            optAdapter.notifyDataSetChanged();

            if (OptToastManager.isShowing()) {
                OptToastManager.dismissToast();
            }

            animateClose(visible);

            if (!launcherUi.getWorkspace().isPreviewMode() && !launcherUi.getWorkspace().isZoomedOut()) {
                launcherUi.endFolderAnimation();
            }
        }
    }

    private Dialog dialog;

    private ProgressBar loadingBar;

    private boolean optCellAdded = false;
    private boolean dragLayerAnimating = false;

    /**
     * Icon shift time, open/close zoom time, hover settle time and drag-end delay, all in
     * milliseconds.
     */
    private static final int ANIMATION_DURATION = 230;
    private static final int ZOOM_TIME = 200;
    private static final int HOVERINTERVAL = 300;
    private static final int SCHEDULE_INTERVAL = 300;

    /**
     * Locks scrolling when a recommendation was just confirmed, then clears optActive and cancels
     * any load that onClose started.
     */
    @Override
    public final void onOpen() {
        super.onOpen();

        if (optActive) {
            scrollView.setLocked(true);
        }

        cancelPendingOpt();
    }

    /**
     * Reloads the recommendation list with the pull-to-refresh flag when a recommendation was
     * confirmed, and closes the folder unless closeOnPause was cleared.
     */
    @Override
    public final void onClose() {
        super.onClose();

        loadOptAfterPause();
        if (closeOnPause) {
            setVisibleState(false);
        }
    }

    private void loadOptAfterPause() {
        if (optActive) {
            loadOptList(0, true);
        }
    }

    private void cancelPendingOpt() {
        if (optActive) {
            optActive = false;
            cancelOptLoad();
        }
    }

    /**
     * Outside preview and zoom-out, when the helper says the header was last shown for this
     * folder, the recommendation list is emptied, paging restarts at -1 and the header is
     * reloaded. Otherwise only unlockScroll runs.
     */
    protected final void refreshOpt() {
        if (!launcherUi.getWorkspace().isPreviewMode() && !launcherUi.getWorkspace().isZoomedOut()) {
            LauncherApp app = LauncherApp.getInstance();
            OptManagerHelper helper = null;
            if (app != null) {
                helper = app.getOptManagerHelper();
            }

            if (helper == null) {
                unlockScroll(false);
            } else if (!helper.isLastShown(folderOptId, info)) {
                unlockScroll(false);
            } else {
                if (optItems != null) {
                    optItems.clear();
                    optAdapter.notifyDataSetChanged();
                }

                optPosition = -1;
                loadFolderOpt();
                lockScroll(false);
            }
        } else {
            unlockScroll(false);
        }
    }

    /**
     * Index of the last loaded recommendation; the next page is requested from optPosition + 1.
     */
    int optPosition = -1;

    int folderOptId = -1;

    OperateItem folderOpt = null;
    /**
     * Set when a recommendation is confirmed; read by onOpen and onClose.
     */
    boolean optActive = false;

    boolean closeOnPause = true;
    /**
     * Asks dismissReleaseDialog to send the folder-closed broadcast once.
     */
    boolean pendingClosedBroadcast = false;

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onPreviewUpdated() {
    }

    /**
     * Shows the rotating header item's icon, title and dot, or falls back to the pull arrow alone.
     */
    protected final void loadFolderOpt() {
        OptManagerHelper helper = LauncherApp.getInstance().getOptManagerHelper();

        folderOpt = helper.pickRotatingItem(folderOptId, 2);
        if (folderOpt != null) {
            remindMsgView.setVisibility(View.VISIBLE);
            remindMsgView.setIconUrl(folderOpt.getIconUrl());

            remindTitleView.setText(folderOpt.getTitle());
            remindTitleView.setVisibility(View.VISIBLE);
            dotView.setVisibility(View.VISIBLE);
        } else {
            remindMsgView.setImageResource(R.drawable.launcher_opt_pull_arrow_bg);
            remindTitleView.setVisibility(View.GONE);
            dotView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a loaded page despite its name. startPos is the list size before appending, for
     * example 12 old plus 8 new saves from index 12. The header item is cleared, and the save task
     * gets its own copy of the page.
     */
    final void showAddAppDialog(final List newOpts) {
        if (newOpts == null || newOpts.isEmpty()) {
            return;
        }

        final int startPos = optItems.size();

        optItems.addAll(newOpts);
        optAdapter.notifyDataSetChanged();

        clearOptInfo();

        ArrayList dataCopy = new ArrayList(newOpts);
        new OperateFolderSaveTask(VOperateFolder.this, dataCopy, startPos).executeOnThreadPool();
    }

    /**
     * Does nothing unless a header item is shown; otherwise it resets the header, marks the item
     * dismissed and forgets it.
     */
    private void clearOptInfo() {
        if (folderOpt != null) {
            remindMsgView.setImageResource(R.drawable.launcher_opt_pull_arrow_bg);
            remindTitleView.setVisibility(View.GONE);
            dotView.setVisibility(View.GONE);
            LauncherApp.getInstance().getOptManagerHelper().markDismissed(folderOptId, 2);
            folderOpt = null;
        }
    }

    VOptRefreshView refreshView = null;

    /**
     * Created once, with top padding and a refresh callback bound to this folder.
     */
    private void ensureRefreshView() {
        if (refreshView == null) {
            refreshView = new VOptRefreshView(getContext());
            refreshView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.opt_refresh_view_top_padding), 0, 0);
            refreshView.setCallback(new OperateFolderRefreshListener(VOperateFolder.this));
        }
    }

    /**
     * Hands the item to OptManager and records that a recommendation was confirmed, so closing
     * keeps the folder, reloads on return and sends the closed broadcast. The header is then
     * cleared and the click reported.
     */
    private void onOptConfirmed(OperateItem item) {
        optActive = true;
        closeOnPause = false;
        pendingClosedBroadcast = true;
        OptManager.getInstance(getContext()).clickMsg(item);

        clearOptInfo();

        OptStatUtil.reportIndexPair(getContext(), folderOptId, 0);
    }

    /**
     * Uses config 3 when innerTitle is empty, otherwise the parsed id. A config with an empty dock
     * title shows the default string; a missing config leaves the text unchanged.
     */
    private void updateTitle() {

        FolderData data;
        if (TextUtils.isEmpty(info.innerTitle)) {
            data = OperateDataManager.getInstance(getContext()).getConfigById(3);
        } else {
            data = OperateDataManager.getInstance(getContext()).getConfigById(OperateDataManager.parseIntOrDefault(info.innerTitle));
        }
        if (data != null) {
            String title = data.getDockTitle();
            if (TextUtils.isEmpty(title)) {
                titleView.setText(R.string.folder_opt_def_title);
            } else {
                titleView.setText(title);
            }
        }
    }

    private void updateTitleHeight() {
        final int titleHeight = getResources().getDimensionPixelSize(R.dimen.opt_title_layout_height);
        scrollView.setTitleHeight(titleHeight);
    }

    private void dimOptView() {
        optView.setAlpha(0.2f);
    }

    private void restoreOptView() {
        optView.setAlpha(1.0f);
    }

    private void lockScroll(boolean doSetExpand) {
        scrollView.setScrollFrozen(false);
    }

    private void unlockScroll(boolean doSetExpand) {
        scrollView.setScrollBlocked(false);
    }

    private OptLoadTask optLoadTask;

    private static final int DEFAULT_CELL_COUNTX_V = 4;

    /**
     * Cancels and drops the current load so only one request is in flight.
     */
    private void cancelOptLoad() {
        if (optLoadTask != null) {
            optLoadTask.cancel();
            optLoadTask = null;
        }
    }

    /**
     * Requests the next page after optPosition, sized by getOptPadCount. Nothing is requested
     * while idle, and an earlier request is cancelled first.
     */
    final void loadOptList(long delay, boolean pullToRefresh) {
        if (isIdle()) {
            return;
        }

        final int folderId = OperateDataManager.parseIntOrDefault(info.innerTitle);
        cancelOptLoad();

        optLoadTask = new OptLoadTask(VOperateFolder.this);
        optLoadTask.setDelay(delay);
        optLoadTask.setReload(pullToRefresh);

        OptManager.getInstance(getContext()).requestOpts(folderId, 2, optPosition + 1, getOptPadCount(), optLoadTask);
    }

    // Requests enough items to fill the partly filled last row plus eight more.
    private int getOptPadCount() {
        // Example: 10 items in 4 columns leaves 2 in the last row, so 4 + 8 - 2 = 10 are
        // requested, reaching 20, five full rows; a full grid asks for 8.
        int count = optGridView.getCount();
        int mod = count % columnCount;
        if (mod == 0) {
            return 8;
        }
        return columnCount + 8 - mod;
    }

    private Runnable pendingRunnable;
    private Handler handler;

    private void cancelPendingRunnable() {
        if (null != pendingRunnable)
            handler.removeCallbacks(pendingRunnable);
    }

    /**
     * Replaces any pending runnable, so at most one delayed task is queued.
     */
    private void postPending(Runnable runnable, long delayMillis) {
        cancelPendingRunnable();
        pendingRunnable = runnable;
        handler.postDelayed(pendingRunnable, delayMillis);
    }

    private DragListener dragEndListener = new DragEndListener(VOperateFolder.this);

    private DragListener hoverListener = new HoverListener(VOperateFolder.this);

    /**
     * Adds the opt icon once, in the first vacant cell after growing the grid by one slot.
     * optCellAdded guards against adding it twice.
     */
    final void addOptCellView() {
        if (optItemInfo != null && !optCellAdded) {
            resizeCellLayout(cellLayout, getCellChildCount() + 1);
            clearLayout(cellLayout);

            if (findCellFor(cellLayout, optItemInfo)) {
                boolean result = true;
                if (cellLayout.getCellView(optItemInfo.cellX, optItemInfo.cellY) != null
                        || optItemInfo.cellX < 0 || optItemInfo.cellY < 0
                        || optItemInfo.cellX >= cellLayout.getCountX()
                        || optItemInfo.cellY >= cellLayout.getCountY()) {
                    if (!findCellFor(cellLayout, optItemInfo)) {
                        result = false;
                    }
                }

                if (result) {
                    final CellLayout.LayoutParams lp = new CellLayout.LayoutParams(optItemInfo.cellX, optItemInfo.cellY, optItemInfo.spanX, optItemInfo.spanY);
                    cellLayout.addViewToCell(optItemView, -1, (int) optItemInfo.id, lp, true);
                    optCellAdded = true;
                }
            }
        }
    }

    /**
     * Takes the opt icon out and sizes the grid back to the model's item count, or defers that in
     * state 1.
     */
    private void removeOptCellView() {
        if (optItemInfo != null && optCellAdded) {
            final View optCellView = createItemView(optItemInfo);
            if (optCellView != null) {
                ((CellLayout) optCellView.getParent()).removeView(optCellView);
                optCellAdded = false;
            }

            if (getState() == 1) {
                pendingRefresh = true;
            } else {
                resizeCellLayout(cellLayout, info.items.size());
            }
        }
    }

    /**
     * Reports the click and opens the in-app web page for the first tag of this folder's config,
     * URL-encoded. An empty key is used when there are no tags. FLAG_ACTIVITY_NEW_TASK is set on
     * the start intent.
     */
    private void openOptWebPage() {
        StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_1045", String.valueOf(folderOptId));

        Context context = Launcher.getInstance();
        String tag = "";
        FolderData data = OperateDataManager.getInstance(context).getConfigById(folderOptId);
        if (data != null && data.getTags() != null && !data.getTags().isEmpty()) {
            tag = Uri.encode((String) data.getTags().get(0));
        }

        String url = "http://app.qq.com/#id=search&rootvia=ANDROIDQLIFANGJJH5&key=" + tag;
        url = url.trim();
        final Intent intent = new Intent(context, OptWebViewActivity.class);
        intent.putExtra("load_type", 0);
        intent.putExtra("extra_url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private View optItemView;

    private AppItem optItemInfo;

    /**
     * Builds a synthetic 1x1 AppItem of type 12 in this folder's container, marked isOpt and bound
     * to the recommendation, starting at cell (0,0); null input gives null.
     */
    private AppItem createOptItem(Context context, OperateItem folderOpt) {
        AppItem item = null;
        if (folderOpt != null) {
            item = new AppItem();
            item.id = folderOpt.getId();
            item.title = folderOpt.getTitle();
            item.container = info.id;
            item.itemType = 12;
            item.packageName = folderOpt.getPkgName();
            item.className = folderOpt.getClassName();
            item.uri = "qlauncher://launcher_opt_msg";
            item.cellX = 0;
            item.cellY = 0;
            item.spanX = 1;
            item.spanY = 1;
            item.isOpt = true;
            item.bindOperateItem(folderOpt);
        }
        return item;
    }

    /**
     * Exposes the app grid's scroll content as the folder content view.
     */
    @Override
    public final View getFolderContentView() {
        return mainScrollView != null ? mainScrollView : null;
    }
}
