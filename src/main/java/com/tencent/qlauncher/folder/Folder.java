/*
 * Provides the abstract base for a launcher folder panel that shows the apps of an ItemModelList,
 * draws a dimmed background bitmap and serves as both drag source and drop target. setInfo binds
 * the model and registers the folder as its listener; attach and detach re-register or release
 * that listener, the bitmap and any open dialogs. For private folders, add and release actions
 * open dialogs whose contents and confirm handling are passed to helper tasks and listeners.
 * Subclasses supply the item views, layout, animation and the refreshOpt/loadFolderOpt hooks that
 * run on detach.
 */
package com.tencent.qlauncher.folder;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.drag.DragSession;
import com.tencent.qlauncher.drag.DropTarget;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.home.DragLayer;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherUI;
import com.tencent.qlauncher.home.WorkspaceScreen;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.model.ItemModelListener;
import com.tencent.qlauncher.thirdpartycoop.mm.WeChatCoopHelper;
import com.tencent.qlauncher.utils.DeviceCapability;
import com.tencent.qlauncher.widget.dialog.ActionDialog;
import com.tencent.qlauncher.widget.dialog.CustomDialog;
import com.tencent.qlauncher.widget.v2.LauncherFolderView;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.remote.config.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

abstract public class Folder //
        extends RelativeLayout //
        // folder内视图支持处理用户交互
        implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener,
                   View.OnLongClickListener, TextView.OnEditorActionListener,
                   // 拖动
                   DragSession,
                   // folder也作为drop target
                   DropTarget,
                   ItemModelListener {

    /**
     * Fixed at 4 columns; getCellWidth divides the width by the same 4.
     */
    public static int getDefaultColumns() {
        return 4;
    }

    /**
     * Owned by the folder once passed to setBackgroundBitmap: it is recycled when replaced or when
     * the view detaches.
     */
    private Bitmap backgroundBitmap;

    // 显示添加一个app的dialog
    CustomDialog addAppDialog;

    // 显示释放所有app的dialog
    ActionDialog releaseDialog;

    /**
     * Loaded from resources by the first constructor call and then shared by every Folder
     * instance.
     */
    protected static String folderName;
    private static String folderHintText;

    // folder信息
    public ItemModelList info;

    protected boolean opened = false;
    protected boolean locked = false;

    protected LauncherFolderView folderView;

    /**
     * Starts at -1; isIdle treats both -1 and 0 as idle, and isMoving is true only for 2.
     */
    private int state = -1;

    /**
     * Resolved while the field initialisers run, so Launcher.getInstance() must already return a
     * non-null launcher before any Folder is built.
     */
    protected LauncherUI launcherUi = Launcher.getInstance().getLauncherUI();

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        if (folderName == null) {
            folderName = res.getString(R.string.folder_name);
        }
        if (folderHintText == null) {
            folderHintText = res.getString(R.string.folder_hint_text);
        }
        // Lets the folder take focus in touch mode, which View.OnKeyListener needs in order to
        // receive key events.
        setFocusableInTouchMode(true);
    }

    // folder创建
    abstract public View createItemView(AppItem item);

    public final boolean isIdle() {
        return state == -1 || state == 0;
    }

    public final boolean isMoving() {
        return state == 2;
    }

    protected final void setState(int state) {
        this.state = state;
    }

    protected final int getState() {
        return state;
    }

    public final ItemModelList getInfo() {
        return info;
    }

    public final boolean isPrivateFolder() {
        // Dereferences info, so setInfo must have bound a list before this or isWeChatFolder is
        // called.
        return info.itemType == 8;
    }

    public final boolean isWeChatFolder() {
        return info.itemType == 9;
    }

    /**
     * Moves the listener registration to the new list so the folder hears only its current model;
     * returns false and keeps the old binding when passed null or the list already bound.
     */
    public boolean setInfo(ItemModelList ii) {
        if (info != ii && ii != null) {
            if (info != null) {
                info.removeListener(this);
            }
            info = ii;
            info.addListener(this);
            return true;
        }
        return false;
    }

    public final void setFolderView(LauncherFolderView folderView) {
        this.folderView = folderView;
    }

    private boolean open = false;

    public final boolean isOpen() {
        return open;
    }

    protected final void setOpen(boolean o) {
        open = o;
    }

    protected abstract ArrayList getItemViews(boolean all);

    protected final void refreshPasswordLock() {
        // A stored pattern is dropped once it is drawn; with none (getValue returns null), one is set.
        final String password =
                SettingsManager.getInstance().preferences.getValue("private_folder_password");
        // A null value means no pattern has been stored yet.
        boolean needPassword = password != null;
        if (needPassword) {
            launcherUi.showPatternClear();
        } else {
            launcherUi.showPatternSetup();
        }
    }

    protected final void onAddAppsClicked() {
        // Private folder: loads every item, filters out those that cannot be added and those
        // already stored, then shows the picker or, when nothing is left, a toast.
        if (this.isPrivateFolder()) {
            StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_350");
            final LauncherDataStore db = new LauncherDataStore();
            List<AppItem> addedItems = db.getAllItems();

            // 剔除不可添加的应用
            PrivateFolderAddAppAdapter.removeExcluded(addedItems);
            // 剔除已在私密文件夹中的项目
            removeDuplicates(db, addedItems);

            if (addedItems.size() > 0) {
                showAddAppDialog(addedItems);
            } else {
                Toast.makeText(getContext(), R.string.private_folder_apps_all_added,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (this.isWeChatFolder()) {
            // A WeChat folder first offers the press to the navigation back handler; only when
            // that declines is a toast shown, and none at all when both the coop tag and the
            // shortcut are present.
            boolean processed = launcherUi.getNavigationHandler().handleBackKey();
            if (!processed) {
                if (!WeChatCoopHelper.hasCoopTag(this.getContext(), "fun2")) {
                    Toast.makeText(getContext(), R.string.upgraded_wx_version_tips,
                            Toast.LENGTH_SHORT).show();
                } else if (!WeChatCoopHelper.hasShortcut(this.getContext())) {
                    Toast.makeText(getContext(), R.string.connection_wx_failed_tips,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    protected final void onReleaseAppsClicked() {
        StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_352");
        // Reports the statistic on every click, but opens the confirmation dialog only when the
        // folder holds at least one item.
        if (info.items.size() > 0) {
            showReleaseAppDialog();
        } else {
            Toast.makeText(getContext(), R.string.private_folder_no_app_need_release,
                    Toast.LENGTH_SHORT).show();
        }
    }

    // -----------------------------------------------------
    // 控制弹出的dialog的隐藏和显示---begin
    private void dismissPopups() {
        if (releaseDialog != null) {
            releaseDialog.dismiss();
        }
        if (addAppDialog != null) {
            addAppDialog.dismiss();
        }
    }

    // 隐藏虚拟键盘
    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses this view's window token, so it only has an effect while the folder is attached.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    // 显示一个增加app的dialog
    private void showAddAppDialog(List<AppItem> apps) {
        // Nothing is shown and addAppDialog is left unchanged when the launcher refuses dialogs.
        if (launcherUi.canShowDialog()) {
            addAppDialog = new CustomDialog(Launcher.getInstance(), true);
            addAppDialog.setupLayout();
            addAppDialog.setNegativeButton(android.R.string.cancel);
            addAppDialog.setPositiveButton(android.R.string.ok);
            addAppDialog.setNegativeTextColor(getContext().getResources().getColor(
                    R.color.setting_btn_not_hightlight_text_color));
            addAppDialog.setPositiveTextColor(getContext().getResources().getColor(
                    R.color.setting_btn_hightlight_text_color));

            GridView gridView = new GridView(getContext());
            // 透明的缓存背景色
            gridView.setCacheColorHint(0);
            // 设置点击背景
            gridView.setSelector(new ColorDrawable(0x00000000));
            gridView.setNumColumns(3);
            gridView.setVerticalSpacing(3);
            // Fading edges are enabled only on devices reported as high-end.
            if (DeviceCapability.isHighEndDevice()) {
                gridView.setVerticalFadingEdgeEnabled(true);
            } else {
                gridView.setVerticalFadingEdgeEnabled(false);
            }
            if (!RemoteConfig.supportsOverScroll) {
                gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            // The grid is filled asynchronously on a thread pool, so the dialog can appear before
            // its items have loaded.
            new AddAppListTask(this, apps).executeOnThreadPool(new GridView[]{gridView});
            // The grid height comes from a fixed dimension rather than from the number of apps.
            int dialogHeight = getResources().getDimensionPixelSize(
                    R.dimen.folder_setting_add_app_gridview_height);
            addAppDialog.setBodyView(gridView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, dialogHeight));
            // The confirm listener receives the dialog and the grid.
            addAppDialog.setConfirmListener(new FolderBatchDeleteListener(this, addAppDialog,
                    gridView));
            addAppDialog.setOnDismissListener(new FolderDismissListener(this));
            addAppDialog.show();
        }
    }

    private void dismissAddAppDialog() {
        if (addAppDialog != null && addAppDialog.isShowing()) {
            addAppDialog.dismiss();
        }
    }

    // 显示释放app的dialog
    private void showReleaseAppDialog() {
        if (launcherUi.canShowDialog()) {
            String title =
                    getContext().getResources().getString(R.string.private_folder_release_app_title);
            String tips =
                    getContext().getResources().getString(R.string.private_folder_release_app_tips);
            releaseDialog = new ActionDialog(Launcher.getInstance(), title, tips, true);
            // Colours are the reverse of the add dialog: here the cancel button gets the
            // highlighted colour.
            releaseDialog.setNegativeTextColor(getContext().getResources().getColor(
                    R.color.setting_btn_hightlight_text_color));
            releaseDialog.setPositiveTextColor(getContext().getResources().getColor(
                    R.color.setting_btn_not_hightlight_text_color));
            releaseDialog.setNegativeButton(android.R.string.cancel);
            releaseDialog.setPositiveButton(android.R.string.ok);

            releaseDialog.setConfirmListener(new FolderDeleteDialogListener(this, releaseDialog));
            // Its dismiss listener differs from the add dialog's FolderDismissListener.
            releaseDialog.setOnDismissListener(new FolderDismissResetListener(this));
            releaseDialog.show();
        }
    }

    private void dismissReleaseDialog() {
        if (releaseDialog != null) {
            releaseDialog.dismiss();
        }
    }

    // 控制弹出的dialog的隐藏和显示---end
    // -----------------------------------------------------

    // =========================================================
    // 重写了View的一些方法---begin

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Recycling frees the bitmap's pixel memory; the reference is cleared so onDraw and
        // setBackgroundBitmap will not touch the recycled bitmap.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }

        // Unregistering stops the model from calling back into a view that is no longer on screen.
        if (info != null) {
            info.removeListener(this);
        }
        launcherUi.hideLoading();
        // The subclass hooks run after the loading indicator is hidden and before any open dialogs
        // are dismissed.
        refreshOpt();
        loadFolderOpt();
        dismissPopups();
        dismissAddAppDialog();
        dismissReleaseDialog();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding means a repeated attach does not depend on addListener to ignore
        // an existing registration.
        if (info != null) {
            info.removeListener(this);
            info.addListener(this);
        }
    }

    // 重写了View的一些方法---end
    // =========================================================

    // =========================================================
    // 实现了DragSession接口---begin

    @Override
    public final void getLocationInDragLayer(int[] xy) {
        // Writes this folder's x and y, as mapped by the drag layer, into xy[0] and xy[1].
        Launcher.getInstance().getDragLayer().getLocationInWindow(this, xy);
    }

    // 实现了DragSession接口---end
    // =========================================================

    // =========================================================
    // 实现了DropTarget---begin

    @Override
    public final boolean isDropEnabled() {
        return true;
    }

    // 实现了DropTarget---end
    // =========================================================

    /**
     * 获取文件夹中项目的数量
     */
    public abstract int getItemCount();

    public abstract View getFolderIconView();

    public abstract View getFolderContentView();

    public abstract View getCloseButton();

    /**
     * 给所有view动画（入场/出场）
     *
     * @param opening            是否入场
     * @param whenFinishListener 动画结束时的回调
     */
    public abstract void animateToggle(boolean opening, AnimatorListenerAdapter whenFinishListener);

    protected abstract void setAddButtonEnabled(boolean enabled);

    protected static boolean isDisplayableItem(ItemInfo info) {
        // Returns false for null and true only for item types 0, 1, 2, 3, 7 and 10.
        return info != null
                && (info.itemType == 0
                || info.itemType == 1
                || info.itemType == 2
                || info.itemType == 3
                || info.itemType == 7
                || info.itemType == 10);
    }

    public abstract void setBounds(Rect bounds);

    public abstract void setVisibleState(boolean show);

    protected final void loadAppList() {
        (new FolderRemoveAppsTask(this)).execute(new Void[0]);
    }

    /**
     * Move to a folder-closed state
     */
    public final void closeFolder() {
        // The keyboard is hidden first, while the folder still holds its window token and focus.
        hideKeyboard();
        setOpen(false);
        setHighlighted(true);
    }

    public abstract void setHighlighted(boolean isHighlighted);

    protected abstract void refreshOpt();

    protected abstract void loadFolderOpt();

    public boolean handleBackKey() {
        // Returns true when the press was consumed: an open folder is closed, a moving one is made
        // visible again; otherwise the caller handles the key.
        if (isOpen()) {
            closeFolder();
            return true;
        } else if (isMoving()) {
            setVisibleState(true);
            return true;
        }
        return false;
    }

    // 根据folder所在的父容器，同步显示或隐藏其后面的内容
    protected final void setParentVisibility(ViewParent parent, int visibility) {
        // Inside the drag layer the whole workspace and hotseat are hidden or shown and the
        // launcher's covered flag is kept in step; inside a workspace screen only its cell layout
        // changes; any other parent is left alone.
        if (parent instanceof DragLayer) {
            launcherUi.getWorkspace().setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                launcherUi.setCovered(false);
                launcherUi.getHotseat().animateShow(false);
            } else {
                launcherUi.setCovered(true);
                launcherUi.getHotseat().animateHide(false);
            }
        } else if (parent instanceof WorkspaceScreen) {
            CellLayout layout = ((WorkspaceScreen) parent).getCellLayout();
            if (layout != null) {
                // Any running animation is cancelled first, before the new visibility is applied.
                layout.clearAnimation();
                layout.setVisibility(visibility);
            }
        }
    }

    protected static float getCellWidth(int widthSize, int cols, float sidePaddingPercentage) {
        // Example: a width of 1080 gives 270.0 whatever cols and padding are passed.
        return (float) widthSize / 4;
    }

    public void onOpen() {
    }

    public void onClose() {
    }

    protected void onModeChanged(boolean enabled) {
    }

    public final void setBackgroundBitmap(Bitmap b) {
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        // invalidate schedules onDraw so the new image appears.
        backgroundBitmap = b;
        invalidate();
    }

    private Rect bounds;

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is stretched to fill the whole view, whatever its own size.
        bounds = new Rect(0, 0, getWidth(), getHeight());
        canvas.save();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            canvas.drawBitmap(backgroundBitmap, null, bounds, null);
        }
        // Alpha 102 of 255 (about 40%) black is laid over the bitmap, or alone when there is none,
        // before the children draw via super.
        canvas.drawARGB(102, 0, 0, 0);
        canvas.restore();
        super.onDraw(canvas);
    }

    protected final StateListDrawable createButtonDrawable(int normalID, int pressedID) {
        StateListDrawable bg = new StateListDrawable();
        // An ID of -1 means no drawable for that state.
        Drawable normal = normalID == -1 ? null : getResources().getDrawable(normalID);
        Drawable pressed = pressedID == -1 ? null : getResources().getDrawable(pressedID);
        // StateListDrawable uses the first entry whose state set matches, so pressed-and-enabled
        // must come before enabled, and the empty set last as a catch-all; a disabled button
        // matches only that last entry and shows the normal drawable.
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                pressed);
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        bg.addState(new int[0], normal);
        return bg;
    }

    public static Folder create(Context context, int viewType) {
        // Inflation is delegated to VOperateFolder.
        return VOperateFolder.inflateFolder(context);
    }

    @Override
    public void onItemAdded(AppItem appItem) {
        List<AppItem> addedItems = new ArrayList<AppItem>();
        addedItems.add(appItem);
        ChangeType changeType = ChangeType.ADD;
    }

    @Override
    public void onItemsAdded(List list) {
        ChangeType changeType = ChangeType.ADD;
    }

    @Override
    public void onItemRemoved(AppItem appItem) {
        List<AppItem> removedItems = new ArrayList<AppItem>();
        removedItems.add(appItem);
        ChangeType changeType = ChangeType.REMOVE;
    }

    @Override
    public void onCleared() {
        ChangeType changeType = ChangeType.REMOVE;
        ArrayList items = info.items;
    }

    @Override
    public void onItemReplaced(AppItem appItem, AppItem appItem2) {
        List<AppItem> addedItems = new ArrayList<AppItem>();
        addedItems.add(appItem);
        addedItems.add(appItem2);
        ChangeType changeType = ChangeType.REPLACE;
    }

    @Override
    public void onItemUpdated(AppItem appItem) {
        List<AppItem> addedItems = new ArrayList<AppItem>();
        addedItems.add(appItem);
        ChangeType changeType = ChangeType.UPDATE;
    }

    @Override
    public final void onLoaded() {
    }

    @Override
    public final void onChanged() {
    }

    private static void removeDuplicates(LauncherDataStore db, List<AppItem> items) {
        // Null or empty input returns before the data store is queried.
        if (null == items || items.isEmpty()) {
            return;
        }
        List<AppItem> currItems = db.getItems();
        List<AppItem> dupItems = new ArrayList<AppItem>();
        // For each stored item the inner loop stops at the first candidate with the same id, so
        // each stored item adds at most one object to dupItems.
        for (AppItem i : currItems) {
            for (AppItem c : items) {
                if (c.id == i.id) {
                    dupItems.add(c);
                    break;
                }
            }
        }
        // Example: candidate ids {1, 2, 3} against stored ids {2, 5} give dupItems [2], leaving
        // {1, 3}; dupItems holds the very objects taken from items.
        items.removeAll(dupItems);
    }
}
