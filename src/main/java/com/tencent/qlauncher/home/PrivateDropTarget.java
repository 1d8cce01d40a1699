/*
 * Header-bar drop target that makes dragged apps private, or restores a single app from the
 * private folder back to the workspace. onDragEnter and onDragExit swap between the lock and
 * unlock icons, change the parent's background, and tint the drag view with dropPaint. onDrop only
 * animates the drag view into the icon; processDrop, reached through handleDrop, does the data
 * work. processDrop removes the items from their folders, then either restores one app, moves one
 * app to private, or moves several apps to private, and finally rebuilds the workspace caches and
 * refreshes the launcher. The first time apps are made private, a one-time dialog prompts the user
 * to set a password.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.drag.DragItem;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.folder.Folder;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.widget.dialog.ConfirmDialog;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.fragment.SettingLauncherGestureView;

import java.util.ArrayList;
import java.util.List;

public class PrivateDropTarget extends ButtonDropTarget {
    private Drawable lockIcon;
    /**
     * Replaced in onFinishInflate by the color resource before any drag can use it.
     */
    private int hoverTint = -637494836;
    /**
     * Reused output array for findScreenForItem: index 0 receives the cell x and index 1 the cell
     * y.
     */
    private int[] location = new int[2];
    private Context context;

    public PrivateDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public PrivateDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.hoverTint = getResources().getColor(R.color.private_target_hover_tint);
        // SRC_ATOP applies the tint only where the drag view already has pixels, so its shape is
        // kept.
        this.dropPaint.setColorFilter(new PorterDuffColorFilter(this.hoverTint, PorterDuff.Mode.SRC_ATOP));
        // The left compound drawable is captured at inflation, before any drag swaps icons, and
        // only its size is used for the drop animation.
        this.lockIcon = getCompoundDrawables()[0];
    }

    @Override
    public final void getTouchRect(Rect r) {
        // The touch area is the parent's hit rect extended downward by dragPadding; if the parent
        // is not a View, only the bottom of r is changed.
        ViewParent parent = getParent();
        if (parent instanceof View) {
            ((View) parent).getHitRect(r);
        }
        r.bottom += this.dragPadding;
    }

    @Override
    public final void getLocationInDragLayer(int[] loc) {
        // Uses left and top relative to the parent, not screen coordinates.
        loc[0] = getLeft();
        loc[1] = getTop();
    }

    @Override
    public final boolean acceptDrag(DragObject d) {
        return true;
    }

    private void animateDropToTarget(DragObject d) {
        DragLayer dragLayer = this.launcher.getDragLayer();
        Rect from = new Rect();
        Rect to = new Rect();
        dragLayer.getDescendantRect(d.dragView, from);
        dragLayer.getDescendantRect(this, to);
        int intrinsicWidth = this.lockIcon.getIntrinsicWidth();
        int intrinsicHeight = this.lockIcon.getIntrinsicHeight();
        // Builds an icon-sized box centred horizontally, with its top raised by a quarter of the
        // icon height. Example: a 200x100 view at (0,0) with a 40x40 icon gives (80,25)-(120,70).
        to.set(((getWidth() - intrinsicWidth) / 2) + to.left, ((((getHeight() - intrinsicHeight) - (intrinsicHeight / 4)) / 2) + to.top) + 0, ((getWidth() + intrinsicWidth) / 2) + to.left, ((getHeight() + intrinsicHeight) / 2) + to.top);
        // Shifts the box so the drag view's centre lands on the icon. An 80x80 drag view moves by
        // -20,-20 to (60,5), and its centre x of 100 matches the icon's.
        to.offset(-((d.dragView.getMeasuredWidth() - intrinsicWidth) / 2), -((d.dragView.getMeasuredHeight() - intrinsicHeight) / 2));
        if (this.dragController != null) {
            this.dragController.onLoaded();
        }
        dragLayer.animateView(d.dragView, from, to, 0.1f, 0.1f, 400, new DecelerateInterpolator(0.75f), new DecelerateInterpolator(1.5f), new DropAnimationEndRunnable(this, d), false);
    }

    final void handleDrop(DragObject d) {
        processDrop(d);
    }

    @Override
    public final void onDrop(DragObject d) {
        // onDrop does not call processDrop itself; the drag object is handed to
        // DropAnimationEndRunnable through animateDropToTarget.
        animateDropToTarget(d);
    }

    @Override
    public final void onDragEnter(DragObject d) {
        d.dragView.setPaint(this.dropPaint);
        if (d.dragSource instanceof Folder) {
            // A source folder whose info.itemType is 8, the same case processDrop treats as a
            // restore, shows the unlock icon; every other source shows the lock icon.
            if (((Folder) d.dragSource).info.itemType == 8) {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_private_target_unlock_icon_focus, 0, 0, 0);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_private_target_lock_icon_focus, 0, 0, 0);
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_private_target_lock_icon_focus, 0, 0, 0);
        }
        ViewParent parent = getParent();
        if (parent instanceof View) {
            ((View) parent).setBackgroundResource(R.drawable.launcher_header_bar_private_target_focus_bg);
        }
    }

    @Override
    public final void onDragExit(DragObject d) {
        // Undoes onDragEnter: clears the tint, resets the icon and, further down, removes the
        // parent's background with resource 0.
        d.dragView.setPaint(null);
        if (d.dragSource instanceof Folder) {
            if (((Folder) d.dragSource).info.itemType == 8) {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_private_target_unlock_icon, 0, 0, 0);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_private_target_lock_icon, 0, 0, 0);
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.launcher_header_bar_private_target_lock_icon, 0, 0, 0);
        }
        ViewParent parent = getParent();
        if (parent instanceof View) {
            ((View) parent).setBackgroundResource(0);
        }
    }

    private void processDrop(DragObject d) {
        List dragItems = d.dragItems;
        if (dragItems != null && !dragItems.isEmpty()) {
            int i;
            List appList = new ArrayList();
            List folderList = new ArrayList();
            // The first item decides the single-item branch below.
            ItemInfo dropItemInfo = ((DragItem) dragItems.get(0)).item;
            for (i = 0; i < dragItems.size(); i++) {
                // Skips null entries and null items. Each item dragged from a folder is removed
                // from it if it is an AppItem, and each folder is recorded only once.
                if (!(dragItems.get(i) == null || ((DragItem) dragItems.get(i)).item == null)) {
                    appList.add(((DragItem) dragItems.get(i)).item);
                    if (((DragItem) dragItems.get(i)).folder != null) {
                        if (!folderList.contains(((DragItem) dragItems.get(i)).folder)) {
                            folderList.add(((DragItem) dragItems.get(i)).folder);
                        }
                        if (((DragItem) dragItems.get(i)).item instanceof AppItem) {
                            ((DragItem) dragItems.get(i)).folder.removeItem((AppItem) ((DragItem) dragItems.get(i)).item);
                        }
                    }
                }
            }
            // Each affected folder is refreshed once, after all removals are done.
            for (ItemModelList refreshFolder : (List<ItemModelList>) folderList) {
                this.launcher.refreshFolder(refreshFolder);
            }
            LauncherUI launcherUI = this.launcher;
            // With exactly one collected item, only an AppItem is handled; in every other case
            // each item is cast to AppItem and all are moved in a single call.
            if (appList.size() == 1) {
                if (dropItemInfo instanceof AppItem) {
                    AppItem appItem = (AppItem) dropItemInfo;
                    if (d.dragSource instanceof Folder) {
                        Folder dstFolder = (Folder) d.dragSource;
                        ItemModelList dstFolderInfo = dstFolder.info;
                        // Restore path: findScreenForItem fills location with the cell and returns
                        // a screen index. A negative index means no room, so nothing is restored,
                        // but the caches are still rebuilt below.
                        if (dstFolderInfo.itemType == 8) {
                            int cellIndex = this.launcher.getWorkspace().findScreenForItem(this.location, appItem.spanX, appItem.spanY);
                            if (cellIndex >= 0) {
                                LauncherApp.getInstance().getLauncherManager().moveItem(appItem, -100L, cellIndex, this.location[0], this.location[1]);
                                List wrapper = new ArrayList(1);
                                wrapper.add(new ItemWrapper(null, appItem, null));
                                launcherUI.addItems(wrapper, true);
                                Toast.makeText(getContext(), R.string.restore_app_success, Toast.LENGTH_SHORT).show();
                                StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_217");
                                // The count is taken after the removal loop above, so zero means
                                // the restored app was the folder's last item.
                                if (dstFolderInfo.items.size() == 0) {
                                    dstFolder.setVisibleState(true);
                                }
                            }
                        } else {
                            launcherUI.moveToPrivate(appItem);
                            Toast.makeText(getContext(), R.string.private_app_success, Toast.LENGTH_SHORT).show();
                            showPrivateAppDialog(this.launcher.getLauncher());
                        }
                    } else {
                        launcherUI.moveToPrivate(appItem);
                        Toast.makeText(getContext(), R.string.private_app_success, Toast.LENGTH_SHORT).show();
                        showPrivateAppDialog(this.launcher.getLauncher());
                    }
                }
            } else {
                List apps = new ArrayList(appList.size());
                for (ItemInfo itemInfo3 : (List<ItemInfo>) appList) {
                    apps.add((AppItem) itemInfo3);
                }
                launcherUI.moveAppsToPrivate(apps);
                Toast.makeText(getContext(), R.string.private_app_success, Toast.LENGTH_SHORT).show();
                showPrivateAppDialog(this.launcher.getLauncher());
            }
            // Runs for every non-empty drop, whichever branch was taken.
            this.launcher.getWorkspace().rebuildScreenCaches();
            this.launcher.refreshLauncher();
        }
    }

    /**
     * The action is reported on every call. The dialog appears only while the has_private_app
     * preference is false, and showing it sets the preference to true, so it is shown once.
     */
    private void showPrivateAppDialog(Launcher launcher) {
        StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_216");
        if (!SettingsManager.getInstance().prefs.getBoolean("has_private_app")) {
            ConfirmDialog confirmDialog = new ConfirmDialog(launcher, launcher.getString(R.string.set_password_tips), SettingLauncherGestureView.getPrivateAppTip(), true);
            confirmDialog.setContentColor(launcher.getResources().getColor(R.color.setting_btn_hightlight_text_color));
            confirmDialog.setButtonText(android.R.string.ok);
            confirmDialog.setConfirmListener(new PrivateAppDialogListener(this, confirmDialog));
            confirmDialog.show();
            SettingsManager.getInstance().prefs.setBoolean("has_private_app", true);
        }
    }
}
